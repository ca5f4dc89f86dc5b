/*
 * A MPAndroidChart LineChart that replaces its data renderer with BreakPointChartRenderer, built
 * from the chart's own animator and viewport handler.
 */
package com.garbemex.monitoring.widget;

import android.content.Context;
import android.util.AttributeSet;

import core.foundation.app.chart.BreakPointChartRenderer;

import com.github.mikephil.charting.charts.LineChart;

public class EnableBreakPointLineChart extends LineChart {
    public EnableBreakPointLineChart(Context context) {
        this(context, null);
    }

    public EnableBreakPointLineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnableBreakPointLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The assignment must come after super(), because the base constructor installs the
        // default renderer that this line overwrites.
        this.mRenderer = new BreakPointChartRenderer(this,this.mAnimator, this.mViewPortHandler);
    }
}

// Replacement of MPAndroidChart's LineChart, plain (MPAndroidChart is not served by the registries here).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A line chart: a frame around the content rectangle and the data drawn in it by mRenderer; no
 * axes, labels or legend.
 */
public class LineChart extends View implements LineDataProvider {

    protected LineData mData;
    protected DataRenderer mRenderer;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    private final Paint framePaint = new Paint();

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mAnimator = new ChartAnimator();
        mViewPortHandler = new ViewPortHandler();
        float offset = 8 * context.getResources().getDisplayMetrics().density;
        mViewPortHandler.restrainViewPort(offset, offset, offset, offset);
        mRenderer = new LineChartRenderer(this, mAnimator, mViewPortHandler);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.LTGRAY);
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(mViewPortHandler.getContentRect(), framePaint);
        // With no data, this stub draws only the empty frame; MPAndroidChart's charts draw their
        // no-data text instead.
        if (mData != null) {
            mRenderer.drawData(canvas);
        }
    }
}

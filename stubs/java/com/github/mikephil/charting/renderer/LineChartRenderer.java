// Replacement of MPAndroidChart's LineChartRenderer (MPAndroidChart is not served by the registries here).
package com.github.mikephil.charting.renderer;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws each visible data set as one line through its entries, scaled so that the x and y bounds
 * of all the chart's data fill the content rectangle.
 */
public class LineChartRenderer extends DataRenderer {

    protected LineDataProvider mChart;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(2 * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public void drawData(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) {
            return;
        }
        for (ILineDataSet set : data.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
    }

    /**
     * Joins the first phase-x share of the entries, in order, with one line.
     */
    protected void drawDataSet(Canvas c, ILineDataSet dataSet) {
        int count = (int) Math.ceil(dataSet.getEntryCount() * mAnimator.getPhaseX());
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            float[] point = getPixelForEntry(dataSet.getEntryForIndex(i));
            if (i == 0) {
                path.moveTo(point[0], point[1]);
            } else {
                path.lineTo(point[0], point[1]);
            }
        }
        mRenderPaint.setColor(dataSet.getColor());
        c.drawPath(path, mRenderPaint);
    }

    /**
     * The pixel {x, y} of an entry in the content rectangle; a span of 0 puts the entries in the
     * middle.
     */
    protected float[] getPixelForEntry(Entry e) {
        LineData data = mChart.getLineData();
        float xSpan = data.getXMax() - data.getXMin();
        float ySpan = data.getYMax() - data.getYMin();
        float fx = xSpan == 0 ? 0.5f : (e.getX() - data.getXMin()) / xSpan;
        float fy = ySpan == 0 ? 0.5f : (e.getY() * mAnimator.getPhaseY() - data.getYMin()) / ySpan;
        return new float[]{
                mViewPortHandler.contentLeft() + fx * mViewPortHandler.contentWidth(),
                mViewPortHandler.contentBottom() - fy * mViewPortHandler.contentHeight()};
    }
}

package core.foundation.app.chart;

import android.graphics.Canvas;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.Arrays;

/**
 * Draws each line like LineChartRenderer, but leaves it open where the data has a gap: between two
 * entries more than GAP_FACTOR times the line's usual step (its median x step) apart, as when
 * samples are missing. Each unbroken run is one path; a run of one entry shows as a dot.
 */
public class BreakPointChartRenderer extends LineChartRenderer {

    public static final float GAP_FACTOR = 2f;

    public BreakPointChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    protected void drawDataSet(Canvas c, ILineDataSet dataSet) {
        int count = (int) Math.ceil(dataSet.getEntryCount() * mAnimator.getPhaseX());
        float maxStep = GAP_FACTOR * usualStep(dataSet);
        mRenderPaint.setColor(dataSet.getColor());
        Path run = new Path();
        float[] runStart = null;
        int runLength = 0;
        for (int i = 0; i < count; i++) {
            Entry entry = dataSet.getEntryForIndex(i);
            float[] point = getPixelForEntry(entry);
            if (i > 0 && entry.getX() - dataSet.getEntryForIndex(i - 1).getX() > maxStep) {
                drawRun(c, run, runStart, runLength);
                run = new Path();
                runLength = 0;
            }
            if (runLength == 0) {
                run.moveTo(point[0], point[1]);
                runStart = point;
            } else {
                run.lineTo(point[0], point[1]);
            }
            runLength++;
        }
        drawRun(c, run, runStart, runLength);
    }

    private void drawRun(Canvas c, Path run, float[] start, int length) {
        if (length == 1) {
            c.drawPoint(start[0], start[1], mRenderPaint);
        } else if (length > 1) {
            c.drawPath(run, mRenderPaint);
        }
    }

    /**
     * The median step between neighbouring entries (the lower one of an even count); 0 below two
     * entries.
     */
    private static float usualStep(ILineDataSet dataSet) {
        int n = dataSet.getEntryCount();
        if (n < 2) {
            return 0;
        }
        float[] steps = new float[n - 1];
        for (int i = 1; i < n; i++) {
            steps[i - 1] = dataSet.getEntryForIndex(i).getX() - dataSet.getEntryForIndex(i - 1).getX();
        }
        Arrays.sort(steps);
        return steps[(steps.length - 1) / 2];
    }
}

package com.garbemex.monitoring.module;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.utils.ViewPortHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import core.app.monitor.report.week.model.WeekBean;
import core.app.monitor.report.week.model.WeekUtil;
import core.foundation.app.chart.BreakPointChartRenderer;

import static org.junit.Assert.assertEquals;

/**
 * The rules the tabs rest on: where a curve breaks, and which weeks a month has.
 */
@RunWith(RobolectricTestRunner.class)
public class TabRulesTest {

    /** Counts the unbroken runs drawn: lines as paths, lone entries as points. */
    public static class RunCounter extends Canvas {
        public int paths, points;

        @Override
        public void drawPath(Path path, Paint paint) {
            paths++;
        }

        @Override
        public void drawPoint(float x, float y, Paint paint) {
            points++;
        }
    }

    public RunCounter draw(float... xs) {
        List<Entry> entries = new ArrayList<>();
        for (float x : xs) {
            entries.add(new Entry(x, x % 7));
        }
        final LineData data = new LineData(new LineDataSet(entries, "line"));
        ViewPortHandler viewPort = new ViewPortHandler();
        viewPort.setChartDimens(300, 200);
        RunCounter canvas = new RunCounter();
        new BreakPointChartRenderer(new LineDataProvider() {
            @Override
            public LineData getLineData() {
                return data;
            }
        }, new ChartAnimator(), viewPort).drawData(canvas);
        return canvas;
    }

    @Test
    public void aLineBreaksWhereSamplesAreMissing() {
        RunCounter even = draw(0, 60, 120, 180, 240);
        assertEquals(1, even.paths);
        assertEquals(0, even.points);

        // hourly samples, 10:00 to 13:00 missing: two runs
        RunCounter gap = draw(480, 540, 600, 840, 900, 960);
        assertEquals(2, gap.paths);

        // a lone sample between two gaps still shows, as a dot
        RunCounter lone = draw(0, 60, 120, 400, 700, 760, 820);
        assertEquals(2, lone.paths);
        assertEquals(1, lone.points);

        // a step up to twice the usual one is jitter, not a gap
        assertEquals(1, draw(0, 60, 120, 240, 300, 360).paths);
    }

    @Test
    public void aMonthHasEveryWeekThatHoldsOneOfItsDays() {
        // September 2024 starts on a Sunday and ends on a Monday
        List<WeekBean> september = WeekUtil.getWeeksOfMonth(2024, 8);
        assertEquals(6, september.size());
        assertEquals(new WeekBean("2024-08-26", "2024-09-01"), september.get(0));
        assertEquals(new WeekBean("2024-09-02", "2024-09-08"), september.get(1));
        assertEquals(new WeekBean("2024-09-30", "2024-10-06"), september.get(5));

        // July 2024 starts on a Monday; December 2024 runs into 2025
        List<WeekBean> july = WeekUtil.getWeeksOfMonth(2024, 6);
        assertEquals(5, july.size());
        assertEquals("2024-07-01", july.get(0).getStartDate());
        List<WeekBean> december = WeekUtil.getWeeksOfMonth(2024, 11);
        assertEquals(6, december.size());
        assertEquals("2025-01-05", december.get(5).getEndDate());
    }
}

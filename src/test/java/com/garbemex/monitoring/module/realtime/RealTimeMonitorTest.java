/*
 * Walks through the electric-safety tab. After login it waits for the first device's points and
 * switches to the second device through the drop-down popup. It then checks the point list's unit
 * and status texts and the chart's three data sets against the legend labels. Finally it taps one
 * legend label twice, to show that the tap toggles the data set at the same index and leaves the
 * others visible. tap() sends the down and up pair used for that.
 */
package com.garbemex.monitoring.module.realtime;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.support.v7.widget.RecyclerView;

import com.garbemex.monitoring.AppTestBase;
import com.garbemex.monitoring.R;
import com.garbemex.monitoring.main.MainActivity;
import com.garbemex.monitoring.module.DataManager;
import com.garbemex.monitoring.widget.LineChartLabelView;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RealTimeMonitorTest extends AppTestBase {

    @Test
    public void pickADeviceAndReadItsPointsAndCurves() {
        MainActivity main = login("zhdemo", "DEMO_PASSWORD");
        waitFor(() -> DataManager.getInstance().getProjectList() != null);
        main.findViewById(R.id.radio_button_tab_electric_safety).performClick();
        final RealTimeMonitorFragment tab = main.realTimeMonitorFragment;
        // Device names are checked only after the point adapter has filled, which shows that the
        // first device's data has arrived.
        waitFor(() -> tab.pointAdapter.getItemCount() > 0);
        assertEquals(Arrays.asList("Main distribution box", "Workshop sub-box, building 2", "Dyeing line cabinet"), tab.deviceNames);
        assertEquals("Main distribution box", tab.deviceDropdown.currentItemView.getText().toString());

        // the second device, from the drop-down list
        tab.deviceDropdown.performClick();
        assertTrue(tab.deviceDropdown.popupWindow.isShowing());
        ListView list = tab.deviceDropdown.popupWindow.listView;
        // Clicking position 1 with that row's view and id 1 acts as a tap on the drop-down's
        // second row.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("Workshop sub-box, building 2", tab.deviceDropdown.currentItemView.getText().toString());
        // The point list and the chart both reload for the new device, so the test waits on both.
        waitFor(() -> tab.pointAdapter.getItemCount() > 0 && tab.lineChart.getData() != null);
        assertEquals("A-phase cable temperature", tab.pointAdapter.data.get(0).getPointName());
        RecyclerView points = (RecyclerView) tab.getView().findViewById(R.id.recycler_real_time_point);
        // Holders 0 and 1 are both read below, so position 1 must be bound first.
        waitFor(() -> points.findViewHolderForAdapterPosition(1) != null);
        RealTimeMonitorFragment.PointHolder temperature = (RealTimeMonitorFragment.PointHolder) points.findViewHolderForAdapterPosition(0);
        // The value text ends with a space and the Celsius unit.
        assertTrue(temperature.valueText.getText().toString().endsWith(" ℃"));
        assertEquals(main.getString(R.string.normal), temperature.statusText.getText().toString());
        // the leakage current point has an unconfirmed alarm
        RealTimeMonitorFragment.PointHolder leakage = (RealTimeMonitorFragment.PointHolder) points.findViewHolderForAdapterPosition(1);
        assertEquals(main.getString(R.string.alarm_with_reset), leakage.statusText.getText().toString());
        assertEquals(3, tab.lineChart.getData().getDataSets().size());
        assertEquals(Arrays.asList("A-phase cable temperature", "Leakage current", "A-phase current"), tab.chartLabelView.labels);

        // a tap on the second legend label hides that line, a second tap shows it again
        LineChartLabelView legend = tab.chartLabelView;
        // The legend is drawn onto an off-screen bitmap first, so that labelBounds holds the label
        // positions the tap is aimed at.
        legend.draw(new Canvas(Bitmap.createBitmap(legend.getWidth(), legend.getHeight(), Bitmap.Config.ARGB_8888)));
        Rect label = legend.labelBounds.get(1);
        // Subtracting getScrollX turns the label's content position into a view position for the
        // touch event.
        tap(legend, label.centerX() - legend.getScrollX(), label.centerY());
        assertFalse(tab.lineChart.getData().getDataSets().get(1).isVisible());
        assertTrue(tab.lineChart.getData().getDataSets().get(0).isVisible());
        tap(legend, label.centerX() - legend.getScrollX(), label.centerY());
        assertTrue(tab.lineChart.getData().getDataSets().get(1).isVisible());
    }

    /**
     * Sends a down and then an up 50 ms later at the same point, with a shared down time, so the
     * two form one tap.
     */
    public static void tap(android.view.View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}

/*
 * Sets the alarm list's begin and end times directly, then opens the time-range dialog from the
 * calendar image. It turns the end picker's day wheel by one and confirms. The begin time stays as
 * it was, while the end moves from March 5 to March 6 and keeps its 23:59:59 end-of-day time.
 */
package com.garbemex.monitoring.widget;

import android.content.DialogInterface;

import com.garbemex.monitoring.AppTestBase;
import com.garbemex.monitoring.main.alarm.AlarmListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import lib.monitor.app.main.ui.dialog.TimeRangeDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The alarm list's time range dialog: it starts at the list's times and writes the chosen days back.
 */
public class AlarmTimeRangeTest extends AppTestBase {

    @Test
    public void theChosenRangeBecomesTheListsTimes() {
        login("lichen", "Safe#2024");
        AlarmListActivity list = Robolectric.buildActivity(AlarmListActivity.class).setup().get();
        list.beginTime = "2024-02-10 00:00:00";
        list.endTime = "2024-03-05 23:59:59";
        list.calendarImage.performClick();
        TimeRangeDialog dialog = (TimeRangeDialog) ShadowDialog.getLatestDialog();
        // The end picker is laid out first, through the WheelPickersTest helpers, and only then is
        // its day wheel turned by one step.
        WheelPickersTest.layout(dialog.endPicker);
        WheelPickersTest.turn(dialog.endPicker.dayWheel, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the work behind the positive button finish before the list's times are read.
        shadowOf(getMainLooper()).idle();

        assertEquals("2024-02-10 00:00:00", list.beginTime);
        assertEquals("2024-03-06 23:59:59", list.endTime);
    }
}

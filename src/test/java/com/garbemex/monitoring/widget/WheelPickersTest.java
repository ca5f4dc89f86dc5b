/*
 * Robolectric tests that turn the day, year and time wheel pickers with slow simulated finger
 * drags, then check the selected values, the listener callbacks and the highlighted row. The week
 * screen's month dialog is also checked end to end. Each test lays a picker out with layout, then
 * calls turn on its wheels; turn draws the wheel, sends the touch events and runs the paused main
 * looper until the wheel has settled.
 */
package com.garbemex.monitoring.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garbemex.common.util.ColorUtils;
import com.garbemex.common.widget.wheelview.WheelView;
import com.garbemex.monitoring.main.common.view.WheelDayPicker;
import com.garbemex.monitoring.main.common.view.WheelTimePicker;
import com.garbemex.monitoring.main.common.view.WheelYearPicker;
import com.garbemex.monitoring.main.report.weekselect.WeekSelectActivity;
import com.garbemex.monitoring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import core.app.monitor.base.ui.picker.TimeChooseDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wheel pickers driven by drags as a user turns them, and the two dialogs built on them.
 */
@RunWith(RobolectricTestRunner.class)
public class WheelPickersTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own activity,
     * already created, started and resumed by setup().
     */
    final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    static void layout(View view) {
        // The width is exactly 600 px and the height is unspecified, so the picker takes its own
        // height; turn starts its drag at half that height.
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * A slow vertical drag by the given number of rows (positive: the finger moves up), then a
     * pause before lifting, so the wheel settles without a fling. The wheel is drawn before and after.
     */
    static void turn(WheelView wheel, float rows) {
        draw(wheel);
        float fromY = wheel.getHeight() / 2f;
        // Positive rows move the finger up and negative rows move it down; with an itemHeight of
        // 40, rows = 2 ends the drag 80 px above the middle.
        float toY = fromY - rows * wheel.itemHeight;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Each of the ten moves comes 50 ms after the last and covers a tenth of the distance
            // (i = 5 is halfway), so the finger moves slowly.
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, 10, fromY + (toY - fromY) * i / 10, 0));
        }
        // The finger lifts at t + 1000, 500 ms after the last move and at the same point, so the
        // speed at release is low.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, toY, 0));
        // This runs everything posted to the paused main looper that falls due within one second,
        // so the wheel finishes scrolling before the asserts.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Drawn again, as the next frame is: the rows are reused.
        draw(wheel);
    }

    static void draw(View view) {
        // The 600 px bitmap width matches the width that layout measures against.
        view.draw(new Canvas(Bitmap.createBitmap(600, 1000, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void dayPickerKeepsToTheMonthsLength() {
        WheelDayPicker picker = new WheelDayPicker(activity);
        Calendar jan31 = Calendar.getInstance();
        // Calendar months count from 0 and the time of day stays as it is now; the picker reports
        // months from 1, so February is 2.
        jan31.set(2023, Calendar.JANUARY, 31);
        picker.setInitialDate(jan31);
        final List<String> reported = new ArrayList<>();
        picker.setOnDayPickerChangeListener(new WheelDayPicker.OnDayPickerChangeListener() {
            @Override
            public void onDayChanged(WheelDayPicker p, int year, int month, int day) {
                reported.add(year + "-" + month + "-" + day);
            }
        });
        layout(picker);
        assertEquals(31, picker.getSelectDay());

        // One row up moves January to February, and day 31 is clamped to 28 because 2023 is not a
        // leap year. Index 27 is day 28 because index 0 is day 1.
        turn(picker.monthWheel, 1);
        assertEquals(2, picker.getSelectMonth());
        assertEquals(28, picker.getSelectDay());
        assertEquals(27, picker.dayWheel.getCurrentItem());
        // Only the last callback is checked, since a single turn may report more than once.
        assertEquals("2023-2-28", reported.get(reported.size() - 1));

        // 2024 is a leap year: February gets its 29th day back.
        turn(picker.yearWheel, 1);
        assertEquals(2024, picker.getSelectYear());
        assertEquals(29, ((WheelDayPicker.NumericWheelAdapter) picker.dayWheel.getViewAdapter()).getMaxValue());

        // The month wheel is cyclic: two rows back from February is December.
        turn(picker.monthWheel, -2);
        assertEquals(12, picker.getSelectMonth());
        assertEquals(31, ((WheelDayPicker.NumericWheelAdapter) picker.dayWheel.getViewAdapter()).getMaxValue());
    }

    @Test
    public void yearPickerReportsTheYearTurnedTo() {
        WheelYearPicker picker = new WheelYearPicker(activity, null);
        final int[] picked = new int[1];
        picker.setOnYearPickerChangeListener(new WheelYearPicker.OnYearPickerChangeListener() {
            @Override
            public void onYearPicked(WheelYearPicker p, int year) {
                picked[0] = year;
            }
        });
        layout(picker);
        WheelView wheel = (WheelView) picker.findViewById(R.id.view_year_picker_year);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // Negative rows move the wheel back, so -3 should select the year three before the current
        // one; this assumes the wheel starts at the current year.
        turn(wheel, -3);
        assertEquals(thisYear - 3, picked[0]);
        assertEquals(thisYear - 3, picker.getSelectYear());
    }

    @Test
    public void timePickerReportsTheTimeTurnedTo() {
        WheelTimePicker picker = new WheelTimePicker(activity);
        Calendar time = Calendar.getInstance();
        // The picker starts at 10:20:30.
        time.set(2023, Calendar.MARCH, 1, 10, 20, 30);
        picker.setInitialDate(time);
        final int[] picked = new int[3];
        picker.setOnTimePickerChangeListener(new WheelTimePicker.OnTimePickerChangeListener() {
            @Override
            public void onTimeChanged(WheelTimePicker p, int hour, int minute, int second) {
                picked[0] = hour;
                picked[1] = minute;
                picked[2] = second;
            }
        });
        layout(picker);
        // Two rows up moves the hour from 10 to 12, and the minute stays at 20.
        turn(picker.hourWheel, 2);
        // The wheels are cyclic: 31 rows back from second 30 is second 59.
        turn(picker.secondWheel, -31);
        assertArrayEquals(new int[]{12, 20, 59}, picked);
        // The picked hour is the highlighted one.
        TextView hour = (TextView) picker.hourWheel.getViewAdapter().getItem(12, null, picker);
        assertEquals("12", hour.getText().toString());
        assertEquals(ColorUtils.getColor(activity, R.color.primary), hour.getCurrentTextColor());
    }

    @Test
    public void weekScreensMonthDialogSetsTheChosenMonth() {
        WeekSelectActivity weeks = Robolectric.buildActivity(WeekSelectActivity.class).setup().get();
        int year = weeks.year;
        int month = weeks.month;
        // Clicking the text opens a TimeChooseDialog, which is then fetched as the latest dialog
        // shown.
        weeks.timeChooseText.performClick();
        TimeChooseDialog dialog = (TimeChooseDialog) ShadowDialog.getLatestDialog();
        layout(dialog.monthPicker);
        turn(dialog.monthPicker.monthWheel, 2);
        // The positive button applies the chosen month to the activity, and idle then runs any
        // work that the click posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals(year, weeks.year);
        // Months run from 1 to 12, so two rows on from m is (m + 1) % 12 + 1. For example, 5 gives
        // 7 and 11 wraps to 1. The year is left unchanged even when the month wraps.
        assertEquals((month + 1) % 12 + 1, weeks.month);
        assertEquals(weeks.getString(R.string.format_time_month, year, weeks.month), weeks.timeChooseText.getText().toString());
    }
}

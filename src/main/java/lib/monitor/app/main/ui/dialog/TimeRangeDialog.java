/*
 * Collects a day range. Each picker starts at the day of its given time, and Confirm passes the
 * six picked numbers to the listener, which builds the time texts itself. Cancel only closes the
 * dialog. The dismiss listener runs on any close, so onDismiss follows onTimeRangeSelected after
 * Confirm and also comes alone after Cancel or a back press.
 */
package lib.monitor.app.main.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbemex.monitoring.R;
import com.garbemex.monitoring.main.common.view.WheelDayPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Two day pickers, the first and the last day of a range, started at the given times
 * ("yyyy-MM-dd HH:mm:ss", as AlarmListActivity keeps them; today when absent). Months are 1 to 12.
 */
public class TimeRangeDialog extends AlertDialog {

    public interface OnTimeRangeListener {
        void onTimeRangeSelected(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay);

        void onDismiss();
    }

    public WheelDayPicker beginPicker;
    public WheelDayPicker endPicker;

    public TimeRangeDialog(Context context, String beginTime, String endTime, final OnTimeRangeListener listener) {
        super(context, R.style.DialogCompat);
        beginPicker = new WheelDayPicker(context);
        // parse falls back to today for a null or unreadable time.
        beginPicker.setInitialDate(parse(beginTime));
        endPicker = new WheelDayPicker(context);
        endPicker.setInitialDate(parse(endTime));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(label(context, R.string.time_range_begin));
        content.addView(beginPicker);
        content.addView(label(context, R.string.time_range_end));
        content.addView(endPicker);
        setTitle(R.string.time_range_title);
        setView(content);

        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onTimeRangeSelected(beginPicker.getSelectYear(), beginPicker.getSelectMonth(), beginPicker.getSelectDay(),
                        endPicker.getSelectYear(), endPicker.getSelectMonth(), endPicker.getSelectDay());
            }
        });
        // A null listener means Cancel just closes the dialog, which still runs onDismiss.
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (OnClickListener) null);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onDismiss();
            }
        });
    }

    /**
     * Section heading above a picker, indented by twice the small padding on both sides, with no
     * bottom gap; a padding of 8 px gives 16, 8, 16, 0.
     */
    public static TextView label(Context context, int textRes) {
        TextView label = new TextView(context);
        label.setText(textRes);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.padding_small);
        label.setPadding(padding * 2, padding, padding * 2, 0);
        return label;
    }

    /**
     * Only the day part is read: parse(String) stops after the "yyyy-MM-dd" pattern, so a trailing
     * clock time is ignored, and a day that is read comes back at its local midnight. A null or
     * unreadable time leaves the calendar at now.
     */
    public static Calendar parse(String time) {
        Calendar calendar = Calendar.getInstance();
        if (time != null) {
            try {
                // Locale.US keeps the digits and separators the same whatever the device locale.
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(time));
            } catch (ParseException e) {
                // An unreadable time starts at today.
            }
        }
        return calendar;
    }
}

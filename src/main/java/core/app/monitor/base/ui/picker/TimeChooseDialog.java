package core.app.monitor.base.ui.picker;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.garbemex.common.widget.wheelview.WheelView;
import com.garbemex.monitoring.R;
import com.garbemex.monitoring.main.common.view.WheelDayPicker;
import com.garbemex.monitoring.main.common.view.WheelMonthPicker;
import com.garbemex.monitoring.main.common.view.WheelTimePicker;
import com.garbemex.monitoring.main.common.view.WheelYearPicker;

import java.util.Calendar;

/**
 * One wheel picker in a dialog; the type picks which: 0 year, 1 month (year and month), 2 day
 * (year, month and day), 3 time (hour, minute and second); any other type is the day picker.
 * The three numbers passed in and reported are year, month (1 to 12) and day, or for the time
 * type hour, minute and second; a part the picker does not show is reported as it came. The
 * type is reported first.
 */
public class TimeChooseDialog extends AlertDialog {

    public static final int TYPE_YEAR = 0;
    public static final int TYPE_MONTH = 1;
    public static final int TYPE_DAY = 2;
    public static final int TYPE_TIME = 3;

    public interface OnTimeChooseListener {
        void onTimeChoose(int type, int year, int month, int day);

        void onDismiss();
    }

    public final int type;
    public WheelYearPicker yearPicker;
    public WheelMonthPicker monthPicker;
    public WheelDayPicker dayPicker;
    public WheelTimePicker timePicker;

    public TimeChooseDialog(Context context, final int type, final OnTimeChooseListener listener,
                            final int year, final int month, final int day) {
        super(context, R.style.DialogCompat);
        this.type = type;
        Calendar calendar = Calendar.getInstance();
        if (type == TYPE_TIME) {
            calendar.set(Calendar.HOUR_OF_DAY, year);
            calendar.set(Calendar.MINUTE, month);
            calendar.set(Calendar.SECOND, day);
        } else {
            // The day is kept within the month, so 31 in a 30-day month does not roll over.
            calendar.set(year, month - 1, 1);
            calendar.set(Calendar.DATE, Math.min(day, calendar.getActualMaximum(Calendar.DATE)));
        }
        if (type == TYPE_YEAR) {
            yearPicker = new WheelYearPicker(context, null);
            ((WheelView) yearPicker.findViewById(R.id.view_year_picker_year)).setCurrentItem(year - 1970);
            setView(yearPicker);
        } else if (type == TYPE_MONTH) {
            monthPicker = new WheelMonthPicker(context);
            monthPicker.setInitialDate(calendar);
            setView(monthPicker);
        } else if (type == TYPE_TIME) {
            timePicker = new WheelTimePicker(context);
            timePicker.setInitialDate(calendar);
            setView(timePicker);
        } else {
            dayPicker = new WheelDayPicker(context);
            dayPicker.setInitialDate(calendar);
            setView(dayPicker);
        }
        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (yearPicker != null) {
                    listener.onTimeChoose(type, yearPicker.getSelectYear(), month, day);
                } else if (monthPicker != null) {
                    listener.onTimeChoose(type, monthPicker.getSelectYear(), monthPicker.getSelectMonth(), day);
                } else if (timePicker != null) {
                    listener.onTimeChoose(type, timePicker.getSelectHour(), timePicker.getSelectMinute(), timePicker.getSelectSecond());
                } else {
                    listener.onTimeChoose(type, dayPicker.getSelectYear(), dayPicker.getSelectMonth(), dayPicker.getSelectDay());
                }
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (OnClickListener) null);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onDismiss();
            }
        });
    }
}

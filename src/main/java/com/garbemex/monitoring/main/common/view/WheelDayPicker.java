/*
 * Three numeric wheels (year, month and day of month) let the user pick a calendar date and report
 * it to an optional listener. initWheels seeds every wheel and the selectYear, selectMonth and
 * selectDay fields from the calendar field. Each wheel's change listener then turns the new wheel
 * index into a calendar value, highlights that index in the wheel's adapter and calls
 * notifyListener. Year and month changes also run updateDayWheel, which resets the day range to
 * the length of the chosen month and clamps the selected day to it. The month value has to be
 * stored before updateDayWheel runs, because that method reads selectMonth and selectYear.
 */
package com.garbemex.monitoring.main.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garbemex.common.widget.wheelview.WheelView;
import com.garbemex.common.util.ColorUtils;
import com.garbemex.lib.widget.adapter.NumericAdapter;
import com.garbemex.monitoring.R;

import java.util.Calendar;

public class WheelDayPicker extends FrameLayout {
    public WheelView yearWheel;
    public WheelView monthWheel;
    public WheelView dayWheel;
    /**
     * Source of the starting values read by initWheels; it defaults to the current time until
     * setInitialDate replaces it.
     */
    public Calendar calendar = Calendar.getInstance();
    public Context context;
    /**
     * Held in human terms: a full year, a month from 1 to 12 and a day from 1 upward. The wheels
     * work with 0-based indexes, so the listeners and initWheels convert between the two.
     */
    public int selectYear, selectMonth, selectDay;
    public OnDayPickerChangeListener changeListener;
    /**
     * One static array handed to setShadowsColors on every wheel, so all pickers of this class
     * share it.
     */
    public static final int[] shadowColors = new int[]{0x80FFFFFF, 0x20FFFFFF, 0x00EEEED5, 0x00000000};
    // Wheel changed listener
    public WheelView.OnWheelChangedListener yearChangeListener = new WheelView.OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            ((NumericWheelAdapter) yearWheel.getViewAdapter()).setSelectedValue(newValue);
            // The year adapter starts at 1970, so index 0 is 1970; for example, index 54 is 2024.
            selectYear = newValue + 1970;
            // If the year wheel reports a change during the first initWheels, dayWheel has not
            // been looked up yet, so this guard skips the day update then. Otherwise a new year
            // can change February between 28 and 29 days.
            if (dayWheel != null) updateDayWheel();
            notifyListener();
        }
    };
    // Wheel changed listener
    public WheelView.OnWheelChangedListener monthChangeListener = new WheelView.OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            ((NumericWheelAdapter) monthWheel.getViewAdapter()).setSelectedValue(newValue);
            // This works out to newValue + 1, so index 0 is month 1 and index 11 is month 12.
            selectMonth = newValue - 1 + 1 + 1;//月是从0开始的，这里要+1
            // Changing the month changes how many days are valid, so the day wheel is resized
            // before listeners hear the new date.
            updateDayWheel();
            notifyListener();
        }
    };
    // Wheel changed listener
    public WheelView.OnWheelChangedListener dayChangeListener = new WheelView.OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            ((NumericWheelAdapter) dayWheel.getViewAdapter()).setSelectedValue(newValue);
            // The day adapter always starts at 1, so the wheel index is the day minus one.
            selectDay = newValue + 1;//日也是从0开始的，这里要+1
            notifyListener();
        }
    };

    public WheelDayPicker(Context context) {
        this(context, null);
    }

    public WheelDayPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelDayPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is attached to this view before initWheels, because initWheels finds the
        // wheels inside it by id.
        inflater.inflate(R.layout.view_day_picker, this, true);

        initWheels();
    }

    public int getSelectYear() {
        return selectYear;
    }

    public int getSelectMonth() {
        return selectMonth;
    }

    public int getSelectDay() {
        return selectDay;
    }

    /**
     * Rebuilds every wheel from the given calendar.
     */
    public void setInitialDate(Calendar calendar) {
        // Every wheel, adapter and selected field is rebuilt from the new calendar; notifyListener
        // is not called, so listeners are not told about this reset.
        this.calendar = calendar;
        initWheels();
    }

    public void setOnDayPickerChangeListener(OnDayPickerChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public final void initWheels() {
        // Year
        yearWheel = (WheelView) findViewById(R.id.view_day_picker_year);
        NumericWheelAdapter
                yearAdapter = new NumericWheelAdapter(getContext(), 1970, 2050,
                calendar.get(Calendar.YEAR) - 1970);
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.setCyclic(true);
        yearWheel.setVisibleItems(3);
        yearWheel.setShadowsColors(shadowColors);
        yearWheel.setCenterDrawable(context.getResources().getDrawable(R.drawable.bg_wheel_select_divider));
        yearAdapter.applyTextSize(18);
        yearAdapter.setItemPadding(0, 18, 0, 18);
        yearAdapter.setFormat("%04d");
        yearWheel.addChangingListener(yearChangeListener);
        // The wheel position and the highlighted index use the same year − 1970 offset, so the two
        // agree.
        yearWheel.setCurrentItem(calendar.get(Calendar.YEAR) - 1970);
        selectYear = calendar.get(Calendar.YEAR);
        // Day
        dayWheel = (WheelView) findViewById(R.id.view_day_picker_day);
        NumericWheelAdapter
                dayAdapter = new NumericWheelAdapter(getContext());
        // The range starts at the maximum of 31 so that any date from the calendar can be set
        // before updateDayWheel shrinks it to the real month length.
        dayAdapter.setMinValue(1);
        dayAdapter.setMaxValue(31);
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setCyclic(true);
        dayWheel.setVisibleItems(3);
        dayWheel.setShadowsColors(shadowColors);
        dayWheel.setCenterDrawable(context.getResources().getDrawable(R.drawable.bg_wheel_select_divider));
        dayAdapter.applyTextSize(18);
        dayAdapter.setItemPadding(0, 18, 0, 18);
        dayAdapter.setFormat("%02d");
        dayWheel.addChangingListener(dayChangeListener);
        // Calendar.DATE is 1-based, so day 15 becomes index 14.
        dayWheel.setCurrentItem(calendar.get(Calendar.DATE) - 1);
        // This is set before updateDayWheel, which picks the month length from selectMonth; the
        // month wheel is not built until after this.
        selectMonth = calendar.get(Calendar.MONTH) + 1;
        // This trims the day range for the calendar's month and year, and also sets selectDay from
        // the wheel position.
        updateDayWheel();
        // month
        monthWheel = (WheelView) findViewById(R.id.view_day_picker_month);
        NumericWheelAdapter
                monthAdapter = new NumericWheelAdapter(getContext(), 1, 12,
                calendar.get(Calendar.MONTH) + 1 - 1);//月是从0开始的
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCyclic(true);
        monthWheel.setVisibleItems(3);
        monthWheel.setShadowsColors(shadowColors);
        monthWheel.setCenterDrawable(context.getResources().getDrawable(R.drawable.bg_wheel_select_divider));
        monthAdapter.applyTextSize(18);
        monthAdapter.setItemPadding(0, 18, 0, 18);
        monthAdapter.setFormat("%02d");
        monthWheel.addChangingListener(monthChangeListener);
        //默认选中当前月份（月是从0-11月的）
        // 起始位置是1，所以month-1
        monthWheel.setCurrentItem(calendar.get(Calendar.MONTH) + 1 - 1);
        selectMonth = calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * Recomputes the day range for selectMonth and selectYear, then keeps the selected day within
     * it and moves the highlight to match.
     */
    public final void updateDayWheel() {
        NumericWheelAdapter dayAdapter =
                (NumericWheelAdapter) dayWheel.getViewAdapter();
        //每次当月份月发生改变，都需要重新算这个月的具体总天数
        if (dayAdapter != null) {
            dayAdapter.setMinValue(1);
            // Months 1, 3, 5, 7, 8, 10 and 12 get 31 days, February gets 28 or 29, and every other
            // month falls through to 30.
            switch (selectMonth) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    dayAdapter.setMaxValue(31);
                    break;
                case 2:
                    if (isLeapYear(selectYear)) {//是闰年
                        dayAdapter.setMaxValue(29);
                    } else {
                        dayAdapter.setMaxValue(28);
                    }
                    break;
                default:
                    dayAdapter.setMaxValue(30);
                    break;
            }
        }
        //重新设置当前选中日
        if (dayAdapter != null) {//如果当前选中值超过最大值，那么默认选中最大值
            // The day is read back from the wheel position rather than from the old selectDay, so
            // it reflects the wheel as it stands.
            selectDay = dayWheel.getCurrentItem() + 1;
            // A day past the new month's end is pulled back to the last day; for example, 31 with
            // April selected becomes 30.
            if (selectDay > dayAdapter.getMaxValue()) {
                selectDay = dayAdapter.getMaxValue();
            }
            // The wheel is moved back to the clamped day, so the index is the day minus one again.
            dayWheel.setCurrentItem(selectDay - 1);
            // The highlight is taken from the wheel's current item after the move, so the colored
            // text matches the position shown.
            dayAdapter.setSelectedValue(dayWheel.getCurrentItem());
        }
    }

    /**
     * Sends all three selected values together; nothing happens when no listener is set.
     */
    public final void notifyListener() {
        if (changeListener != null) {
            changeListener.onDayChanged(this,
                    selectYear, selectMonth, selectDay);
        }
    }

    /**
     * The numeric wheel adapter.
     */
    public static final class NumericWheelAdapter extends NumericAdapter {
        /**
         * The index last passed to getItemText; configureTextView compares it with selectedValue
         * to decide whether to use the highlight color.
         */
        public int itemIndex;
        /**
         * -1 means no size was set, so configureTextView leaves the base adapter's text size
         * alone.
         */
        public int textSize = -1;
        public ColorStateList textColor = null;
        public ColorStateList selectedTextColor = null;
        public int paddingLeft = 0;
        public int paddingTop = 0;
        public int paddingRight = 0;
        public int paddingBottom = 0;
        /**
         * A wheel index, not the number shown; for the year adapter, 0 means 1970.
         */
        public int selectedValue;
        public Context context;

        /**
         * Constructor
         */
        public NumericWheelAdapter(Context context) {
            super(context);
            this.context = context;
        }

        /**
         * Constructor
         */
        public NumericWheelAdapter(Context context, int minValue, int maxValue, int selectedValue) {
            super(context, minValue, maxValue);
            this.selectedValue = selectedValue;
            this.context = context;
        }

        @Override
        public CharSequence getItemText(int index) {
            // The index is recorded before the text is built, so later styling of this item can
            // tell whether it is the selected one.
            itemIndex = index;
            return super.getItemText(index);
        }

        public void setSelectedValue(int selectedValue) {
            this.selectedValue = selectedValue;
            // Sends the base adapter's invalidation event so items can be styled again, which lets
            // the highlight move to the new index.
            notifyDataInvalidatedEvent();
        }

        public void applyTextSize(int textSize) {
            // Only the stored size changes; it takes effect the next time configureTextView runs.
            if (this.textSize == textSize) return;
            this.textSize = textSize;
        }

        @Override
        public void configureTextView(TextView view) {
            super.configureTextView(view);
            if (textSize != -1) {
                view.setTextSize(textSize);
            }
            if (textColor != null) {
                view.setTextColor(textColor);
            } else {
                view.setTextColor(ColorUtils.getColor(context, R.color.date_picker_wheel_text_color_normal));
            }
            // The selected item takes the highlight color in place of the normal color set just
            // above.
            if (itemIndex == selectedValue) {
                if (selectedTextColor != null) {
                    view.setTextColor(selectedTextColor);
                } else {
                    view.setTextColor(ColorUtils.getColor(context, R.color.primary));
                }
            }
            // Bold and typeface are reset on every item so the styling does not depend on what the
            // base adapter set before.
            view.getPaint().setFakeBoldText(false);
            view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }

        public void setItemPadding(int left, int top, int right, int bottom) {
            paddingLeft = left;
            paddingTop = top;
            paddingRight = right;
            paddingBottom = bottom;
        }
    }

    public final boolean isLeapYear(int year) {
        // Gregorian rule: every fourth year is a leap year, except centuries, unless the century
        // divides by 400. For example, 2024 is a leap year, 2023 is not, and 2000 is.
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }

    public interface OnDayPickerChangeListener {
        /**
         * The month arrives as 1 to 12, not in Calendar's 0-based form.
         */
        void onDayChanged(WheelDayPicker picker, int selectYear, int selectMonth, int selectDay);
    }
}

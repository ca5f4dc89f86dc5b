/*
 * Two numeric wheels, year and month, let the user pick a month and report it to an optional
 * listener. initWheels builds both wheels and seeds selectYear and selectMonth from the calendar
 * field. Each wheel's change listener turns the new index into a value, moves the adapter's
 * highlight to that index and calls notifyListener. setInitialDate swaps in a new calendar and
 * runs initWheels again.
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

public class WheelMonthPicker extends FrameLayout {
    public WheelView yearWheel;
    public WheelView monthWheel;
    public Calendar calendar = Calendar.getInstance();
    public Context context;
    /**
     * selectYear is a full year and selectMonth runs from 1 to 12; the wheels work with 0-based
     * indexes.
     */
    public int selectYear, selectMonth;
    public OnMonthPickerChangeListener changeListener;
    public static final int[] shadowColors = new int[]{0x80FFFFFF, 0x20FFFFFF, 0x00EEEED5, 0x00000000};
    // Wheel changed listener
    public WheelView.OnWheelChangedListener yearChangeListener = new WheelView.OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            ((NumericWheelAdapter) yearWheel.getViewAdapter()).setSelectedValue(newValue);
            // The year adapter starts at 1970, so the value is the index plus 1970; for example,
            // index 30 is 2000.
            selectYear = newValue + 1970;
            notifyListener();
        }
    };
    // Wheel changed listener
    public WheelView.OnWheelChangedListener monthChangeListener = new WheelView.OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            ((NumericWheelAdapter) monthWheel.getViewAdapter()).setSelectedValue(newValue);
            // This works out to newValue + 1, so index 0 is January (1) and index 11 is December
            // (12).
            selectMonth = newValue - 1 + 1 + 1;//月是从0开始的，这里要+1
            notifyListener();
        }
    };

    public WheelMonthPicker(Context context) {
        this(context, null);
    }

    public WheelMonthPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelMonthPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout must be attached first, because initWheels looks the wheels up by id inside
        // it.
        inflater.inflate(R.layout.view_month_picker, this, true);

        initWheels();
    }

    public int getSelectMonth() {
        return selectMonth;
    }

    public int getSelectYear() {
        return selectYear;
    }

    public void setInitialDate(Calendar calendar) {
        // Both wheels are rebuilt from the new calendar; the listener is not notified of this
        // reset.
        this.calendar = calendar;
        initWheels();
    }

    public void setOnMonthPickerChangeListener(OnMonthPickerChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public final void initWheels() {
        // Year
        yearWheel = (WheelView) findViewById(R.id.view_month_picker_year);
        // The highlighted index is the year minus 1970, matching the wheel position set further
        // down.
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
        yearWheel.setCurrentItem(calendar.get(Calendar.YEAR) - 1970);
        selectYear = calendar.get(Calendar.YEAR);
        // month
        monthWheel = (WheelView) findViewById(R.id.view_month_picker_month);
        // Calendar.MONTH is 0-based, so it is already the index into the 1 to 12 list; for
        // example, October is 9 and shows "10".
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
        // Stored as 1 to 12, the same form the month listener produces.
        selectMonth = calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * Reports the year and month together; does nothing when no listener is set.
     */
    public final void notifyListener() {
        if (changeListener != null) {
            changeListener.onMonthChanged(this, selectYear, selectMonth);
        }
    }

    /**
     * The numeric wheel adapter.
     */
    public static final class NumericWheelAdapter extends NumericAdapter {
        /**
         * The index last passed to getItemText, compared with selectedValue in configureTextView
         * to choose the highlight color.
         */
        public int itemIndex;
        /**
         * -1 is the "not set" marker, and it leaves the base adapter's text size in place.
         */
        public int textSize = -1;
        public ColorStateList textColor = null;
        public ColorStateList selectedTextColor = null;
        public int paddingLeft = 0;
        public int paddingTop = 0;
        public int paddingRight = 0;
        public int paddingBottom = 0;
        /**
         * A wheel index, not the displayed number: 0 stands for January on the month wheel and for
         * 1970 on the year wheel.
         */
        public int selectedValue;
        public Context context;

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
            // The index is recorded here so that configureTextView can tell whether the item being
            // styled is the selected one.
            itemIndex = index;
            return super.getItemText(index);
        }

        public void setSelectedValue(int selectedValue) {
            this.selectedValue = selectedValue;
            // The base adapter's invalidation event lets the new highlight show up on items that
            // are already visible.
            notifyDataInvalidatedEvent();
        }

        /**
         * The new size is only stored; it is applied when items are next configured.
         */
        public void applyTextSize(int textSize) {
            if (this.textSize == textSize) return;
            this.textSize = textSize;
        }

        @Override
        public void configureTextView(TextView view) {
            // The base configuration runs first, and everything below overrides it: size, then
            // normal color, then the highlight for the selected index.
            super.configureTextView(view);
            if (textSize != -1) {
                view.setTextSize(textSize);
            }
            if (textColor != null) {
                view.setTextColor(textColor);
            } else {
                view.setTextColor(ColorUtils.getColor(context, R.color.date_picker_wheel_text_color_normal));
            }
            // Only the item whose index equals selectedValue gets the selected color; all others
            // keep the normal color.
            if (itemIndex == selectedValue) {
                if (selectedTextColor != null) {
                    view.setTextColor(selectedTextColor);
                } else {
                    view.setTextColor(ColorUtils.getColor(context, R.color.primary));
                }
            }
            // Bold and typeface are reset on every item, so a reused view does not carry earlier
            // styling.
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

    public interface OnMonthPickerChangeListener {
        /**
         * selectMonth is delivered as 1 to 12.
         */
        void onMonthChanged(WheelMonthPicker picker, int selectYear, int selectMonth);
    }
}

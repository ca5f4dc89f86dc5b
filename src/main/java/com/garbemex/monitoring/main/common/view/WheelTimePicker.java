/*
 * Three numeric wheels (hour, minute and second) let the user pick a time of day and report it to
 * an optional listener. initWheels seeds each wheel, its highlighted index and the matching select
 * field from the calendar field. Each wheel's change listener stores the new index as the value,
 * moves that adapter's highlight and calls notifyListener with all three values. Every range
 * starts at 0, so a wheel index is the value itself. setInitialDate replaces the calendar and
 * reruns initWheels.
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

public class WheelTimePicker extends FrameLayout {
    public WheelView hourWheel;
    public WheelView minuteWheel;
    public WheelView secondWheel;
    public Calendar calendar = Calendar.getInstance();
    public Context context;
    /**
     * Values are in 24-hour form: an hour from 0 to 23, and a minute and second from 0 to 59.
     */
    public int selectHour, selectMinute, selectSecond;
    public OnTimePickerChangeListener changeListener;
    /**
     * The same static array is handed to setShadowsColors on all three wheels.
     */
    public static final int[] shadowColors = new int[]{0x80FFFFFF, 0x20FFFFFF, 0x00EEEED5, 0x00000000};

    // Wheel changed listener
    public WheelView.OnWheelChangedListener hourChangeListener = new WheelView.OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            ((NumericWheelAdapter) hourWheel.getViewAdapter()).setSelectedValue(newValue);
            // The hour range starts at 0, so the index is the hour; the "+ 0" is the range
            // minimum.
            selectHour = newValue + 0;
            notifyListener();
        }
    };
    // Wheel changed listener
    public WheelView.OnWheelChangedListener minuteChangeListener = new WheelView.OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            ((NumericWheelAdapter) minuteWheel.getViewAdapter()).setSelectedValue(newValue);
            // The minute range starts at 0, so the index and the minute are equal.
            selectMinute = newValue + 0;
            notifyListener();
        }
    };
    // Wheel changed listener
    public WheelView.OnWheelChangedListener secondChangeListener = new WheelView.OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            ((NumericWheelAdapter) secondWheel.getViewAdapter()).setSelectedValue(newValue);
            // The second range starts at 0 as well, so index 45 means 45 seconds.
            selectSecond = newValue + 0;
            notifyListener();
        }
    };

    public WheelTimePicker(Context context) {
        this(context, null);
    }

    public WheelTimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelTimePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is attached before initWheels, which looks the three wheels up by id inside
        // it.
        inflater.inflate(R.layout.view_time_picker, this, true);

        initWheels();
    }

    public int getSelectHour() {
        return selectHour;
    }

    public int getSelectMinute() {
        return selectMinute;
    }

    public int getSelectSecond() {
        return selectSecond;
    }

    public void setInitialDate(Calendar calendar) {
        this.calendar = calendar;
        // The wheels are rebuilt from the new calendar's hour, minute and second; the listener is
        // not called for this reset.
        initWheels();
    }

    public void setOnTimePickerChangeListener(OnTimePickerChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public final void initWheels() {
        // Hour
        hourWheel = (WheelView) findViewById(R.id.view_time_picker_hour);
        // HOUR_OF_DAY gives 0 to 23, matching the 0 to 23 range, so 14:00 highlights index 14.
        NumericWheelAdapter
                hourAdapter = new NumericWheelAdapter(getContext(), 0, 23,
                calendar.get(Calendar.HOUR_OF_DAY) - 0);
        hourWheel.setViewAdapter(hourAdapter);
        hourWheel.setCyclic(true);
        hourWheel.setVisibleItems(3);
        hourWheel.setShadowsColors(shadowColors);
        hourWheel.setCenterDrawable(context.getResources().getDrawable(R.drawable.bg_wheel_select_divider));
        hourAdapter.applyTextSize(18);
        hourAdapter.setItemPadding(0, 18, 0, 18);
        hourAdapter.setFormat("%02d");
        hourWheel.addChangingListener(hourChangeListener);
        // The wheel position and the highlighted index use the same value, so the colored item is
        // the one in the center.
        hourWheel.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY) - 0);
        selectHour = calendar.get(Calendar.HOUR_OF_DAY);
        // Minute
        minuteWheel = (WheelView) findViewById(R.id.view_time_picker_minute);
        NumericWheelAdapter
                minuteAdapter = new NumericWheelAdapter(getContext(), 0, 59,
                calendar.get(Calendar.MINUTE) - 0);
        minuteWheel.setViewAdapter(minuteAdapter);
        minuteWheel.setCyclic(true);
        minuteWheel.setVisibleItems(3);
        minuteWheel.setShadowsColors(shadowColors);
        minuteWheel.setCenterDrawable(context.getResources().getDrawable(R.drawable.bg_wheel_select_divider));
        minuteAdapter.applyTextSize(18);
        minuteAdapter.setItemPadding(0, 18, 0, 18);
        minuteAdapter.setFormat("%02d");
        minuteWheel.addChangingListener(minuteChangeListener);
        // Minutes map straight to indexes 0 to 59.
        minuteWheel.setCurrentItem(calendar.get(Calendar.MINUTE) - 0);
        selectMinute = calendar.get(Calendar.MINUTE);
        // Second
        secondWheel = (WheelView) findViewById(R.id.view_time_picker_second);
        NumericWheelAdapter
                secondAdapter = new NumericWheelAdapter(getContext(), 0, 59,
                calendar.get(Calendar.SECOND) - 0);
        secondWheel.setViewAdapter(secondAdapter);
        secondWheel.setCyclic(true);
        secondWheel.setVisibleItems(3);
        secondWheel.setShadowsColors(shadowColors);
        secondWheel.setCenterDrawable(context.getResources().getDrawable(R.drawable.bg_wheel_select_divider));
        secondAdapter.applyTextSize(18);
        secondAdapter.setItemPadding(0, 18, 0, 18);
        secondAdapter.setFormat("%02d");
        secondWheel.addChangingListener(secondChangeListener);
        secondWheel.setCurrentItem(calendar.get(Calendar.SECOND) - 0);
        // Seconds map straight to indexes 0 to 59.
        selectSecond = calendar.get(Calendar.SECOND);
    }


    /**
     * Sends all three values at once, even when only one wheel moved; does nothing when no
     * listener is set.
     */
    public final void notifyListener() {
        if (changeListener != null) {
            changeListener.onTimeChanged(this,
                    selectHour, selectMinute, selectSecond);
        }
    }

    /**
     * The numeric wheel adapter.
     */
    public static final class NumericWheelAdapter extends NumericAdapter {
        /**
         * Holds the index last passed to getItemText; configureTextView compares it with
         * selectedValue.
         */
        public int itemIndex;
        /**
         * -1 marks "no size set", and in that case the base adapter's size stays.
         */
        public int textSize = -1;
        public ColorStateList textColor = null;
        public ColorStateList selectedTextColor = null;
        public int paddingLeft = 0;
        public int paddingTop = 0;
        public int paddingRight = 0;
        public int paddingBottom = 0;
        /**
         * A wheel index; with every range starting at 0, it equals the hour, minute or second
         * shown.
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
            // The index is recorded before the text is returned, so the styling that follows can
            // detect the selected item.
            itemIndex = index;
            return super.getItemText(index);
        }

        public void setSelectedValue(int selectedValue) {
            this.selectedValue = selectedValue;
            // The invalidation event from the base adapter lets visible items pick up the moved
            // highlight.
            notifyDataInvalidatedEvent();
        }

        public void applyTextSize(int textSize) {
            if (this.textSize == textSize) return;
            this.textSize = textSize;
        }

        @Override
        public void configureTextView(TextView view) {
            // Styling is layered: the base setup first, then size, then the normal color, then the
            // selected color for the matching index.
            super.configureTextView(view);
            if (textSize != -1) {
                view.setTextSize(textSize);
            }
            if (textColor != null) {
                view.setTextColor(textColor);
            } else {
                view.setTextColor(ColorUtils.getColor(context, R.color.date_picker_wheel_text_color_normal));
            }
            // Only the index equal to selectedValue gets the selected color, which falls back to
            // the primary color resource when none is set.
            if (itemIndex == selectedValue) {
                if (selectedTextColor != null) {
                    view.setTextColor(selectedTextColor);
                } else {
                    view.setTextColor(ColorUtils.getColor(context, R.color.primary));
                }
            }
            // Bold and typeface are reset on every item, so all items share one plain style.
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

    /**
     * The values are delivered as 24-hour numbers, not as wheel indexes, though for this picker
     * the two are equal.
     */
    public interface OnTimePickerChangeListener {
        void onTimeChanged(WheelTimePicker picker, int selectHour, int selectMinute, int selectSecond);
    }
}

/*
 * A year picker: it inflates a layout holding one cyclic WheelView and fills it with a
 * YearWheelAdapter whose items run from 1970 upward, so item index plus 1970 gives the year.
 * setUpWheel starts the wheel and selectedYear on the current calendar year. On each wheel change,
 * scrollListener tells the adapter which index to highlight, recomputes selectedYear and passes it
 * to the registered OnYearPickerChangeListener. The adapter styles each item's TextView, colouring
 * only the item whose index equals its currentValue.
 */
package com.garbemex.monitoring.main.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garbemex.common.util.ColorUtils;
import com.garbemex.lib.widget.adapter.NumericAdapter;

import com.garbemex.common.widget.wheelview.WheelView;
import com.garbemex.monitoring.R;

import java.util.Calendar;

public class WheelYearPicker extends FrameLayout {
    private Context mContext;

    private Calendar mCalendar = Calendar.getInstance();

    /**
     * Holds the year itself, not a wheel index; for example index 54 is stored as 2024.
     */
    private int selectedYear;
    private static final int[] shadowColors = new int[]{
            0x80ffffff, 0x20ffffff, 0x00eeeed5, 0x00000000};

    private WheelView wheelView;

    private OnYearPickerChangeListener listener;

    public WheelYearPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Returns the year last set by setUpWheel or by a wheel change.
     */
    public int getSelectYear() {
        return selectedYear;
    }

    public void setOnYearPickerChangeListener(OnYearPickerChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The layout must contain R.id.view_year_picker_year, because setUpWheel looks it up and casts
     * it to WheelView right after inflation.
     */
    public WheelYearPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        LayoutInflater.from(context).inflate(R.layout.view_year_picker, this, true);

        setUpWheel();
    }

    private void dispatchYearChange() {
        // With no listener registered, a change still updates selectedYear but nothing is
        // notified.
        if(listener!=null) listener.onYearPicked(this, selectedYear);
    }

    private void setUpWheel() {
        wheelView = (WheelView) findViewById(R.id.view_year_picker_year);

        // The last argument is the index of the current year, for example 2024 - 1970 = 54, so the
        // adapter highlights that item from the start.
        YearWheelAdapter adapter = new YearWheelAdapter(getContext(),1970,2050,mCalendar.get(Calendar.YEAR)-1970);
        wheelView.setViewAdapter(adapter);
        wheelView.setCyclic(true);
        wheelView.setVisibleItems(3);
        wheelView.setShadowsColors(shadowColors);
        Drawable centerDrawable = mContext.getResources().getDrawable(R.drawable.bg_wheel_select_divider);
        wheelView.setCenterDrawable(centerDrawable);

        // These settings are applied after the adapter is attached; configureTextView reads them
        // whenever it styles an item.
        adapter.setItemTextSize(18);
        adapter.setItemPadding(0,18,0,18);
        // Zero-pads to four digits, so every year in this range shows as written, such as 1970.
        adapter.setFormat("%04d");

        wheelView.addChangingListener(scrollListener);

        // Moves the wheel to the same index passed to the adapter, so the highlighted item and the
        // visible position agree.
        wheelView.setCurrentItem(mCalendar.get(Calendar.YEAR) - 1970);
        selectedYear = mCalendar.get(Calendar.YEAR);
    }

    private WheelView.OnWheelChangedListener scrollListener =  new WheelView.OnWheelChangedListener() {

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Uses the adapter attached in setUpWheel, so the cast holds only while the wheel
            // keeps that adapter.
            YearWheelAdapter adapter = (YearWheelAdapter) wheelView.getViewAdapter();
            // Moving the highlight and invalidating the adapter's data makes the wheel restyle its
            // items with the new selected colour.
            adapter.setCurrentValue(newValue);
            selectedYear = 1970 + newValue;
            dispatchYearChange();
        }

    };

    static final class YearWheelAdapter extends NumericAdapter {
        /**
         * The index most recently passed to getItemText; configureTextView compares it with
         * currentValue to decide the colour.
         */
        private int currentIndex;
        private int currentValue;
        /**
         * -1 means no size was set, and the TextView keeps the size its superclass configuration
         * gives it.
         */
        private int itemTextSize = -1;
        private ColorStateList itemTextColor = null;
        private ColorStateList selectedTextColor = null;
        private int paddingLeft = 0,paddingTop=0,paddingRight=0,paddingBottom=0;
        private Context context;

        public YearWheelAdapter(Context context,int min, int max, int selection) {
            super(context, min, max);

            this.currentValue = selection;
            this.context = context;
        }

        @Override
        public CharSequence getItemText(int index) {
            this.currentIndex = index;
            return super.getItemText(index);
        }

        public void setCurrentValue(int index) {
            this.currentValue = index;
            this.notifyDataInvalidatedEvent();
        }

        public void setItemTextSize(int sp) {
            // Skips the assignment when the size is unchanged; it does not refresh items already
            // shown.
            if(this.itemTextSize == sp) return;

            this.itemTextSize = sp;
        }

        @Override
        public void configureTextView(TextView view) {
            super.configureTextView(view);
            // TextView.setTextSize(float) reads the value in sp, so 18 gives 18sp text.
            if(itemTextSize != -1) {
                view.setTextSize(itemTextSize);
            }
            if(itemTextColor != null) {
                view.setTextColor(itemTextColor);
            } else {
                view.setTextColor(ColorUtils.getColor(context,R.color.date_picker_wheel_text_color_normal));
            }

            // Only the item matching currentValue gets the selected colour, overriding the normal
            // colour set just above.
            if(currentIndex == currentValue) {
                if(selectedTextColor != null) {
                    view.setTextColor(selectedTextColor);
                } else {
                    view.setTextColor(ColorUtils.getColor(context, R.color.primary));
                }
            }

            // need reset bold
            view.getPaint().setFakeBoldText(false);
            view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // View.setPadding takes pixels, so the 18 set in setUpWheel is 18px, not dp.
            view.setPadding(paddingLeft,paddingTop,paddingRight,paddingBottom);
        }

        public void setItemPadding(int left,int top,int right,int bottom) {
            this.paddingLeft = left;
            this.paddingTop = top;
            this.paddingRight = right;
            this.paddingBottom = bottom;
        }
    }

    public interface OnYearPickerChangeListener {
        void onYearPicked(WheelYearPicker picker, int year);
    }
}

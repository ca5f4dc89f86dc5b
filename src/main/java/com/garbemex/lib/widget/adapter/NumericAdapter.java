package com.garbemex.lib.widget.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garbemex.common.widget.wheelview.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter of the whole numbers from minValue to maxValue: index 0 is minValue. Each item is
 * a TextView whose text getItemText gives and configureTextView styles, in that order.
 */
public class NumericAdapter implements WheelViewAdapter {

    public Context context;
    public int minValue;
    public int maxValue;
    /**
     * A String.format pattern such as "%02d"; null shows the plain number.
     */
    public String format;
    public final List<DataSetObserver> observers = new ArrayList<>();

    public NumericAdapter(Context context) {
        this(context, 0, 9);
    }

    public NumericAdapter(Context context, int minValue, int maxValue) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        notifyDataInvalidatedEvent();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        notifyDataInvalidatedEvent();
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        return Math.max(0, maxValue - minValue + 1);
    }

    /**
     * Null outside the range.
     */
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        if (view.getLayoutParams() == null) {
            // A laid-out TextView reads its layout params when its text changes.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        view.setText(getItemText(index));
        configureTextView(view);
        return view;
    }

    /**
     * The base look: one centred line, 24sp, dark grey, bold. Subclasses restyle after calling it.
     */
    public void configureTextView(TextView view) {
        view.setTextColor(0xFF585858);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(24);
        view.setLines(1);
        view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    /**
     * Tells every wheel showing this adapter to redraw its items.
     */
    public void notifyDataInvalidatedEvent() {
        for (DataSetObserver observer : new ArrayList<>(observers)) {
            observer.onInvalidated();
        }
    }
}

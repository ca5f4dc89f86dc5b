/*
 * A spinner that also calls a second listener on every setSelection(int) call, even when the
 * position is unchanged.
 */
package com.garbemex.monitoring.main.common.view;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.widget.AdapterView;

/**
 * Spinner that calls its OnItemSelectedListener even if the user reselects the same item.
 */
public class MySpinner extends AppCompatSpinner {

    public AdapterView.OnItemSelectedListener selectedListener;

    public MySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemSelectedEvenIfUnchangedListener(
            AdapterView.OnItemSelectedListener listener) {
        this.selectedListener = listener;
    }

    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        if (selectedListener != null) {
            // The parent and view are null and the id is 0, so listeners may only use the
            // position.
            selectedListener.onItemSelected(null, null, position, 0);
        }
    }
}

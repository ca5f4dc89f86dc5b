/*
 * Bottom panel drawn as a vertical bar in the divider color that hosts an inflated confirm/cancel
 * layout on demand. inflateLayout first removes the current content, then inflates and wires the
 * buttons. Confirm is forwarded to the listener, while cancel removes the layout before notifying
 * the listener.
 */
package com.garbemex.monitoring.main.alarm.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.garbemex.common.util.ColorUtils;

import com.garbemex.monitoring.R;

public class BottomConfirmView extends LinearLayout {

    public ConfirmListener listener;

    public BottomConfirmView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupStyle();
    }

    public final void setupStyle() {
        setBackgroundColor(ColorUtils.getColor(getContext(), R.color.divider_color));
        setOrientation(VERTICAL);
    }

    /**
     * Removes only the first child, which is the inflated layout when inflateLayout is what added
     * it; an empty panel is left untouched.
     */
    public void clearContent() {
        if (getChildCount() > 0) {
            removeView(getChildAt(0));
        }
    }

    public void setOnButtonClick(ConfirmListener listener) {
        this.listener = listener;
    }

    public void inflateLayout() {
        // Clearing first keeps repeated calls from stacking copies of the layout.
        clearContent();

        inflate(getContext(), R.layout.view_bottom_confirm, this);
        findViewById(R.id.button_batch_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        findViewById(R.id.button_batch_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout is removed before onCancel runs, so the listener already sees an
                // empty panel.
                clearContent();

                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }
}

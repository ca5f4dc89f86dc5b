/*
 * LinearLayout that reports height changes to a listener as a keyboard opening or closing. The
 * first changed layout sets the baseline height. Each changed layout then reports open whenever
 * the current height is below that baseline, together with the current height.
 */
package com.garbemex.monitoring.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LayoutSizeChangeView extends LinearLayout {

    public int initialHeight;
    public LayoutSizeChangeView.OnKeyboardOpenChangeListener keyboardListener;

    public LayoutSizeChangeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int heightAfterChange = bottom - top;

        if (changed) {
            // Zero means no baseline yet, and the baseline is never updated after that. For
            // example, a baseline of 1800 followed by a layout of 1100 reports open=true with
            // remainHeight 1100.
            if (initialHeight == 0){
                // 记录首次布局高度
                initialHeight = heightAfterChange;
            }

            // The listener is optional. Changes that happen before it is set are not replayed.
            if (keyboardListener != null){
                keyboardListener.onKeyboardOpenChanged(initialHeight > heightAfterChange,heightAfterChange);
            }
        }
    }

    public void setOnKeyboardOpenChangeListener(LayoutSizeChangeView.OnKeyboardOpenChangeListener listener){
        this.keyboardListener = listener;
    }

    public interface OnKeyboardOpenChangeListener{
        void onKeyboardOpenChanged(boolean open,int remainHeight);
    }
}

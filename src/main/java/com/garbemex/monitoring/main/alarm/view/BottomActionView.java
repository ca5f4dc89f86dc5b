/*
 * Bottom bar that inflates a two-button layout into itself when constructed and forwards each tap
 * to an optional ActionListener. The listener is read at click time, so setOnButtonClick may be
 * called before or after inflation and may be swapped later.
 */
package com.garbemex.monitoring.main.alarm.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.garbemex.monitoring.R;

public class BottomActionView extends LinearLayout {

    /**
     * Null until setOnButtonClick is called; taps made before then are ignored.
     */
    public ActionListener listener;

    public BottomActionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setOnButtonClick(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Runs from the constructor; calling it again would add a second copy of the buttons to this
     * view.
     */
    public void initView() {
        inflate(getContext(), R.layout.view_bottom_action, this);

        findViewById(R.id.button_confirm_all).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirmAll();
                }
            }
        });

        findViewById(R.id.button_confirm_batch).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onConfirmBatch();
                }
            }
        });
    }

    public interface ActionListener {
        void onConfirmAll();

        void onConfirmBatch();
    }

}

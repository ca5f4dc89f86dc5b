package com.core.monitor.main.env.video.dialog;

import android.view.View;

/**
 * Listener of the video screen's confirm/cancel choice.
 */
public class ConfirmDialog {

    public interface OnDialogClickListener {
        void onConfirm(View view);

        void onCancel(View view);
    }
}

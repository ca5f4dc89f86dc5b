package com.core.monitor.main.env.video.dialog;

import android.view.View;

/**
 * Confirm/cancel choice of the video screen; the screens here use only its listener type.
 */
public class ConfirmDialog {

    public interface OnDialogClickListener {
        void onConfirm(View view);

        void onCancel(View view);
    }
}

/*
 * Uses the application context, so no activity is needed, but BaseApplication must already be
 * created.
 */
package com.garbemex.core.app.util;

import android.widget.Toast;

import com.garbemex.common.base.application.BaseApplication;

public class ToastUtils {

    public static void showShort(int messageRes) {
        Toast.makeText(BaseApplication.getAppContext(), messageRes, Toast.LENGTH_SHORT).show();
    }
}

package com.garbemex.monitoring.util;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtils {

    /**
     * The ANDROID_ID of this device and user.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}

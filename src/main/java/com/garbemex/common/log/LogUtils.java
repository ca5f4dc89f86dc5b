/*
 * debug and log write at debug and info level under the caller's tag, and print uses the fixed
 * TAG; String.valueOf turns a null message into "null".
 */
package com.garbemex.common.log;

import android.util.Log;

/**
 * Logging through android.util.Log, switched off as a whole by setDebug(false).
 */
public class LogUtils {

    public static final String TAG = "Monitoring";

    public static boolean debug = true;

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void debug(String tag, String msg) {
        if (debug) Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        if (debug) Log.i(tag, String.valueOf(msg));
    }

    public static void print(String msg) {
        debug(TAG, msg);
    }
}

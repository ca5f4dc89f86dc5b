// Stand-in for the JPush SDK's JPushInterface (SDK not served): records the start, no network.
package cn.jpush.android.api;

import android.content.Context;

/**
 * Remembers that push was started and in which mode; this stand-in opens no connection, so no
 * message arrives through it.
 */
public class JPushInterface {

    public static boolean debugMode;
    public static Context initContext;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initContext = context.getApplicationContext();
    }
}

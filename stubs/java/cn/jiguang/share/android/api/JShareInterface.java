// Stand-in for the JShare SDK's JShareInterface (SDK not served): records the start, no network.
package cn.jiguang.share.android.api;

import android.content.Context;

public class JShareInterface {

    public static Context initContext;
    public static PlatformConfig platformConfig;

    public static void init(Context context, PlatformConfig config) {
        initContext = context.getApplicationContext();
        platformConfig = config;
    }
}

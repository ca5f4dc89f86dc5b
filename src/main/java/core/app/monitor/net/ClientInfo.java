/*
 * Builds a description of this device for the login request: each call to get fills a new
 * ClientInfo with the device id, the Android release string and the model name.
 */
package core.app.monitor.net;

import android.content.Context;
import android.os.Build;

import com.garbemex.monitoring.util.DeviceUtils;

/**
 * What the login tells the server about this client.
 */
public class ClientInfo {

    public String deviceId;
    public String osVersion;
    public String model;

    public static ClientInfo get(Context context) {
        ClientInfo info = new ClientInfo();
        info.deviceId = DeviceUtils.getDeviceId(context);
        info.osVersion = Build.VERSION.RELEASE;
        info.model = Build.MODEL;
        return info;
    }
}

// Stand-in for the camera SDK's native JniHandler (SDK not served): a plain stand-in of the device's preview streams.
package com.example.glsurfaceviewdemo;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out a new positive handle for each started preview and keeps the running ones with the
 * device and the start parameters they were asked for.
 */
public class JniHandler {

    public static final int ERROR_NOT_RUNNING = -1;

    public static final Map<Long, String> runningPreviews = new HashMap<>();
    private static long nextHandle = 1;

    public static synchronized long rs_start_preview(long deviceId, String json, Object context) {
        long handle = nextHandle++;
        runningPreviews.put(handle, deviceId + " " + json);
        return handle;
    }

    /**
     * Returns 0 when the handle's preview was running, else ERROR_NOT_RUNNING.
     */
    public static synchronized int rs_stop_preview(long handle) {
        return runningPreviews.remove(handle) != null ? 0 : ERROR_NOT_RUNNING;
    }
}

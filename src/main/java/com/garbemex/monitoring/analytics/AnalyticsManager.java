package com.garbemex.monitoring.analytics;

import android.content.Context;

import com.garbemex.common.log.LogUtils;
import com.garbemex.monitoring.protocols.BasePresenter;
import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.ProtocolRequest;

import lib.core.framework.app.AppDelegate;

/**
 * Sends usage events to the server's "statistics" call through the app's request queue.
 */
public class AnalyticsManager {

    /**
     * Number of the next event; callers count it up before each send.
     */
    public static int business_id;

    public static AnalyticsManager instance;

    public static synchronized AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    public void send(Context context, int businessId, StatisticalObject object) {
        object.businessId = businessId;
        new BasePresenter((AppDelegate) context.getApplicationContext(), this).post("statistics", object, Object.class,
                new ProtocolRequest.Callback<Object>() {
                    @Override
                    public void onSuccess(Object data, String cookie) {
                    }

                    @Override
                    public void onFailure(ProtocolException e) {
                        LogUtils.debug("AnalyticsManager", "statistics failed: " + e.getMessage());
                    }
                });
    }

    /**
     * One event: what the user did (interaction 2 = entered the main screen, 3 = logged out), on
     * which device, and whether it worked.
     */
    public static class StatisticalObject {
        public int businessId;
        public int interaction;
        public String deviceId;
        public boolean success;

        public void setInteraction(int interaction) {
            this.interaction = interaction;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }
}

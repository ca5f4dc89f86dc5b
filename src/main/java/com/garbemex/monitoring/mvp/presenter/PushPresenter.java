/*
 * Registers this device with the server so that the user's pushes reach it. The view hears when
 * the request starts, and then either success, with saveRegisterPushId, or failure, with
 * onQueryError. The request names the platform "android" and the OS release version along with the
 * device id, the user id and the push app key.
 */
package com.garbemex.monitoring.mvp.presenter;

import android.os.Build;

import com.garbemex.monitoring.protocols.BasePresenter;
import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.ProtocolRequest;
import com.garbemex.monitoring.protocols.bean.request.RegisterServerPushRequest;
import com.garbemex.monitoring.protocols.bean.response.RegisterServerPushResponse;

import lib.core.framework.app.AppDelegate;

public class PushPresenter extends BasePresenter {

    /**
     * Must not be null: registerPush calls it before and after the request.
     */
    public final PushView view;

    public PushPresenter(AppDelegate appDelegate, Object tag, PushView view) {
        super(appDelegate, tag);
        this.view = view;
    }

    /**
     * Sends "registerPush": the server pushes the user's alarms to this device, bound to the push
     * app key.
     */
    public void registerPush(String deviceId, Number userId, String appKey) {
        // onQueryStart is called before the request goes out, so the view can show progress at
        // once.
        view.onQueryStart();
        // userId is narrowed to int. "android" and Build.VERSION.RELEASE tell the server the
        // device's platform and OS version.
        RegisterServerPushRequest request = new RegisterServerPushRequest(deviceId, userId.intValue(), "android",
                Build.VERSION.RELEASE, appKey);
        post("registerPush", request, RegisterServerPushResponse.class, new ProtocolRequest.Callback<RegisterServerPushResponse>() {
            @Override
            public void onSuccess(RegisterServerPushResponse data, String cookie) {
                // Called only on success; the response data is not read.
                view.saveRegisterPushId();
            }

            @Override
            public void onFailure(ProtocolException e) {
                view.onQueryError(e);
            }
        });
    }
}

/*
 * Sends one "unregisterPush" request that tells the server this device and user no longer get
 * pushes. A success is ignored. A failure is logged and, when a view was given, passed to its
 * onQueryError. Nothing is told to the view when the request starts.
 */
package com.garbemex.monitoring.mvp.presenter;

import com.garbemex.common.log.LogUtils;
import com.garbemex.monitoring.protocols.BasePresenter;
import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.ProtocolRequest;
import com.garbemex.monitoring.protocols.bean.request.UnRegisterServerPushRequest;

import lib.core.framework.app.AppDelegate;

/**
 * Unlike PushPresenter, this class never calls the view when the request starts, and calls it on
 * failure only when it is non-null.
 */
public class LogoutPresenter extends BasePresenter {

    /**
     * May be null: the logout goes on whatever the server answers.
     */
    public final PushView view;

    public LogoutPresenter(AppDelegate appDelegate, Object tag, PushView view) {
        super(appDelegate, tag);
        this.view = view;
    }

    /**
     * Sends "unregisterPush", so this device gets no more pushes for the user.
     */
    public void logout(String deviceId, Number userId) {
        // userId is narrowed to int for the request body; the answer is read as a plain Object
        // because no field of it is used.
        post("unregisterPush", new UnRegisterServerPushRequest(deviceId, userId.intValue()), Object.class,
                new ProtocolRequest.Callback<Object>() {
                    @Override
                    public void onSuccess(Object data, String cookie) {
                    }

                    @Override
                    public void onFailure(ProtocolException e) {
                        // The failure is logged in every case, so it is recorded even when there
                        // is no view to tell.
                        LogUtils.debug("logout", "unregisterPush failed: " + e.getMessage());
                        if (view != null) {
                            view.onQueryError(e);
                        }
                    }
                });
    }
}

package com.garbemex.monitoring.mvp.presenter;

import com.garbemex.monitoring.protocols.ProtocolException;

public interface PushView {

    void onQueryStart();

    void onQueryError(ProtocolException e);

    /**
     * The server took the registration: remember for whom this device is registered.
     */
    void saveRegisterPushId();
}

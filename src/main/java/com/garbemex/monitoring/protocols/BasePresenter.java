package com.garbemex.monitoring.protocols;

import com.android.volley.Request;

import java.lang.reflect.Type;

import lib.core.framework.app.AppDelegate;

/**
 * Base of the presenters: sends requests through the app's queue under one tag (the screen given,
 * or the presenter itself) and cancels the ones still pending on destroy or detach.
 */
public class BasePresenter {

    public final AppDelegate appDelegate;
    public final Object tag;

    public BasePresenter(AppDelegate appDelegate, Object tag) {
        this.appDelegate = appDelegate;
        this.tag = tag != null ? tag : this;
    }

    public <T> void post(String name, Object body, Type dataType, ProtocolRequest.Callback<T> callback) {
        add(new ProtocolRequest<>(name, body, dataType, callback));
    }

    /**
     * Sends any request under this presenter's tag.
     */
    public void add(Request<?> request) {
        request.setTag(tag);
        appDelegate.addToRequestQueue(request);
    }

    public void destroy() {
        appDelegate.cancelPendingRequests(tag);
    }

    public void detach() {
        destroy();
    }
}

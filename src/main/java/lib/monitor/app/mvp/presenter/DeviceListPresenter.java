/*
 * Wraps one request for a DeviceListView. requestDeviceList tells the view it has started, posts
 * "deviceList" with a one-entry body holding factoryId, and hands the list or the error to the
 * view. The TypeToken carries List<DeviceInfoResponse> past erasure, so the answer is parsed into
 * device objects.
 */
package lib.monitor.app.mvp.presenter;

import com.garbemex.monitoring.protocols.BasePresenter;
import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.ProtocolRequest;
import com.garbemex.monitoring.protocols.bean.response.DeviceInfoResponse;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.List;

import lib.core.framework.app.AppDelegate;

/**
 * Asks "deviceList" {factoryId} for the devices of one project.
 */
public class DeviceListPresenter extends BasePresenter {

    public final DeviceListView view;

    public DeviceListPresenter(AppDelegate appDelegate, Object tag, DeviceListView view) {
        super(appDelegate, tag);
        this.view = view;
    }

    public void requestDeviceList(Number factoryId) {
        // No completion call follows; the view ends its wait in either result method.
        view.onRequestStart();
        post("deviceList", Collections.singletonMap("factoryId", factoryId), new TypeToken<List<DeviceInfoResponse>>() {
        }.getType(), new ProtocolRequest.Callback<List<DeviceInfoResponse>>() {
            @Override
            public void onSuccess(List<DeviceInfoResponse> data, String cookie) {
                view.onDeviceListLoaded(data);
            }

            @Override
            public void onFailure(ProtocolException e) {
                view.onDeviceListFailed(e);
            }
        });
    }
}

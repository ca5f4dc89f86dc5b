/*
 * Callbacks of DeviceListPresenter: a start call for each request, followed by either the loaded
 * list or the failure.
 */
package lib.monitor.app.mvp.presenter;

import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.bean.response.DeviceInfoResponse;

import java.util.List;

public interface DeviceListView {

    void onRequestStart();

    void onDeviceListLoaded(List<DeviceInfoResponse> deviceList);

    void onDeviceListFailed(ProtocolException e);
}

/*
 * Loads the three alarm dictionaries through one shared path: each public method names a type, and
 * requestStaticInfo posts "staticInfo" with it. The type is passed back with the answer, so a view
 * that starts all three at once can tell the answers apart. onRequestComplete follows either
 * result, after the type-specific call.
 */
package lib.monitor.app.mvp.presenter;

import com.garbemex.monitoring.protocols.BasePresenter;
import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.ProtocolRequest;
import com.garbemex.monitoring.protocols.bean.request.StaticInfoRequest;
import com.garbemex.monitoring.protocols.bean.response.StaticInfoResponse;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import lib.core.framework.app.AppDelegate;

/**
 * Asks "staticInfo" for the alarm dictionaries: handle states, alarm types and alarm levels.
 */
public class FaultEventPresenter extends BasePresenter {

    public final FaultEventView view;

    public FaultEventPresenter(AppDelegate appDelegate, Object tag, FaultEventView view) {
        super(appDelegate, tag);
        this.view = view;
    }

    public void requestPretreatedStates() {
        requestStaticInfo("FAULTEVENT_PRETREATED");
    }

    public void requestAlarmTypes() {
        requestStaticInfo("FAULTEVENT_PRETYPE");
    }

    public void requestAlarmLevels() {
        requestStaticInfo("FAULTEVENT_ALARMLEVEL");
    }

    public final void requestStaticInfo(final String type) {
        // Fires once per request, so loading all three dictionaries gives three starts.
        view.onLoadStart();
        post("staticInfo", new StaticInfoRequest(type), new TypeToken<List<StaticInfoResponse>>() {
        }.getType(), new ProtocolRequest.Callback<List<StaticInfoResponse>>() {
            @Override
            public void onSuccess(List<StaticInfoResponse> data, String cookie) {
                // The data reaches the view before the completion call.
                view.onStaticInfoLoaded(type, data);
                view.onRequestComplete();
            }

            @Override
            public void onFailure(ProtocolException e) {
                view.onStaticInfoFailed(type, e);
                view.onRequestComplete();
            }
        });
    }
}

package lib.monitor.app.mvp.presenter;

import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.bean.response.StaticInfoResponse;

import java.util.List;

/**
 * Gets the static lists of alarms, each under the tag it was asked with: FAULTEVENT_PRETREATED,
 * FAULTEVENT_PRETYPE or FAULTEVENT_ALARMLEVEL.
 */
public interface FaultEventView {

    void onLoadStart();

    void onStaticInfoLoaded(String tag, List<StaticInfoResponse> staticInfoList);

    void onStaticInfoFailed(String tag, ProtocolException e);

    /**
     * After either answer of each request.
     */
    void onRequestComplete();
}

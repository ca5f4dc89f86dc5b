/*
 * Callbacks driven by FaultDetailPresenter: onDetailLoading first, then onDetailLoaded with the
 * response or onDetailFailed with the error.
 */
package shared.app.monitor.mvp.inspection;

import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.bean.response.InspectionDetailResponse;

public interface FaultDetailView {

    void onDetailLoading();

    void onDetailLoaded(InspectionDetailResponse response);

    void onDetailFailed(ProtocolException e);
}

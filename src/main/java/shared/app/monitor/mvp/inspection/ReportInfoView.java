/*
 * Driven by ReportInfoPresenter: onReportInfoLoading first, then onReportInfoLoaded with the
 * response or onReportInfoFailed with the error.
 */
package shared.app.monitor.mvp.inspection;

import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.bean.response.UserAndFactoryInfoResponse;

public interface ReportInfoView {

    void onReportInfoLoading();

    void onReportInfoLoaded(UserAndFactoryInfoResponse response);

    void onReportInfoFailed(ProtocolException e);
}

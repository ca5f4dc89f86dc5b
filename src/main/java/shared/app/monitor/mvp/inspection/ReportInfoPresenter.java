/*
 * Loads the data that fills a fault report. loadReportInfo tells the ReportInfoView it is loading,
 * then posts a ProjectInfoRequest of the factory and user ids as "reportInfo" through the
 * inherited post. It passes the UserAndFactoryInfoResponse or the ProtocolException on to the
 * view.
 */
package shared.app.monitor.mvp.inspection;

import com.garbemex.monitoring.protocols.BasePresenter;
import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.ProtocolRequest;
import com.garbemex.monitoring.protocols.bean.request.ProjectInfoRequest;
import com.garbemex.monitoring.protocols.bean.response.UserAndFactoryInfoResponse;

import lib.core.framework.app.AppDelegate;

public class ReportInfoPresenter extends BasePresenter {

    /**
     * The only receiver of the results; the presenter holds no other state.
     */
    public final ReportInfoView view;

    public ReportInfoPresenter(AppDelegate appDelegate, Object tag, ReportInfoView view) {
        super(appDelegate, tag);
        this.view = view;
    }

    /**
     * The project's name and address and the user's name and contact, to fill a fault report.
     */
    public void loadReportInfo(Number factoryId, Number userId) {
        // This is reported before the post, so the view's loading call comes ahead of either
        // result call.
        view.onReportInfoLoading();
        post("reportInfo", new ProjectInfoRequest(factoryId, userId), UserAndFactoryInfoResponse.class,
                new ProtocolRequest.Callback<UserAndFactoryInfoResponse>() {
                    @Override
                    public void onSuccess(UserAndFactoryInfoResponse data, String cookie) {
                        view.onReportInfoLoaded(data);
                    }

                    @Override
                    public void onFailure(ProtocolException e) {
                        view.onReportInfoFailed(e);
                    }
                });
    }
}

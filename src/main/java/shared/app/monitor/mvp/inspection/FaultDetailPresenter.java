/*
 * Loads one fault's detail for a FaultDetailView. loadDetail tells the view it is loading, then
 * posts an InspectionDetailRequest under the name "inspectionDetail" through the inherited
 * BasePresenter post. Either the parsed InspectionDetailResponse or the ProtocolException goes
 * back to the view.
 */
package shared.app.monitor.mvp.inspection;

import com.garbemex.monitoring.protocols.BasePresenter;
import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.ProtocolRequest;
import com.garbemex.monitoring.protocols.bean.request.InspectionDetailRequest;
import com.garbemex.monitoring.protocols.bean.response.InspectionDetailResponse;

import lib.core.framework.app.AppDelegate;

public class FaultDetailPresenter extends BasePresenter {

    /**
     * The only receiver of the loading, result and failure calls; the presenter keeps no other
     * state of its own.
     */
    public final FaultDetailView view;

    public FaultDetailPresenter(AppDelegate appDelegate, Object tag, FaultDetailView view) {
        super(appDelegate, tag);
        this.view = view;
    }

    /**
     * One reported fault with its fields and pictures.
     */
    public void loadDetail(String inspectionId) {
        // This is called before the post, so the view's loading call always comes ahead of
        // whichever result call follows.
        view.onDetailLoading();
        post("inspectionDetail", new InspectionDetailRequest(inspectionId), InspectionDetailResponse.class,
                new ProtocolRequest.Callback<InspectionDetailResponse>() {
                    @Override
                    public void onSuccess(InspectionDetailResponse data, String cookie) {
                        view.onDetailLoaded(data);
                    }

                    @Override
                    public void onFailure(ProtocolException e) {
                        view.onDetailFailed(e);
                    }
                });
    }
}

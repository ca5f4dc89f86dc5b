/*
 * Callbacks that PersonalCenterPresenter drives: onRetry when a profile request is sent, then
 * onInfoLoaded with the response or onLoadFailed with the exception.
 */
package core.framework.app.presenter.impl;

import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.bean.response.PersonalInfoResponse;

public interface PersonalCenterView {

    void onInfoLoaded(PersonalInfoResponse response);

    void onLoadFailed(ProtocolException e);

    /**
     * A request has been sent.
     */
    void onRetry();
}

/*
 * Screen callbacks for a partner-info query: the loaded response or the error, each followed by
 * onQueryFinished.
 */
package com.garbemex.core.mvp.contract;

import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.bean.response.PartnerInfoResponse;

public interface PartnerInfoView {

    void onQueryFinished();

    void onPartnerInfoLoaded(PartnerInfoResponse result);

    void onPartnerInfoError(ProtocolException e);
}

/*
 * Screen callbacks for an enterprise-info request: onRetry as it is sent, then either the loaded
 * list or its protocol error.
 */
package com.garbemex.core.mvp.contract;

import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.bean.response.EnterpriseInfoBean;

import java.util.List;

public interface EnterpriseView {

    void onEnterpriseInfoLoaded(List<EnterpriseInfoBean> data);

    void onEnterpriseError(ProtocolException e);

    /**
     * A request has been sent.
     */
    void onRetry();
}

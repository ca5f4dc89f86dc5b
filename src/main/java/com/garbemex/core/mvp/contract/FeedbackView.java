/*
 * Screen callbacks for a feedback submission: onRetry as the request goes out, then either the
 * server's answer or the protocol error.
 */
package com.garbemex.core.mvp.contract;

import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.bean.response.FeedbackInfoBean;

public interface FeedbackView {

    void onSubmitSuccess(FeedbackInfoBean data);

    void onSubmitError(ProtocolException e);

    /**
     * A request has been sent.
     */
    void onRetry();
}

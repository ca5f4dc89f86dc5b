/*
 * Sends the user's feedback comments to the server and reports the outcome to a FeedbackView.
 * submitFeedback first calls the view's onRetry. It then builds a request from the session's user
 * id, the comments and the current millisecond time, and posts it through BasePresenter. The
 * callback later passes either the decoded FeedbackInfoBean or the ProtocolException to the view.
 */
package com.garbemex.core.mvp.contract;

import com.garbemex.monitoring.module.DataManager;
import com.garbemex.monitoring.protocols.BasePresenter;
import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.ProtocolRequest;
import com.garbemex.monitoring.protocols.bean.request.FeedBackRequest;
import com.garbemex.monitoring.protocols.bean.response.FeedbackInfoBean;

import lib.core.framework.app.AppDelegate;

public class FeedbackPresenter extends BasePresenter {

    public final FeedbackView view;

    public FeedbackPresenter(AppDelegate appDelegate, Object tag, FeedbackView view) {
        super(appDelegate, tag);
        this.view = view;
    }

    /**
     * Sends "feedback" with the comments and the time now; the token is the session, which every
     * request carries as its cookie.
     */
    public void submitFeedback(String token, String comments) {
        // onRetry comes before the post, so the view hears of the send before either result
        // callback.
        view.onRetry();
        // The user id is read from the DataManager singleton, so it is whatever the login stored
        // there, or null if none was set.
        FeedBackRequest request = new FeedBackRequest(DataManager.getInstance().getUserId(), comments,
                String.valueOf(System.currentTimeMillis()));
        post("feedback", request, FeedbackInfoBean.class, new ProtocolRequest.Callback<FeedbackInfoBean>() {
            @Override
            public void onSuccess(FeedbackInfoBean data, String cookie) {
                view.onSubmitSuccess(data);
            }

            @Override
            public void onFailure(ProtocolException e) {
                view.onSubmitError(e);
            }
        });
    }
}

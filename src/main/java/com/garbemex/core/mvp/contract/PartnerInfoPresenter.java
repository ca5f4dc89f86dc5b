/*
 * Looks up a partner's details on the server and hands the result to a PartnerInfoView.
 * queryPartnerInfo posts a one-key map body through BasePresenter. On either outcome the view
 * first receives the response or the ProtocolException, and then onQueryFinished, so the view can
 * end its loading state in one place.
 */
package com.garbemex.core.mvp.contract;

import com.garbemex.monitoring.protocols.BasePresenter;
import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.ProtocolRequest;
import com.garbemex.monitoring.protocols.bean.response.PartnerInfoResponse;

import java.util.HashMap;
import java.util.Map;

import lib.core.framework.app.AppDelegate;

public class PartnerInfoPresenter extends BasePresenter {

    public final PartnerInfoView view;

    public PartnerInfoPresenter(AppDelegate appDelegate, Object tag, PartnerInfoView view) {
        super(appDelegate, tag);
        this.view = view;
    }

    /**
     * Sends "partnerInfo" {partnerId}: the partner's logo, name and contact number.
     */
    public void queryPartnerInfo(String partnerId) {
        Map<String, Object> body = new HashMap<>();
        body.put("partnerId", partnerId);
        post("partnerInfo", body, PartnerInfoResponse.class, new ProtocolRequest.Callback<PartnerInfoResponse>() {
            @Override
            public void onSuccess(PartnerInfoResponse data, String cookie) {
                view.onPartnerInfoLoaded(data);
                // onQueryFinished follows the data or error callback on both paths, so a view can
                // hide its progress there.
                view.onQueryFinished();
            }

            @Override
            public void onFailure(ProtocolException e) {
                view.onPartnerInfoError(e);
                view.onQueryFinished();
            }
        });
    }
}

/*
 * Asks the server for a project's enterprise info and reports the outcome to the EnterpriseView. A
 * list goes to onEnterpriseInfoLoaded and a failure to onEnterpriseError, each once per request.
 */
package com.garbemex.core.mvp.contract;

import com.garbemex.monitoring.module.DataManager;
import com.garbemex.monitoring.protocols.BasePresenter;
import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.ProtocolRequest;
import com.garbemex.monitoring.protocols.bean.request.EnterpriseRequest;
import com.garbemex.monitoring.protocols.bean.response.EnterpriseInfoBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import lib.core.framework.app.AppDelegate;

public class EnterprisePresenter extends BasePresenter {

    public final EnterpriseView view;

    public EnterprisePresenter(AppDelegate appDelegate, Object tag, EnterpriseView view) {
        super(appDelegate, tag);
        this.view = view;
    }

    /**
     * Sends "enterpriseInfo" for the project; the token is the session, which every request
     * carries as its cookie.
     */
    public void queryEnterpriseInfo(String token, Number projectId) {
        // Called before every request is sent, whatever its outcome.
        view.onRetry();
        // The body holds the user id from DataManager and the project id. The TypeToken makes the
        // response parse as a list of EnterpriseInfoBean.
        post("enterpriseInfo", new EnterpriseRequest(DataManager.getInstance().getUserId(), projectId),
                new TypeToken<List<EnterpriseInfoBean>>() {
                }.getType(), new ProtocolRequest.Callback<List<EnterpriseInfoBean>>() {
                    @Override
                    public void onSuccess(List<EnterpriseInfoBean> data, String cookie) {
                        view.onEnterpriseInfoLoaded(data);
                    }

                    @Override
                    public void onFailure(ProtocolException e) {
                        // The ProtocolException is handed on as is, so the view decides what to
                        // show.
                        view.onEnterpriseError(e);
                    }
                });
    }
}

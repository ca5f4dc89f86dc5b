/*
 * Asks the server for one page of a project's alarm points and reports the progress to
 * FindAlarmPointsView. The start callback runs before the request. Then either the parsed response
 * or the failure is passed on. The body is a plain map with the factory id, page number and page
 * size.
 */
package com.garbemex.monitoring.presenter.factory;

import com.garbemex.monitoring.protocols.BasePresenter;
import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.ProtocolRequest;
import com.garbemex.monitoring.protocols.bean.response.FindAlarmPointsByFactoryIdResponse;

import java.util.HashMap;
import java.util.Map;

import lib.core.framework.app.AppDelegate;

/**
 * Each call sends its own request; earlier pages are not cancelled.
 */
public class FindAlarmPointsPresenter extends BasePresenter {

    public final FindAlarmPointsView view;

    public FindAlarmPointsPresenter(AppDelegate appDelegate, Object tag, FindAlarmPointsView view) {
        super(appDelegate, tag);
        this.view = view;
    }

    /**
     * One page of the project's alarm points ("alarmPoints" {factoryId, pageNo, pageSize}); pages
     * start at 1.
     */
    public void findAlarmPoints(Number factoryId, int pageNo, int pageSize) {
        // Called before the request is posted, so the view can show loading at once.
        view.onFindAlarmPointsStart();
        // A plain map serves as the body, so the keys factoryId, pageNo and pageSize are sent
        // exactly as written here.
        Map<String, Object> body = new HashMap<>();
        body.put("factoryId", factoryId);
        body.put("pageNo", pageNo);
        body.put("pageSize", pageSize);
        post("alarmPoints", body, FindAlarmPointsByFactoryIdResponse.class, new ProtocolRequest.Callback<FindAlarmPointsByFactoryIdResponse>() {
            @Override
            public void onSuccess(FindAlarmPointsByFactoryIdResponse data, String cookie) {
                view.onFindAlarmPointsSuccess(data);
            }

            @Override
            public void onFailure(ProtocolException e) {
                view.onFindAlarmPointsFailed(e);
            }
        });
    }
}

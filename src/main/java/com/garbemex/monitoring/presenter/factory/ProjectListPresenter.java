/*
 * Loads the project list for a screen and passes each outcome to its ProjectListView: start at
 * once, then success or failure when the server answers. The body decides between the full list
 * and a search, and both go to the same "projectList" endpoint and return the same list type.
 */
package com.garbemex.monitoring.presenter.factory;

import android.text.TextUtils;

import com.garbemex.monitoring.module.DataManager;
import com.garbemex.monitoring.protocols.BasePresenter;
import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.ProtocolRequest;
import com.garbemex.monitoring.protocols.bean.request.FindFactoryByNameOrContactNumberRequest;
import com.garbemex.monitoring.protocols.bean.request.ProjectListRequest;
import com.garbemex.monitoring.protocols.bean.response.ProjectListResponse;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import lib.core.framework.app.AppDelegate;

public class ProjectListPresenter extends BasePresenter {

    public final ProjectListView view;

    public ProjectListPresenter(AppDelegate appDelegate, Object tag, ProjectListView view) {
        super(appDelegate, tag);
        this.view = view;
    }

    /**
     * The user's projects; with a keyword only those whose name or contact number matches it.
     */
    public void requestProjectList(String keyword) {
        // Called synchronously before the request is queued, so a loading state is shown before
        // any answer can arrive.
        view.onProjectListStart();
        DataManager session = DataManager.getInstance();
        // A null or empty keyword sends the session's user and partner ids; anything else, even a
        // single space, sends only the keyword.
        Object body = TextUtils.isEmpty(keyword)
                ? new ProjectListRequest(session.getUserId(), session.getPartnerId())
                : new FindFactoryByNameOrContactNumberRequest(keyword);
        // The anonymous TypeToken subclass keeps the generic list type, which a plain Class cannot
        // carry.
        post("projectList", body, new TypeToken<List<ProjectListResponse>>() {
        }.getType(), new ProtocolRequest.Callback<List<ProjectListResponse>>() {
            @Override
            public void onSuccess(List<ProjectListResponse> data, String cookie) {
                view.onProjectListSuccess(data);
            }

            @Override
            public void onFailure(ProtocolException e) {
                view.onProjectListFailed(e);
            }
        });
    }
}

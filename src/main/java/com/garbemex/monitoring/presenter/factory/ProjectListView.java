/*
 * Callbacks for the project list; start has an empty default, so a screen must implement only
 * failure and success.
 */
package com.garbemex.monitoring.presenter.factory;

import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.bean.response.ProjectListResponse;

import java.util.List;

public interface ProjectListView {

    default void onProjectListStart() {
    }

    void onProjectListFailed(ProtocolException pe);

    void onProjectListSuccess(List<ProjectListResponse> list);
}

/*
 * Request body for a project's points, keyed by user id and then project id in constructor order,
 * with getters and setters for both.
 */
package com.garbemex.monitoring.protocols.bean.request;

/**
 * 获取工程点位请求
 *
 */

public class ProjectPointerRequest {

    /**
     * userId : 12
     * projectId : 3
     */

    public Number userId;
    public Number projectId;

    public ProjectPointerRequest(Number userId, Number projectId) {
        this.userId = userId;
        this.projectId = projectId;
    }

    public Number getProjectId() {
        return projectId;
    }

    public Number getUserId() {
        return userId;
    }

    public void setProjectId(Number projectId) {
        this.projectId = projectId;
    }

    public void setUserId(Number userId) {
        this.userId = userId;
    }
}

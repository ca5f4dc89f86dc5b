/*
 * Request body for an alarm count lookup. It carries a user id and a project id as Number fields,
 * which the constructor sets and plain getters and setters expose.
 */
package com.garbemex.monitoring.protocols.bean.request;

/**
 * 获取报警信息数量请求
 *
 */

public class AlarmCountInfoRequest {
    public Number userId;
    public Number projectId;

    public AlarmCountInfoRequest(Number userId, Number projectId) {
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

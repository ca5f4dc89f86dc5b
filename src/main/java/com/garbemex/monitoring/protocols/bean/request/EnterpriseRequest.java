/*
 * Request body for the enterprises a user belongs to, keyed by user id and project id. Both are
 * Number fields set in the constructor.
 */
package com.garbemex.monitoring.protocols.bean.request;

/**
 * 获取用户所属企业请求
 *
 */

public class EnterpriseRequest {

    /**
     * userId : 1
     * projectId : 2
     */

    public Number userId;
    public Number projectId;

    public EnterpriseRequest(Number userId, Number projectId) {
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

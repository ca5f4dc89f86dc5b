/*
 * Request body for one project's info, keyed by factory id and user id. The constructor takes
 * factoryId first, the reverse of the user-first order in EnterpriseRequest.
 */
package com.garbemex.monitoring.protocols.bean.request;

/**
 * 获取工程信息请求
 *
 */

public class ProjectInfoRequest {

    /**
     * factoryId : 2
     * userId : 1
     */

    public Number factoryId;
    public Number userId;

    public ProjectInfoRequest(Number factoryId, Number userId) {
        this.factoryId = factoryId;
        this.userId = userId;
    }

    public Number getFactoryId() {
        return factoryId;
    }

    public Number getUserId() {
        return userId;
    }

    public void setFactoryId(Number factoryId) {
        this.factoryId = factoryId;
    }

    public void setUserId(Number userId) {
        this.userId = userId;
    }
}

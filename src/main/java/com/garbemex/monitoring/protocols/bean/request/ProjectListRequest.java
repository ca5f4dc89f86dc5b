/*
 * Request body for a user's project list. The user id is a Number while partnerId is a String, and
 * both are set only through the constructor.
 */
package com.garbemex.monitoring.protocols.bean.request;

/**
 * 获取工程列表请求
 *
 */

public class ProjectListRequest {

    /**
     * userId : 1
     * partnerId : 2
     */

    public Number userId;
    public String partnerId;

    public ProjectListRequest(Number userId, String partnerId) {
        this.userId = userId;
        this.partnerId = partnerId;
    }
}

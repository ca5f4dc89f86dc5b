/*
 * Request body carrying only the user id, set in the constructor and reachable through a getter
 * and a setter.
 */
package com.garbemex.monitoring.protocols.bean.request;

/**
 * 获取用户个人信息
 *
 */

public class PersonalInfoRequest {

    /**
     * userId : 12
     */

    public Number userId;

    public PersonalInfoRequest(Number userId) {
        this.userId = userId;
    }

    public Number getUserId() {
        return userId;
    }

    public void setUserId(Number userId) {
        this.userId = userId;
    }
}

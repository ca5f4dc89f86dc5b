/*
 * Wraps a single user id for requesting that user's projects; the constructor fills it.
 */
package com.garbemex.monitoring.protocols.bean.request;

public class UserProjectRequest {

    public Number userId;

    public UserProjectRequest(Number userId) {
        this.userId = userId;
    }

    public Number getUserId() {
        return userId;
    }

    public void setUserId(Number userId) {
        this.userId = userId;
    }
}

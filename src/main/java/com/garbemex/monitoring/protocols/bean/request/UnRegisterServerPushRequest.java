package com.garbemex.monitoring.protocols.bean.request;

public class UnRegisterServerPushRequest {

    public String deviceToken;
    public int userId;

    /**
     * deviceToken is stored without checks; userId is a primitive int, so it
     * cannot be null.
     */
    public UnRegisterServerPushRequest(String deviceToken, int userId) {

        this.deviceToken = deviceToken;
        this.userId = userId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public int getUserId() {
        return userId;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}

/*
 * Request body that registers this device for server push. It holds a device token, the user id,
 * device type and version strings and a bound id, all set by the constructor. userId is a
 * primitive int here, unlike the Number user ids in the other requests, so a caller holding a
 * Number has to narrow it to fit.
 */
package com.garbemex.monitoring.protocols.bean.request;

/**
 * 注册服务器推送信息
 *
 */

public class RegisterServerPushRequest {

    /**
     * deviceToken : 1
     * userId : 1
     * deviceType : 1
     * deviceVersion : 1
     * boundId : 1
     */

    public String deviceToken;
    public int userId;
    public String deviceType;
    public String deviceVersion;
    public String boundId;

    /**
     * Every argument but userId is a String, so passing two of them in the wrong order still
     * compiles.
     */
    public RegisterServerPushRequest(String deviceToken, int userId, String deviceType, String deviceVersion, String boundId) {
        this.deviceToken = deviceToken;
        this.userId = userId;
        this.deviceType = deviceType;
        this.deviceVersion = deviceVersion;
        this.boundId = boundId;
    }

    public String getBoundId() {
        return boundId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public int getUserId() {
        return userId;
    }

    public void setBoundId(String boundId) {
        this.boundId = boundId;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}

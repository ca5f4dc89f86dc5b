/*
 * Request body for one device's point curve: user, device and project ids, an int data type and a
 * date string. The single constructor sets all of these.
 */
package com.garbemex.monitoring.protocols.bean.request;

/**
 * 设备点位曲线查询请求
 *
 */

public class DeviceCurveRequest {

    /**
     * This is the only constructor, so every instance is built with all five values supplied.
     */
    public DeviceCurveRequest(Number userId, Number deviceId, Number projectId, int dataType, String dateTime) {
        this.userId = userId;
        this.deviceId = deviceId;
        this.projectId = projectId;
        this.dataType = dataType;
        this.dateTime = dateTime;
    }

    /**
     * userId : 3
     * deviceId : 5204
     * projectId : 2
     * dataType : 1
     * dateTime : "2017-07-04"
     */

    public Number userId;
    public Number deviceId;
    public Number projectId;
    // 数据类型
    public int dataType;
    /**
     * Date-only in the sample above, unlike the date-and-time strings in the alarm query sample.
     */
    public String dateTime;

    public String getDateTime() {
        return dateTime;
    }

    public int getDataType() {
        return dataType;
    }

    public Number getDeviceId() {
        return deviceId;
    }

    public Number getProjectId() {
        return projectId;
    }

    public Number getUserId() {
        return userId;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setDeviceId(Number deviceId) {
        this.deviceId = deviceId;
    }

    public void setProjectId(Number projectId) {
        this.projectId = projectId;
    }

    public void setUserId(Number userId) {
        this.userId = userId;
    }
}

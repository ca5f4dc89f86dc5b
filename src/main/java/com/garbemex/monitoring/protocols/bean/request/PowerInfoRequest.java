/*
 * Request body for a power usage curve of one device in one factory between a begin and an end
 * date. Unlike most requests here, factoryId and deviceId are Strings, so numeric ids must be
 * passed as text.
 */
package com.garbemex.monitoring.protocols.bean.request;

/**
 * 用电曲线请求
 *
 */

public class PowerInfoRequest {

    /**
     * factoryId : 1
     * deviceId : 1
     * beginTime : 2017-09-14
     * endTime : 2017-09-22
     */

    public String factoryId;
    public String deviceId;
    public String beginTime;
    public String endTime;

    /**
     * Argument order is factory, device, begin, end. All four are Strings, so a swapped pair still
     * compiles.
     */
    public PowerInfoRequest(String factoryId, String deviceId, String beginTime, String endTime) {
        this.factoryId = factoryId;
        this.deviceId = deviceId;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFactoryId() {
        return factoryId;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }
}

/*
 * Request body for one device's history data: factory and device ids, an int point type and a date
 * string. There is no constructor, so the ids and date start null and pointType starts at 0 until
 * the setters run.
 */
package com.garbemex.monitoring.protocols.bean.request;

/**
 * 历史数据请求
 *
 */

public class HistoryDataOfDeviceRequest {
    public Number factoryId;
    /**
     * 设备ID
     */
    public Number deviceId;

    /**
     * 点位类型
     */
    public int pointType;

    /**
     * 时间
     */
    public String date;

    public String getDate() {
        return date;
    }

    public Number getDeviceId() {
        return deviceId;
    }

    public Number getFactoryId() {
        return factoryId;
    }

    public int getPointType() {
        return pointType;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeviceId(Number deviceId) {
        this.deviceId = deviceId;
    }

    public void setFactoryId(Number factoryId) {
        this.factoryId = factoryId;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }
}

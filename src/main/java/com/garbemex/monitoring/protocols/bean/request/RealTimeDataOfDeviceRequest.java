/*
 * Request body for one page of a factory's real-time device data. There is no constructor, so
 * deviceId and factoryId start null and both paging ints start at 0 until set. The sample shows
 * page 1 with size 100.
 */
package com.garbemex.monitoring.protocols.bean.request;

/**
 * 实时数据请求
 *
 */

public class RealTimeDataOfDeviceRequest {

    /**
     * deviceId : 0
     * factoryId : 3
     * pageNo : 1
     * pageSize : 100
     */

    public Number deviceId;
    public Number factoryId;
    public int pageNo;
    public int pageSize;

    public Number getDeviceId() {
        return deviceId;
    }

    public Number getFactoryId() {
        return factoryId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setDeviceId(Number deviceId) {
        this.deviceId = deviceId;
    }

    public void setFactoryId(Number factoryId) {
        this.factoryId = factoryId;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}

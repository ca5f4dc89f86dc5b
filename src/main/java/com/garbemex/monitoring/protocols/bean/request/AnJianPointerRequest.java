/*
 * Request body asking for the points of one factory, limited to the device type codes in the list.
 * The constructor sets both fields, and getters and setters expose them.
 */
package com.garbemex.monitoring.protocols.bean.request;

import java.util.List;

/**
 * 获取安检点位请求
 *
 */

public class AnJianPointerRequest {

    /**
     * 企业ID
     */
    public Number factoryId;


    /**
     * 设备类型集合
     */
    public List<Integer> deviceTypes;

    public AnJianPointerRequest(Number factoryId, List<Integer> deviceTypes) {
        this.factoryId = factoryId;
        this.deviceTypes = deviceTypes;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this request.
     */
    public List<Integer> getDeviceTypes() {
        return deviceTypes;
    }

    public Number getFactoryId() {
        return factoryId;
    }

    public void setDeviceTypes(List<Integer> deviceTypes) {
        this.deviceTypes = deviceTypes;
    }

    public void setFactoryId(Number factoryId) {
        this.factoryId = factoryId;
    }
}

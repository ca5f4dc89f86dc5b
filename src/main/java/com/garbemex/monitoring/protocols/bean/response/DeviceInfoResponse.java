/*
 * Pairs a numeric id with a description string.
 */
package com.garbemex.monitoring.protocols.bean.response;

public class DeviceInfoResponse {

    public Number id;
    public String desc;

    public DeviceInfoResponse() {}

    public String getDesc() {
        return desc;
    }

    public Number getId() {
        return id;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(Number id) {
        this.id = id;
    }

    /**
     * This constructor takes desc before id, which is the reverse of the field order, so check the
     * argument order at each call site.
     */
    public DeviceInfoResponse(String desc, Number id) {
        this.desc = desc;
        this.id = id;
    }
}

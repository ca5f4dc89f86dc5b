/*
 * Holds a single timestamped numeric reading for one point, with dataTime kept as an unparsed
 * string.
 */
package com.garbemex.monitoring.protocols.bean.response;

public class SmokeStateResponse {

    public String dataTime;
    public Number pointId;
    public Number value;

    /**
     * Arguments come in the order pointId, dataTime, value, which differs from the field
     * declaration order.
     */
    public SmokeStateResponse(Number pointId, String dataTime, Number value) {
        this.pointId = pointId;
        this.dataTime = dataTime;
        this.value = value;
    }

    public String getDataTime() {
        return dataTime;
    }

    public Number getPointId() {
        return pointId;
    }

    public Number getValue() {
        return value;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }

    public void setPointId(Number pointId) {
        this.pointId = pointId;
    }

    public void setValue(Number value) {
        this.value = value;
    }
}

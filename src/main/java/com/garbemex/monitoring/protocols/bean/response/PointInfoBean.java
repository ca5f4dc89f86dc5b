/*
 * Holds one measurement point's id, name and unit. pointId is a Number, so callers pick the
 * numeric type when reading it, and null marks an unset id.
 */
package com.garbemex.monitoring.protocols.bean.response;

public class PointInfoBean {
    public Number pointId;
    public String pointName;
    public String unit;

    public Number getPointId() {
        return pointId;
    }

    public String getPointName() {
        return pointName;
    }

    public String getUnit() {
        return unit;
    }

    public void setPointId(Number pointId) {
        this.pointId = pointId;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}

/*
 * Carries one measurement series: a list of time/value samples plus summary fields for its
 * maximum, minimum, name, point type and unit. The summary values are stored beside the samples
 * rather than computed from them here, so nothing makes them agree with curveData. Boxed types
 * (Double, Integer, Float) let each number be absent as null.
 */
package com.garbemex.monitoring.protocols.bean.response;

import java.util.List;

public class HistoryDataOfDeviceResponse {
    public List<CurveDataBean> curveData;
    public String maxTime;
    public Double maxValue;
    public String minTime;
    public Double minValue;
    public String name;
    public Integer pointType;
    public String unit;

    public List<CurveDataBean> getCurveData() {
        return curveData;
    }

    public String getMaxTime() {
        return maxTime;
    }

    public Double getMaxValue() {
        return maxValue;
    }

    public String getMinTime() {
        return minTime;
    }

    public Double getMinValue() {
        return minValue;
    }

    public String getName() {
        return name;
    }

    public Integer getPointType() {
        return pointType;
    }

    public String getUnit() {
        return unit;
    }

    public void setCurveData(List<CurveDataBean> curveData) {
        this.curveData = curveData;
    }

    public void setMaxTime(String maxTime) {
        this.maxTime = maxTime;
    }

    public void setMaxValue(Double maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinTime(String minTime) {
        this.minTime = minTime;
    }

    public void setMinValue(Double minValue) {
        this.minValue = minValue;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPointType(Integer pointType) {
        this.pointType = pointType;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * One sample in the series. Its value is a boxed Float, so null can mark a missing reading.
     */
    public static class CurveDataBean {
        public Integer pkid;
        public String time;
        public Float value;

        /**
         * Unboxes pkid to int, so pkid must be set first; a null pkid throws NullPointerException
         * here.
         */
        public int getPkid() {
            return pkid;
        }

        public String getTime() {
            return time;
        }

        public Float getValue() {
            return value;
        }

        public void setPkid(int pkid) {
            this.pkid = pkid;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setValue(Float value) {
            this.value = value;
        }
    }
}

/*
 * Holds three power readings, begin, end and real, as Number values. Nothing here derives one from
 * another, and each is null until set.
 */
package com.garbemex.monitoring.protocols.bean.response;

public class PowerInfoResponse {
    public Number beginPower;
    public Number endPower;
    public Number realPower;

    public Number getBeginPower() {
        return beginPower;
    }

    public Number getEndPower() {
        return endPower;
    }

    public Number getRealPower() {
        return realPower;
    }

    public void setBeginPower(Number beginPower) {
        this.beginPower = beginPower;
    }

    public void setEndPower(Number endPower) {
        this.endPower = endPower;
    }

    public void setRealPower(Number realPower) {
        this.realPower = realPower;
    }
}

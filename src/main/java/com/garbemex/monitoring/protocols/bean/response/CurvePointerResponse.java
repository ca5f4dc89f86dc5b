/*
 * Gson fills the three public fields of one curve sample by their JSON names; the getters only
 * read them back.
 */
package com.garbemex.monitoring.protocols.bean.response;

/**
 * One sample of a device curve: {"value":19.54,"timeStamp":1502955659240,"status":1}.
 */
public class CurvePointerResponse {

    public double value;
    public long timeStamp;
    public int status;

    public double getValue() {
        return value;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getStatus() {
        return status;
    }
}

/*
 * Holds who confirmed an alarm and when, both as plain strings.
 */
package com.garbemex.monitoring.protocols.bean.response;

public class AlarmConfirmResponse {

    public String confirmer;
    public String confirmTime;

    /**
     * Leaves confirmer and confirmTime null until their setters are called.
     */
    public AlarmConfirmResponse() {}

    public String getConfirmTime() {
        return confirmTime;
    }

    public String getConfirmer() {
        return confirmer;
    }

    public void setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }

    public void setConfirmer(String confirmer) {
        this.confirmer = confirmer;
    }
}

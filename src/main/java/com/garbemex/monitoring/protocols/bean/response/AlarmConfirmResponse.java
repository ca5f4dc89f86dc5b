package com.garbemex.monitoring.protocols.bean.response;

public class AlarmConfirmResponse {

    public String confirmer;
    public String confirmTime;

    public AlarmConfirmResponse() {}

    /**
     * getConfimeTime and setConfimeTime are the accessors for confirmTime; no method is named
     * after the field.
     */
    public String getConfimeTime() {
        return confirmTime;
    }

    public String getConfirmer() {
        return confirmer;
    }

    public void setConfimeTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }

    public void setConfirmer(String confirmer) {
        this.confirmer = confirmer;
    }
}

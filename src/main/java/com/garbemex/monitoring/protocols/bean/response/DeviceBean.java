/*
 * Describes a faulty device: its id and name, its type id and type name, and the list of questions
 * reported for it.
 */
package com.garbemex.monitoring.protocols.bean.response;

import java.util.List;

/**
 * **********************************************************************
 * <p/>
 * description: 设备故障设备
 * </p>
 * <p/>
 * **********************************************************************
 */

public class DeviceBean {

    /**
     * deviceId and deviceTypeId are primitive ints that read as 0 when not set. The name fields
     * read as null.
     */
    public int deviceId;
    public String deviceName;
    public int deviceTypeId;
    public String deviceTypeName;
    /**
     * Stays null when absent.
     */
    public List<QuestionBean> question;


    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getDeviceTypeId() {
        return deviceTypeId;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    /**
     * Returns the stored list itself, or null when none was set. Changes a caller makes to the
     * list also change this bean.
     */
    public List<QuestionBean> getQuestion() {
        return question;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceTypeId(int deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    /**
     * Stores the reference given, so a list the caller changes later also changes here.
     */
    public void setQuestion(List<QuestionBean> question) {
        this.question = question;
    }
}

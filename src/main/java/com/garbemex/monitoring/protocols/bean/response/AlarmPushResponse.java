/*
 * Describes one alarm push: the group, project and device ids it refers to, plus a type and
 * content string.
 */
package com.garbemex.monitoring.protocols.bean.response;

public class AlarmPushResponse {

    /**
     * The three ids are primitive ints, so an id that was never set reads as 0, while type and
     * content read as null.
     */
    public int groupid;
    public int projectid;
    public int deviceid;
    public String type;
    public String content;

    public AlarmPushResponse() {

    }

    public String getContent() {
        return content;
    }

    public int getDeviceid() {
        return deviceid;
    }

    public int getGroupid() {
        return groupid;
    }

    public int getProjectid() {
        return projectid;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeviceid(int deviceid) {
        this.deviceid = deviceid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public void setProjectid(int projectid) {
        this.projectid = projectid;
    }

    public void setType(String type) {
        this.type = type;
    }
}

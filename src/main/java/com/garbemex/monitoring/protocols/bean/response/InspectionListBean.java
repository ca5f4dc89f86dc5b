/*
 * Holds one inspection entry's uploader, upload time and scene description as strings. The only
 * constructor takes all three values, so every instance starts with what the caller supplied,
 * which may be null.
 */
package com.garbemex.monitoring.protocols.bean.response;

public class InspectionListBean {
    public String uploadPerson;
    public String uploadTime;
    public String sceneDescription;

    public InspectionListBean(String uploadPerson, String uploadTime, String sceneDescription) {
        this.uploadPerson = uploadPerson;
        this.uploadTime = uploadTime;
        this.sceneDescription = sceneDescription;
    }

    public String getSceneDescription() {
        return sceneDescription;
    }

    public String getUploadPerson() {
        return uploadPerson;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setSceneDescription(String sceneDescription) {
        this.sceneDescription = sceneDescription;
    }

    public void setUploadPerson(String uploadPerson) {
        this.uploadPerson = uploadPerson;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    /**
     * Quotes each value, so a null field prints as uploadPerson='null'.
     */
    @Override
    public String toString() {
        return "InspectionListBean{" +
                "uploadPerson='" + uploadPerson + '\'' +
                ", uploadTime='" + uploadTime + '\'' +
                ", sceneDescription='" + sceneDescription + '\'' +
                '}';
    }
}

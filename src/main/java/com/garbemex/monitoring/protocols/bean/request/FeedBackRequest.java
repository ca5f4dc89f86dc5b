/*
 * Request body for user feedback. The constructor fills only userID, content and feedBackTime.
 * appType stays 0, and appVersion, concatWay and email stay null until their setters are called.
 */
package com.garbemex.monitoring.protocols.bean.request;

/**
 * 意见反馈
 *
 */

public class FeedBackRequest {


    /**
     * appType : 内容
     * appVersion : 1.0
     * concatWay : 联系方式
     * content : 1
     * email :
     * feedBackTime : 1497948464589
     * userID : 1
     */

    public int appType;
    public String appVersion;
    public String concatWay;
    public String content;
    public String email;
    /**
     * Held as a String rather than a number, so the caller decides how the time is written.
     */
    public String feedBackTime;
    public Number userID;

    /**
     * The argument order is user, content, time, and the last two are both Strings, so swapping
     * them still compiles.
     */
    public FeedBackRequest(Number userID, String content, String feedBackTime) {
        this.userID = userID;
        this.content = content;
        this.feedBackTime = feedBackTime;
    }

    public int getAppType() {
        return appType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getConcatWay() {
        return concatWay;
    }

    public String getContent() {
        return content;
    }

    public String getEmail() {
        return email;
    }

    public String getFeedBackTime() {
        return feedBackTime;
    }

    public Number getUserID() {
        return userID;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setConcatWay(String concatWay) {
        this.concatWay = concatWay;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFeedBackTime(String feedBackTime) {
        this.feedBackTime = feedBackTime;
    }

    public void setUserID(Number userID) {
        this.userID = userID;
    }
}

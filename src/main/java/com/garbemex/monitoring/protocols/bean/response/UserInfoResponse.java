/*
 * Flat holder for a user's profile as returned by the server, with one public field per attribute
 * and a getter and setter for each. Every field starts as null, so any attribute absent from the
 * response stays null and callers must check before use.
 */
package com.garbemex.monitoring.protocols.bean.response;

/**
 * 获取用户信息返回消息
 */

public class UserInfoResponse {

    public String companyName;
    public String contactWay;
    public String email;
    public String fullName;
    /**
     * The two identifiers are typed as Number rather than a fixed primitive, so code that compares
     * them should convert first, e.g. with longValue(), instead of relying on equals across
     * numeric subtypes.
     */
    public Number partnerPkId;
    public Number userId;
    public String userName;
    public String weixinNumber;

    public String getCompanyName() {
        return companyName;
    }

    public String getContactWay() {
        return contactWay;
    }

    public String getEmail() {
        return email;
    }

    public String getFullName() {
        return fullName;
    }

    public Number getPartnerPkId() {
        return partnerPkId;
    }

    public Number getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getWeixinNumber() {
        return weixinNumber;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setPartnerPkId(Number partnerPkId) {
        this.partnerPkId = partnerPkId;
    }

    public void setUserId(Number userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWeixinNumber(String weixinNumber) {
        this.weixinNumber = weixinNumber;
    }
}

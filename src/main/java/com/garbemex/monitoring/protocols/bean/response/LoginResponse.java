/*
 * Holds the values for a logged-in user: names, numeric ids, a role id, a partner id and a list of
 * module ids. The ids are typed as Number, so callers choose intValue or longValue themselves.
 */
package com.garbemex.monitoring.protocols.bean.response;

import java.util.List;

/**
 * 用于解析登录请求成功时的JSON对象
 */

public class LoginResponse {

    public String fullName;
    public Number userId;
    public String userName;
    /**
     * Module ids as Integers. The list is null until set.
     */
    public List<Integer> modules;
    public Number appRoleId;
    public String partnerId;

    public Number getAppRoleId() {
        return appRoleId;
    }

    public String getFullName() {
        return fullName;
    }

    public List<Integer> getModules() {
        return modules;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public Number getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAppRoleId(Number appRoleId) {
        this.appRoleId = appRoleId;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setModules(List<Integer> modules) {
        this.modules = modules;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setUserId(Number userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Prints fullName and userName quoted and the numeric and list fields unquoted, so a null list
     * appears as modules=null.
     */
    @Override
    public String toString() {
        return "LoginResponse{" +
                "fullName='" + fullName + '\'' +
                ", userId=" + userId +
                ", userName='" + userName + '\'' +
                ", modules=" + modules +
                ", appRoleId=" + appRoleId +
                '}';
    }
}

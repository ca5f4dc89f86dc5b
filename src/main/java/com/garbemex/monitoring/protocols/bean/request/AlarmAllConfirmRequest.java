/*
 * Request body that confirms alarms for one user across several factory ids at once, with one
 * remark for the whole call.
 */
package com.garbemex.monitoring.protocols.bean.request;

/**
 * 企业列表一键报警确认请求请求
 *
 */
public class AlarmAllConfirmRequest {
    public Number userId;
    public Number[] factoryIds;
    public String remark;

    public AlarmAllConfirmRequest(Number userId, Number[] factoryIds, String remark) {
        this.userId = userId;
        this.factoryIds = factoryIds;
        this.remark = remark;
    }
}

/*
 * Holds the summary counts for alarms: alarm totals, running days, alarm points split by severity,
 * and joined points and users.
 */
package com.garbemex.monitoring.protocols.bean.response;

/**
 * **********************************************************************
 * <p>
 * description: 获取报警汇总的V2版本数据
 * </p>
 * <p>
 * **********************************************************************
 */

public class AlarmCountResponse {

    /**
     * Every count is a boxed Integer, so a value that was never set stays null rather than 0.
     * Callers that unbox it into an int, or do arithmetic on it, get a NullPointerException for a
     * missing count.
     */
    public Integer alarmCount;
    public Integer alarmUsers;
    public Integer runningDays;
    /**
     * Ordinary, serious and urgency points are three separate counters. The class does not check
     * that they add up to any other field here.
     */
    public Integer ordinaryAlarmPoints;
    public Integer seriousAlarmPoints;
    public Integer urgencyAlarmPoints;
    /**
     * joinPoints and joinUsers are set independently of alarmUsers. No field is derived from
     * another.
     */
    public Integer joinPoints;
    public Integer joinUsers;

    public Integer getAlarmCount() {
        return alarmCount;
    }

    public Integer getAlarmUsers() {
        return alarmUsers;
    }

    public Integer getJoinPoints() {
        return joinPoints;
    }

    public Integer getJoinUsers() {
        return joinUsers;
    }

    public Integer getOrdinaryAlarmPoints() {
        return ordinaryAlarmPoints;
    }

    public Integer getRunningDays() {
        return runningDays;
    }

    public Integer getSeriousAlarmPoints() {
        return seriousAlarmPoints;
    }

    public Integer getUrgencyAlarmPoints() {
        return urgencyAlarmPoints;
    }

    public void setAlarmCount(Integer alarmCount) {

        this.alarmCount = alarmCount;
    }

    public void setAlarmUsers(Integer alarmUsers) {

        this.alarmUsers = alarmUsers;
    }

    public void setJoinPoints(Integer joinPoints) {

        this.joinPoints = joinPoints;
    }

    public void setJoinUsers(Integer joinUsers) {

        this.joinUsers = joinUsers;
    }

    public void setOrdinaryAlarmPoints(Integer ordinaryAlarmPoints) {

        this.ordinaryAlarmPoints = ordinaryAlarmPoints;
    }

    public void setRunningDays(Integer runningDays) {

        this.runningDays = runningDays;
    }

    public void setSeriousAlarmPoints(Integer seriousAlarmPoints) {

        this.seriousAlarmPoints = seriousAlarmPoints;
    }

    public void setUrgencyAlarmPoints(Integer urgencyAlarmPoints) {

        this.urgencyAlarmPoints = urgencyAlarmPoints;
    }
}

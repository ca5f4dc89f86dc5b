/*
 * Request body for an alarm query. It filters by level, type, device, project, user, a begin and
 * end time string and a set of handle states, and it pages with pageNo and pageSize and orders
 * with a list of name/value sort entries. There is no constructor, so every field keeps its
 * default until a setter assigns it. The Number fields, strings, array and list start null, while
 * the int paging fields start at 0.
 */
package com.garbemex.monitoring.protocols.bean.request;

import java.util.List;

/**
 * 报警查询本地聚合接口请求
 *
 */

public class AlarmQueryRequest {

    /**
     * alarmLevel : 10
     * alarmType : 0
     * beginTime : 2017-08-14 11:11:11
     * deviceId : 0
     * endTime : 2017-08-31 11:11:11
     * handleState : [1,2,3]
     * pageNo : 1
     * pageSize : 10
     * projectId : 10
     * queryType : 0
     * sorts : [{"name":"","value":""}]
     * userId : 10
     */

    public Number alarmLevel;
    public Number alarmType;
    public String beginTime;
    public Number deviceId;
    public String endTime;
    /**
     * As an int this is never null and holds 0 until set; the sample above starts pages at 1.
     */
    public int pageNo;
    public int pageSize;
    public Number projectId;
    public Number queryType;
    public Number userId;
    /**
     * Several states can be sent in one query, as the sample's three-value list shows.
     */
    public int[] handleState;
    /**
     * Each entry is a SortsBean. The sample shows a single entry with both strings empty.
     */
    public List<SortsBean> sorts;


    public Number getAlarmLevel() {
        return alarmLevel;
    }

    public Number getAlarmType() {
        return alarmType;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public Number getDeviceId() {
        return deviceId;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Returns the stored array itself, so a caller that changes its elements changes this request.
     */
    public int[] getHandleState() {
        return handleState;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public Number getProjectId() {
        return projectId;
    }

    public Number getQueryType() {
        return queryType;
    }

    public List<SortsBean> getSorts() {
        return sorts;
    }

    public Number getUserId() {
        return userId;
    }

    public void setAlarmLevel(Number alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    public void setAlarmType(Number alarmType) {
        this.alarmType = alarmType;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setDeviceId(Number deviceId) {
        this.deviceId = deviceId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Keeps the caller's array as is, with no copy.
     */
    public void setHandleState(int[] handleState) {
        this.handleState = handleState;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setProjectId(Number projectId) {
        this.projectId = projectId;
    }

    public void setQueryType(Number queryType) {
        this.queryType = queryType;
    }

    public void setSorts(List<SortsBean> sorts) {
        this.sorts = sorts;
    }

    public void setUserId(Number userId) {
        this.userId = userId;
    }

    /**
     * One sort entry as a name/value string pair; neither string is checked here.
     */
    public static class SortsBean {

        public String name;
        public String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}

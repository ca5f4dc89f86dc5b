/*
 * Holds the factory id and date range for a weekly report request, filled only through setters.
 */
package com.garbemex.monitoring.protocols.bean.request;

/**
 * **********************************************************************
 * <p>
 * description: 周报请求参数
 * </p>
 * <p>
 * **********************************************************************
 */

public class WeekReportRequest {

    /**
     * There is no constructor, so endDate, factoryId and startDate stay null until their setters
     * run. Both dates are plain strings and are stored without any format or order check.
     */
    public String endDate;
    public Number factoryId;
    public String startDate;

    public String getEndDate() {
        return endDate;
    }

    public Number getFactoryId() {
        return factoryId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setFactoryId(Number factoryId) {
        this.factoryId = factoryId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}

/*
 * Request body carrying one inspection id as a string, set by the constructor.
 */
package com.garbemex.monitoring.protocols.bean.request;

/**
 * 巡检工单详情请求.
 *
 */

public class InspectionDetailRequest {
    public String inspectionId;

    public InspectionDetailRequest(String inspectionId) {
        this.inspectionId = inspectionId;
    }
}

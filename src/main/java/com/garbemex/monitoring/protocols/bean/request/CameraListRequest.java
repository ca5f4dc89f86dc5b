/*
 * Request body for a camera list, keyed by project id and operator type. Both are Number fields
 * set in the constructor and open to change through the setters.
 */
package com.garbemex.monitoring.protocols.bean.request;

/**
 * 摄像头列表请求.
 *
 */

public class CameraListRequest {
    public Number projectId;
    public Number operatorType;

    public CameraListRequest(Number projectId, Number operatorType) {
        this.projectId = projectId;
        this.operatorType = operatorType;
    }

    public Number getOperatorType() {
        return operatorType;
    }

    public Number getProjectId() {
        return projectId;
    }

    public void setOperatorType(Number operatorType) {
        this.operatorType = operatorType;
    }

    public void setProjectId(Number projectId) {
        this.projectId = projectId;
    }
}

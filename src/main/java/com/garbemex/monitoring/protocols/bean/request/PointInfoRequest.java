/*
 * Request body for one device's point table, filtered by a list of point types and paged. pageNo
 * and pageSize are Integer here, so unlike the int paging fields in other requests they can be
 * null.
 */
package com.garbemex.monitoring.protocols.bean.request;

import java.util.List;

/**
 * 获取设备某类（四遥）点位信息表 请求
 *
 */

public class PointInfoRequest {

    /**
     * Sets all four fields; with no getters or setters, the public fields are the only way to
     * reach them later.
     */
    public PointInfoRequest(Number deviceId, List<Number> pointTypes, Integer pageNo, Integer pageSize) {
        this.deviceId = deviceId;
        this.pointTypes = pointTypes;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    /**
     * deviceId : 1
     * pageNo : 1
     * pageSize : 100
     * pointTypes : [1]
     */

    public Number deviceId;
    public Integer pageNo;
    public Integer pageSize;
    public List<Number> pointTypes;

}

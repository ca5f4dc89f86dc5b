/*
 * Request body listing the point ids whose detector state is wanted.
 */
package com.garbemex.monitoring.protocols.bean.request;

import java.util.List;

/**
 * 探测器（区分模块）
 *
 */
public class SmokeStateRequest {

    /**
     * 设备点位Id
     */
    public List<Number> pointIds;

    /**
     * Stores the caller's list as given, with no copy.
     */
    public SmokeStateRequest(List<Number> pointIds) {
        this.pointIds = pointIds;
    }
}

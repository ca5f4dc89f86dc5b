package com.garbemex.monitoring.protocols.bean.response;

/**
 * 占位类，用于规范返回json中data类型为空
 */

public class PlaceHolderInfoResponse {
}

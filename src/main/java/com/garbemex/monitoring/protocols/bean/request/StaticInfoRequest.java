/*
 * Request body with a single business type string. The field name BussType starts with a capital
 * letter and is kept exactly as spelled.
 */
package com.garbemex.monitoring.protocols.bean.request;

/**
 * 获取静态信息的时候需要传递的参数
 *
 */

public class StaticInfoRequest {
    public StaticInfoRequest(String bussType) {
        BussType = bussType;
    }

    public String BussType;

    public String getBussType() {
        return BussType;
    }

    public void setBussType(String bussType) {
        BussType = bussType;
    }
}

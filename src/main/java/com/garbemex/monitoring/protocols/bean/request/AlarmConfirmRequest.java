/*
 * Request body that confirms a batch of fault events by their string ids, with one remark for the
 * batch.
 */
package com.garbemex.monitoring.protocols.bean.request;

import java.util.List;

/**
 * 报警批量确认请求.
 *
 */

public class AlarmConfirmRequest {
    public List<String> faultEventIds;
    public String remark;

    public AlarmConfirmRequest(List<String> faultEventIds, String remark) {
        this.faultEventIds = faultEventIds;
        this.remark = remark;
    }
}

/*
 * Request body for a switch control command: the target device id, a boolean order and a string
 * key. All three are set once by the constructor, and there are no accessors.
 */
package com.garbemex.monitoring.protocols.bean.request;

/**
 * 发送控制指令请求类
 *
 */

public class SendSwitchOrderRequest {
    public SendSwitchOrderRequest(Number deviceId, boolean order, String key) {
        this.deviceId = deviceId;
        this.order = order;
        this.key = key;
    }

    public Number deviceId;
    public boolean order;
    public String key;
}

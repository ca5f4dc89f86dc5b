/*
 * Empty response type; it declares no fields, so it carries no data.
 */
package com.garbemex.monitoring.protocols.bean.response;

public class SendSwitchOrderResponse {
}

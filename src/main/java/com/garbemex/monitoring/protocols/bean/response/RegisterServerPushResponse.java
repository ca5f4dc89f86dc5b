/*
 * Empty response type with only a no-argument constructor and no fields.
 */
package com.garbemex.monitoring.protocols.bean.response;

public class RegisterServerPushResponse {

    public RegisterServerPushResponse() {
    }
}

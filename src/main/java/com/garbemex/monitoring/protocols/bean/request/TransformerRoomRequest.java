/*
 * Holds the factory id sent when requesting transformer-room status, set at construction and
 * changeable later through the setter.
 */
package com.garbemex.monitoring.protocols.bean.request;

/**
 * **********************************************************************
 * <p>
 * description: 变压器室状态基础Request对象类
 * </p>
 * <p>
 * **********************************************************************
 */

public class TransformerRoomRequest {

    /**
     * Kept as a Number, so the factory id can be any numeric type, or null when none is given.
     */
    public Number factoryId;

    public TransformerRoomRequest(Number factoryId) {
        this.factoryId = factoryId;
    }

    public Number getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(Number factoryId) {
        this.factoryId = factoryId;
    }
}

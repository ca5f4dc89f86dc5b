package com.garbemex.monitoring.protocols.bean.response;

import java.io.Serializable;

/**
 * One entry of a static dictionary (alarm levels, alarm types, handle states): id plus its text.
 */
public class StaticInfoResponse implements Serializable {
    public static final long serialVersionUID = 2650931734569811301L;

    public String desc;
    public String id;

    public StaticInfoResponse(String desc, String id) {
        this.desc = desc;
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }
}

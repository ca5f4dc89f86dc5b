package com.garbemex.monitoring.protocols.bean.response;

/**
 * The stored feedback as the server answers it.
 */
public class FeedbackInfoBean {

    public Number id;
    public String content;
    public String feedBackTime;
}

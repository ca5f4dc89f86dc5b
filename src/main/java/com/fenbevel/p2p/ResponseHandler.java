/*
 * Holds a response message and one optional callback that receives it as a string; both start
 * null, and setCallback replaces any earlier callback.
 */
package com.fenbevel.p2p;

public class ResponseHandler {

    public ResponseCallback mCallback;
    public String mRspMessage;

    public ResponseHandler()
    {
        mRspMessage = null;
        mCallback = null;
    }

    public interface ResponseCallback
    {
        public void onResponseCallback(String rspMessage);
    }

    public ResponseCallback getCallback() {
        return mCallback;
    }

    public void setCallback(ResponseCallback mCallback) {
        this.mCallback = mCallback;
    }
}

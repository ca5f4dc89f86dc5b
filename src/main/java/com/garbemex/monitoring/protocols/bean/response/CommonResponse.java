/*
 * A generic response envelope: a numeric status, a message, a cookie string and a list of typed
 * data items.
 */
package com.garbemex.monitoring.protocols.bean.response;

import java.util.List;

/*********************************************************************************

 *

 *      description: 在设备管理、告警管理中，比较使用此 Bean

 *      </p>

 *      <p>

 ********************************************************************************/

public class CommonResponse<T> {

    /**
     * The status is a Number, so it may hold any numeric type or be null. Callers must convert it
     * before comparing it to a code.
     */
    public Number         status;

    public String         msg;

    public String         cookie;

    public List<T> data;

    public String getCookie() {

        return cookie;
    }

    public List<T> getData() {

        return data;
    }

    public String getMsg() {

        return msg;
    }

    public Number getStatus() {

        return status;
    }

    public void setCookie(String cookie) {

        this.cookie = cookie;
    }

    public void setData(List<T> data) {

        this.data = data;
    }

    public void setMsg(String msg) {

        this.msg = msg;
    }

    public void setStatus(Number status) {

        this.status = status;
    }

    @Override
    public String toString() {

        // The output labels msg as "message" and cookie as "mCookie", so the text does not match
        // the field names. Any unset field prints as "null".
        return "CommonResponse{" + "status=" + status + ", message='" + msg + '\'' + ", mCookie='" + cookie + '\''
                + ", data=" + data + '}';
    }
}

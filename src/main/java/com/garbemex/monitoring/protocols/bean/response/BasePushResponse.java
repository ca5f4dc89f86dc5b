/*
 * Wraps one push message: a typed list of payload items together with an integer push type and
 * status.
 */
package com.garbemex.monitoring.protocols.bean.response;

import java.util.List;

/*********************************************************************************

 *

 *      description: 消息推送的通用Bean

 *      </p>

 *      <p>

 ********************************************************************************/

public class BasePushResponse<T> {

    /**
     * The element type T is chosen by whoever builds or parses the message. The list stays null
     * until it is set.
     */
    public List<T> datas;

    /**
     * pushType and status are primitive ints, so they read as 0 when absent.
     */
    public int pushType;

    public int status;

    public List<T> getDatas() {

        return datas;
    }

    public int getPushType() {

        return pushType;
    }

    public int getStatus() {

        return status;
    }

    public void setDatas(List<T> datas) {

        this.datas = datas;
    }

    public void setPushType(int pushType) {

        this.pushType = pushType;
    }

    public void setStatus(int status) {

        this.status = status;
    }
}

/*
 * Request body holding a single search string, set once by the constructor and read through the
 * public field.
 */
package com.garbemex.monitoring.protocols.bean.request;

/**
 * 通过企业名字或者联系人电话查询联系人信息.
 *
 */

public class FindFactoryByNameOrContactNumberRequest {
    public FindFactoryByNameOrContactNumberRequest(String searchKey) {
        this.searchKey = searchKey;
    }

    public String searchKey;
}

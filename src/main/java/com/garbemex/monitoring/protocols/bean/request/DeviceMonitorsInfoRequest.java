/*
 * Request body for a page of real-time device data for one factory, with a search key and an int
 * type filter. There is no constructor, so factoryId and searchKey start null, and pageNo,
 * pageSize and type start at 0. The sample above shows searchKey left empty.
 */
package com.garbemex.monitoring.protocols.bean.request;

/**
 * 设备实时数据请求
 *
 */
public class DeviceMonitorsInfoRequest {

    /**
     * factoryId : 2
     * pageNo : 2
     * pageSize : 10
     * searchKey :
     * type : 1
     */

    public Number factoryId;
    /**
     * The sample pages from 2 with size 10. The field holds 0 until setPageNo is called.
     */
    public int pageNo;
    public int pageSize;
    public String searchKey;
    public int type;

    public Number getFactoryId() {
        return factoryId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public int getType() {
        return type;
    }

    public void setFactoryId(Number factoryId) {
        this.factoryId = factoryId;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setType(int type) {
        this.type = type;
    }
}

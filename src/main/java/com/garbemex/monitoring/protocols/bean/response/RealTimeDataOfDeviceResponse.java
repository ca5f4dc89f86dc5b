/*
 * Carries one page of real-time point readings for a device: four paging counters plus a list of
 * ListsBean entries. Each entry decides its alarm state in isAlarm, which getStatusStr then maps
 * to a localized label through the given Android Context, so the string resources it reads must
 * exist in the app.
 */
package com.garbemex.monitoring.protocols.bean.response;

import android.content.Context;

import com.garbemex.monitoring.R;

import java.util.List;

public class RealTimeDataOfDeviceResponse {

    public int pageNo;
    public int pageSize;
    public int totalCount;
    public int totalPage;

    public List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * One monitored point; status and pointType are boxed so a missing value stays null and is
     * checked before unboxing.
     */
    public static class ListsBean {
        public Number pointId;
        public String pointName;
        public Integer pointType;
        public Integer status;
        public String unit;
        public String value;

        public Number getPointId() {
            return pointId;
        }

        public String getPointName() {
            return pointName;
        }

        public Integer getPointType() {
            return pointType;
        }

        public Integer getStatus() {
            return status;
        }

        /**
         * A null status returns "-" before isAlarm runs, even for an arc point whose value would
         * otherwise decide the result.
         */
        public String getStatusStr(Context context) {
            if (status == null) {
                return "-";
            }
            if (isAlarm()) {
                return context.getString(R.string.alarm_with_reset);
            } else {
                return context.getString(R.string.normal);
            }
        }

        public String getUnit() {
            return unit;
        }

        public String getValue() {
            return value;
        }

        /**
         * Arc points ignore status and read value instead: "1" or "1.0" parse to 1.0f and give
         * true, "0.5" gives false, and a null or unparsable value leaves data at -1.0f, so it also
         * gives false after the stack trace is printed.
         */
        public boolean isAlarm() {
            // 电弧是特殊状态
            if (isVoltaicArc()) {
                float data = -1.0f;
                try {
                    data = Float.parseFloat(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return data == 1.0f;
            }
            return status != null && status == 1;
        }

        /**
         * Looks only at status, so for an arc point it can differ from isAlarm, e.g. status 1 with
         * value "0" is trouble but not alarm.
         */
        public boolean isTrouble() {
            return status != null && status == 1;
        }

        public boolean isVoltaicArc() {
            return pointType != null && pointType == 170025;
        }

        public void setPointId(Number pointId) {
            this.pointId = pointId;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }

        public void setPointType(Integer pointType) {
            this.pointType = pointType;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}

package com.garbemex.monitoring.protocols.bean.response;

import java.util.List;

/**
 * One page of a project's alarm households: those with alarms not yet confirmed.
 */
public class FindAlarmPointsByFactoryIdResponse {

    public int pageNo;
    public int pageSize;
    public int totalCount;
    public int totalPage;
    public List<ListsBean> lists;

    public int getPageNo() {
        return pageNo;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    /**
     * One household: its name and address, the device of its latest alarm, how many alarms it has
     * open, the highest of their levels and the time of the latest.
     */
    public static class ListsBean {
        public Number pointId;
        public String pointName;
        public String address;
        public String deviceName;
        public int alarmCount;
        public int level;
        public String levelName;
        public String lastAlarmTime;

        public Number getPointId() {
            return pointId;
        }

        public String getPointName() {
            return pointName;
        }

        public String getAddress() {
            return address;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public int getAlarmCount() {
            return alarmCount;
        }

        public int getLevel() {
            return level;
        }

        public String getLevelName() {
            return levelName;
        }

        public String getLastAlarmTime() {
            return lastAlarmTime;
        }
    }
}

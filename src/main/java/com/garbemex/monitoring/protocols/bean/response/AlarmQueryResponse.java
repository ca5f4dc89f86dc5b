/*
 * Holds the result of an alarm query: a list of duty persons and a page of alarm rows.
 * AlarmQueryResponse holds a PageViewBean, which in turn holds the ListsBean rows. Each row gets
 * its label from getDisplayName, which chooses between the short name and the factory name.
 */
package com.garbemex.monitoring.protocols.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * **********************************************************************
 * <p>
 * description: 报警查询的V2版本
 * </p>
 * <p>
 * **********************************************************************
 */

public class AlarmQueryResponse {

    /**
     * Each element is a DutyPersonBean, which declares no fields, so these entries carry no data
     * of their own.
     */
    public List<DutyPersonBean> dutyPersons;

    public PageViewBean pageView;

    /**
     * Returns the same list as a List<?>, so callers can read its elements but cannot add typed
     * DutyPersonBean entries through this getter.
     */
    public List<?> getDutyPersons() {
        return dutyPersons;
    }

    public PageViewBean getPageView() {
        return pageView;
    }

    public void setDutyPersons(List<DutyPersonBean> dutyPersons) {
        this.dutyPersons = dutyPersons;
    }

    public void setPageView(PageViewBean pageView) {
        this.pageView = pageView;
    }

    /**
     * An empty nested type: it only marks the element type of dutyPersons.
     */
    public static class DutyPersonBean {

    }

    /**
     * Paging information plus the alarm rows for the current page.
     */
    public static class PageViewBean {

        /**
         * pageNo, pageSize, totalCount and totalPage are ints that default to 0. The class does
         * not check them against each other, so totalPage is not computed from totalCount and
         * pageSize.
         */
        public int pageNo;

        public int pageSize;

        public int totalCount;

        public int totalPage;

        /**
         * The sort setting is held as one raw string.
         */
        public String sorts;

        /**
         * The alarm rows of this page. The field stays null until it is set.
         */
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

        public String getSorts() {
            return sorts;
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

        public void setSorts(String sorts) {
            this.sorts = sorts;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * One alarm row. It implements Serializable, so Java serialization writes and restores all
         * of its instance fields.
         */
        public static class ListsBean implements Serializable {
            /**
             * The fixed serialVersionUID decides whether stored serialized forms match this class.
             * Changing it makes earlier serialized rows fail to deserialize.
             */
            public static final long serialVersionUID = 4303947604809199817L;
            /**
             * Primitive int fields such as factoryId, level, type and handleState default to 0
             * when not set. The String fields default to null.
             */
            public int factoryId;

            public String factoryName;

            public String name;

            public String deviceName;

            public String pointName;

            /**
             * level and type each come with a separate name string, levelName and typeName.
             * Nothing in this class keeps each number and its name in step.
             */
            public int level;

            public String levelName;

            public String occurTime;

            public int type;

            public String typeName;

            public String exceptionState;

            public String conditionFormula;

            public String value;

            public String unit;

            public String pkid;

            public String confirmer;

            public String confirmTime;

            public int handleState;

            public String measuringPoint;

            public String standardLine;

            public String remarks;
            /**
             * shortName, when non-empty, is preferred over factoryName by getDisplayName.
             */
            public String shortName;

            public ListsBean() {
            }

            public String getConditionFormula() {
                return conditionFormula;
            }

            public String getConfirmTime() {
                return confirmTime;
            }

            public String getConfirmer() {
                return confirmer;
            }

            public String getDeviceName() {
                return deviceName;
            }

            /**
             * @return 若档号为空时显示工厂名称，否则显示档号
             */
            public String getDisplayName() {
                // Both a null and an empty shortName fall through to factoryName. For example,
                // shortName "A-01" returns "A-01", while shortName "" with factoryName "Plant 1"
                // returns "Plant 1".
                if (this.shortName != null && !this.shortName.isEmpty()) {
                    return this.shortName;
                }
                // The result can be null when shortName is null or empty and factoryName is null
                // too.
                return this.factoryName;
            }

            public String getExceptionState() {
                return exceptionState;
            }

            public int getFactoryId() {
                return factoryId;
            }

            public int getHandleState() {
                return handleState;
            }

            public int getLevel() {
                return level;
            }

            public String getLevelName() {
                return levelName;
            }

            public String getMeasuringPoint() {
                return measuringPoint;
            }

            public String getName() {
                return name;
            }

            public String getOccurTime() {
                return occurTime;
            }

            public String getPkid() {
                return pkid;
            }

            public String getPointName() {
                return pointName;
            }

            public String getRemarks() {
                return remarks;
            }

            public String getShortName() {
                return shortName;
            }

            public String getStandardLine() {
                return standardLine;
            }

            public int getType() {
                return type;
            }

            public String getTypeName() {
                return typeName;
            }

            public String getUnit() {
                return unit;
            }

            public String getValue() {
                return value;
            }

            public void setConditionFormula(String conditionFormula) {
                this.conditionFormula = conditionFormula;
            }

            public void setConfirmTime(String confirmTime) {
                this.confirmTime = confirmTime;
            }

            public void setConfirmer(String confirmer) {
                this.confirmer = confirmer;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public void setExceptionState(String exceptionState) {
                this.exceptionState = exceptionState;
            }

            public void setFactoryId(int factoryId) {
                this.factoryId = factoryId;
            }

            /**
             * The class declares no getFactoryName, so factoryName is read through the public
             * field or through getDisplayName.
             */
            public void setFactoryName(String factoryName) {
                this.factoryName = factoryName;
            }

            public void setHandleState(int handleState) {
                this.handleState = handleState;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setLevelName(String levelName) {
                this.levelName = levelName;
            }

            public void setMeasuringPoint(String measuringPoint) {
                this.measuringPoint = measuringPoint;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOccurTime(String occurTime) {
                this.occurTime = occurTime;
            }

            public void setPkid(String pkid) {
                this.pkid = pkid;
            }

            public void setPointName(String pointName) {
                this.pointName = pointName;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public void setShortName(String shortName) {
                this.shortName = shortName;
            }

            public void setStandardLine(String standardLine) {
                this.standardLine = standardLine;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}

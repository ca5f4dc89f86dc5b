/*
 * Holds device curve data as groups of curves. Each curve is a GraphsBean with its point id, name,
 * unit, average value, sampling spacing and a list of CurvePointerResponse samples.
 */
package com.garbemex.monitoring.protocols.bean.response;

import java.util.ArrayList;
import java.util.List;

/**
 * **********************************************************************
 * <p/>
 * description: 初始化设备曲线图表数据的Response
 * </p>
 * <p/>
 * **********************************************************************
 */

public class DeviceCurveResponse {

    /**
     * avgValue : 15.8585
     * data : [{"value":19.54,"timeStamp":1502955659240,"status":1},{"value":18.23,"timeStamp":1502955899240,"status":1},{"value":17.17,"timeStamp":1502956139240,"status":1},{"value":37.52,"timeStamp":1502956379240,"status":1},{"value":33.47,"timeStamp":1502956619240,"status":1}]
     * pointId : HG2A17
     * pointName : B相弧区温度(℃)
     * timeSpace : 5
     * unit : ℃
     */

    public List<List<GraphsBean>> graphs;

    /**
     * The outer list holds groups of curves, and each inner list holds the curves of one group.
     * Either level can be null, since nothing here fills them.
     */
    public List<List<GraphsBean>> getGraphs() {
        return graphs;
    }

    public void setGraphs(List<List<GraphsBean>> graphs) {
        this.graphs = graphs;
    }

    /**
     * One curve: its measuring point and its samples.
     */
    public static class GraphsBean {
        /**
         * avgValue is a boxed Double that neither constructor sets, so it stays null until
         * setAvgValue is called.
         */
        public Double avgValue;
        public List<CurvePointerResponse> data;
        public String pointId; //测点id
        public String pointName; //测点名称
        public Number timeSpace;
        public String unit; //测点单位

        /**
         * Defaults a new curve to empty id and name strings, a timeSpace of 5 and an empty sample
         * list. avgValue and unit stay null.
         */
        public GraphsBean() {
            pointId = "";
            pointName = "";
            timeSpace = 5;
            data = new ArrayList<>();
        }

        /**
         * Unlike the no-arg constructor, this leaves timeSpace, avgValue and unit null. It also
         * keeps the pointList reference as given, even when it is null.
         */
        public GraphsBean(String pointId, String pointName, List<CurvePointerResponse> pointList) {
            this.pointId = pointId;
            this.pointName = pointName;
            this.data = pointList;
        }

        public Double getAvgValue() {
            return avgValue;
        }

        /**
         * The accessors are named getDatas and setDatas, while the field itself is called data.
         */
        public List<CurvePointerResponse> getDatas() {
            return data;
        }

        public String getPointId() {
            return pointId;
        }

        public String getPointName() {
            return pointName;
        }

        public Number getTimeSpace() {
            return timeSpace;
        }

        public String getUnit() {
            return unit;
        }

        public void setAvgValue(Double avgValue) {
            this.avgValue = avgValue;
        }

        public void setDatas(List<CurvePointerResponse> data) {
            this.data = data;
        }

        public void setPointId(String pointId) {
            this.pointId = pointId;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }

        public void setTimeSpace(Number timeSpace) {
            this.timeSpace = timeSpace;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}

/*
 * Wraps the list of projects available to a user. Each ProjectsBean picks a display name,
 * preferring a non-empty shortName over projectName, and reuses that one name for toString,
 * getSourceKey and getFuzzyKey, so the SearchableItem search and any list text stay consistent
 * with what is shown. Counts and capacity arrive as strings and are returned unchanged.
 */
package com.garbemex.monitoring.protocols.bean.response;

import c.f.b.i.FuzzyKeyUtils;
import c.f.b.j.f.SearchableItem;

import java.io.Serializable;
import java.util.List;

public class UserProjectResponse {

    public List<ProjectsBean> projects;

    public List<ProjectsBean> getProjects() {
        return projects;
    }

    public void setProjects(List<ProjectsBean> projects) {
        this.projects = projects;
    }

    /**
     * Because ProjectsBean.toString returns the display name, two projects shown as "A" and "B"
     * print as UserProjectResponse{projects=[A, B]}; a null list prints projects=null.
     */
    @Override
    public String toString() {
        return "UserProjectResponse{" +
                "projects=" + projects +
                '}';
    }

    public static class ProjectsBean implements Serializable, SearchableItem {
        /**
         * A fixed serialVersionUID keeps Java serialization of this bean compatible when fields
         * change; altering it makes previously serialized instances fail to deserialize.
         */
        public static final long serialVersionUID = 8418459377456504012L;

        public String capacity;
        public String monitorDevicesCount;
        public Number projectId;
        public String projectName;
        public String regionId;
        public String safeDayCount;
        public String shortName;
        public String transformerCount;

        @Override
        public String toString() {
            return getDisplayName();
        }

        public String getCapacity() {
            return capacity;
        }

        /**
         * Returns projectName when shortName is null or empty, so the result can be null if both
         * are missing, and that null then flows into toString, getFuzzyKey and getSourceKey.
         */
        public String getDisplayName() {
            if (shortName != null && !shortName.isEmpty()) {
                return shortName;
            }
            return projectName;
        }

        @Override
        public List<String> getFuzzyKey() {
            return FuzzyKeyUtils.toList(getDisplayName());
        }

        public String getMonitorDevicesCount() {
            return monitorDevicesCount;
        }

        public Number getProjectId() {
            return projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getRegionId() {
            return regionId;
        }

        public String getSafeDayCount() {
            return safeDayCount;
        }

        public String getShortName() {
            return shortName;
        }

        @Override
        public String getSourceKey() {
            return getDisplayName();
        }

        public String getTransformerCount() {
            return transformerCount;
        }

        public void setCapacity(String capacity) {
            this.capacity = capacity;
        }

        public void setMonitorDevicesCount(String monitorDevicesCount) {
            this.monitorDevicesCount = monitorDevicesCount;
        }

        public void setProjectId(Number projectId) {
            this.projectId = projectId;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public void setSafeDayCount(String safeDayCount) {
            this.safeDayCount = safeDayCount;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public void setTransformerCount(String transformerCount) {
            this.transformerCount = transformerCount;
        }
    }
}

/*
 * Represents one project entry that can be displayed and searched by name. getDisplayName chooses
 * shortName, or factoryName when shortName is null or empty. toString, getSourceKey and
 * getFuzzyKey all come from getDisplayName, so changing that fallback changes both display and
 * search.
 */
package com.garbemex.monitoring.protocols.bean.response;

import c.f.b.i.FuzzyKeyUtils;
import c.f.b.j.f.SearchableItem;

import java.io.Serializable;
import java.util.List;

/**
 * Parse project list response.
 */

public class ProjectListResponse implements Serializable, SearchableItem {

    /**
     * Fixed version id for Java serialization. Changing it makes previously serialized instances
     * fail to deserialize.
     */
    public static final long serialVersionUID = 7601582377123339360L;
    public Number id;
    public String desc;
    public String factoryName;
    public Number factoryId;
    public String shortName;

    /**
     * The only constructor; it sets shortName and factoryId and leaves id, desc and factoryName
     * null until assigned.
     */
    public ProjectListResponse(String shortName, Number factoryId) {
        this.shortName = shortName;
        this.factoryId = factoryId;
    }

    public String getDesc() {
        return desc;
    }

    public Number getFactoryId() {
        return factoryId;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public Number getId() {
        return id;
    }

    public String getShortName() {
        return shortName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFactoryId(Number factoryId) {
        this.factoryId = factoryId;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public void setId(Number id) {
        this.id = id;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    @Override
    public String toString() {
        return getDisplayName();
    }

    @Override
    public List<String> getFuzzyKey() {
        // Passes the display name to FuzzyKeyUtils.toList, so the argument is null when both names
        // are missing.
        return FuzzyKeyUtils.toList(getDisplayName());
    }

    @Override
    public String getSourceKey() {
        return getDisplayName();
    }

    public String getDisplayName(){
        if(shortName == null || shortName.isEmpty()){
            return factoryName;
        }
        return shortName;
    }
}

/*
 * Plain holder for one region entry tied to a factory, read and written through matching getters
 * and setters. The identifiers are typed as Number, so whatever numeric subtype the deserializer
 * produces is kept and callers must convert it, for example with intValue() or longValue(), before
 * comparing.
 */
package com.garbemex.monitoring.protocols.bean.response;

public class RegionFactoryResponse {

    public Number factoryId;
    public Number levelType;
    public String measurePoint;
    public Number regionId;
    public String regionName;

    public Number getFactoryId() {
        return factoryId;
    }

    public Number getLevelType() {
        return levelType;
    }

    public String getMeasurePoint() {
        return measurePoint;
    }

    public Number getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setFactoryId(Number factoryId) {
        this.factoryId = factoryId;
    }

    public void setLevelType(Number levelType) {
        this.levelType = levelType;
    }

    public void setMeasurePoint(String measurePoint) {
        this.measurePoint = measurePoint;
    }

    public void setRegionId(Number regionId) {
        this.regionId = regionId;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}

/*
 * Holds an enterprise's profile and its list of energy tariff records, and turns raw tariff values
 * into display text. The outer class carries one BaseInfoBean, which owns a list of LinkMan
 * contacts, and a list of EnergyInfoBean entries. Every field is public and is also reachable
 * through plain getters and setters. EnergyInfoBean's WithUnit getters append the shared unit
 * constants, and getCountingFeeTypeText maps a code string to a label. No method validates or
 * parses numbers, so every value, including coordinates and fees, stays a String exactly as
 * stored.
 */
package com.garbemex.monitoring.protocols.bean.response;

import android.text.TextUtils;

import java.util.List;

public class EnterpriseInfoBean {
    /**
     * Suffix that the WithUnit getters append to both requirePrice and capacityPrice, so changing
     * it changes both displays.
     */
    public static final String PRICE_UNIT = "元/kV/月";
    /**
     * Suffix that the WithUnit getters append to each of the four fee levels: tip, peak, flat and
     * valley.
     */
    public static final String FEE_UNIT = "元/kWh";
    /**
     * Suffix for getTotalCapacityWithUnit, joined with no space, so "800" becomes "800kva".
     */
    public static final String CAPACITY_UNIT = "kva";

    public BaseInfoBean baseInfo;

    /**
     * The field is named energyInfos, but its accessors are getEnergyInfoList and
     * setEnergyInfoList, so code that reads the field and code that goes through the accessors use
     * different names.
     */
    public List<EnergyInfoBean> energyInfos;

    public BaseInfoBean getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(BaseInfoBean baseInfo) {
        this.baseInfo = baseInfo;
    }

    public List<EnergyInfoBean> getEnergyInfoList() {
        return energyInfos;
    }

    public void setEnergyInfoList(List<EnergyInfoBean> energyInfos) {
        this.energyInfos = energyInfos;
    }

    /**
     * Descriptive profile of the enterprise. Latitude and longitude are kept as strings, so
     * callers must parse them before any numeric use.
     */
    public static class BaseInfoBean {
        public String address;
        public String factoryType;
        public String industryType;
        public String latitude;
        public String longitude;
        public String name;
        public String shortName;
        /**
         * Contact people for the enterprise. It stays null until set, and nothing here requires
         * the list to be non-empty.
         */
        public List<LinkMan> linkMan;

        public String getAddress() {
            return address;
        }

        public String getFactoryType() {
            return factoryType;
        }

        public String getIndustryType() {
            return industryType;
        }

        public String getLatitude() {
            return latitude;
        }

        public List<LinkMan> getLinkMan() {
            return linkMan;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getName() {
            return name;
        }

        public String getShortName() {
            return shortName;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setFactoryType(String factoryType) {
            this.factoryType = factoryType;
        }

        public void setIndustryType(String industryType) {
            this.industryType = industryType;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLinkMan(List<LinkMan> linkMan) {
            this.linkMan = linkMan;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }
    }

    /**
     * One tariff record: capacity, a billing-mode code, four fee levels each paired with a
     * schedule string, and two price values. The raw getters return the stored strings, while the
     * WithUnit variants build display strings from them.
     */
    public static class EnergyInfoBean {
        public String totalCapacity;
        public String countingFeeType;
        public String feeType;
        public String tipFee;
        public String peakFee;
        public String flatFee;
        public String valleyFee;
        public String tipSchedule;
        public String peakSchedule;
        public String flatSchedule;
        public String valleySchedule;
        public String requirePrice;
        public String capacityPrice;
        public String installType;

        public String getCapacityPrice() {
            return capacityPrice;
        }

        /**
         * Joins the raw value with PRICE_UNIT without parsing, so "25" yields "25元/kV/月". Java
         * string concatenation turns a null capacityPrice into the text "null" before the unit.
         */
        public String getCapacityPriceWithUnit(){
            return capacityPrice + PRICE_UNIT;
        }

        public String getCountingFeeType() {
            return countingFeeType;
        }

        /**
         * Maps the billing-mode code to a label. TextUtils.isEmpty treats both null and "" as
         * empty, and the method returns "" for them, so callers never get null from it.
         */
        public String getCountingFeeTypeText(){
            if(TextUtils.isEmpty(countingFeeType)){
                return "";
            }
            // Codes are compared as exact strings, so "0" matches but " 0" or "00" fall through to
            // the last branch.
            if("0".equals(countingFeeType)){
                return "两部制";
            }else if("1".equals(countingFeeType)){
                return "容量";
            }else if("2".equals(countingFeeType)){
                return "需量计费";
            }else{
                // Unknown codes are returned as they are, so "3" returns "3" rather than an empty
                // label.
                return countingFeeType;
            }
        }

        public String getFeeType() {
            return feeType;
        }

        public String getFlatFee() {
            return flatFee;
        }

        /**
         * Works like the other fee getters: "0.65" becomes "0.65元/kWh", with no formatting or
         * rounding.
         */
        public String getFlatFeeWithUnit() {
            return flatFee + FEE_UNIT;
        }

        public String getFlatSchedule() {
            return flatSchedule;
        }

        public String getInstallType() {
            return installType;
        }

        public String getPeakFee() {
            return peakFee;
        }

        public String getPeakFeeWithUnit() {
            return peakFee + FEE_UNIT;
        }

        public String getPeakSchedule() {
            return peakSchedule;
        }

        public String getRequirePrice() {
            return requirePrice;
        }

        /**
         * Uses PRICE_UNIT, like getCapacityPriceWithUnit, not FEE_UNIT.
         */
        public String getRequirePriceWithUnit(){
            return requirePrice + PRICE_UNIT;
        }

        public String getTipFee() {
            return tipFee;
        }

        public String getTipFeeWithUnit() {
            return tipFee + FEE_UNIT;
        }

        public String getTipSchedule() {
            return tipSchedule;
        }

        public String getTotalCapacity() {
            return totalCapacity;
        }

        /**
         * Appends CAPACITY_UNIT with no numeric check, so a non-numeric value is passed through
         * with the unit attached.
         */
        public String getTotalCapacityWithUnit(){
            return totalCapacity + CAPACITY_UNIT;
        }

        public String getValleyFee() {
            return valleyFee;
        }

        public String getValleyFeeWithUnit() {
            return valleyFee + FEE_UNIT;
        }

        public String getValleySchedule() {
            return valleySchedule;
        }

        public void setCapacityPrice(String capacityPrice) {
            this.capacityPrice = capacityPrice;
        }

        public void setCountingFeeType(String countingFeeType) {
            this.countingFeeType = countingFeeType;
        }

        public void setFeeType(String feeType) {
            this.feeType = feeType;
        }

        public void setFlatFee(String flatFee) {
            this.flatFee = flatFee;
        }

        public void setFlatSchedule(String flatSchedule) {
            this.flatSchedule = flatSchedule;
        }

        public void setInstallType(String installType) {
            this.installType = installType;
        }

        public void setPeakFee(String peakFee) {
            this.peakFee = peakFee;
        }

        public void setPeakSchedule(String peakSchedule) {
            this.peakSchedule = peakSchedule;
        }

        public void setRequirePrice(String requirePrice) {
            this.requirePrice = requirePrice;
        }

        public void setTipFee(String tipFee) {
            this.tipFee = tipFee;
        }

        public void setTipSchedule(String tipSchedule) {
            this.tipSchedule = tipSchedule;
        }

        public void setTotalCapacity(String totalCapacity) {
            this.totalCapacity = totalCapacity;
        }

        public void setValleyFee(String valleyFee) {
            this.valleyFee = valleyFee;
        }

        public void setValleySchedule(String valleySchedule) {
            this.valleySchedule = valleySchedule;
        }

        /**
         * Lists all fourteen fields in declaration order, each quoted, so a null field prints as
         * totalCapacity='null'.
         */
        @Override
        public String toString() {
            return "EnergyInfoBean{" +
                    "totalCapacity='" + totalCapacity + '\'' +
                    ", countingFeeType='" + countingFeeType + '\'' +
                    ", feeType='" + feeType + '\'' +
                    ", tipFee='" + tipFee + '\'' +
                    ", peakFee='" + peakFee + '\'' +
                    ", flatFee='" + flatFee + '\'' +
                    ", valleyFee='" + valleyFee + '\'' +
                    ", tipSchedule='" + tipSchedule + '\'' +
                    ", peakSchedule='" + peakSchedule + '\'' +
                    ", flatSchedule='" + flatSchedule + '\'' +
                    ", valleySchedule='" + valleySchedule + '\'' +
                    ", requirePrice='" + requirePrice + '\'' +
                    ", capacityPrice='" + capacityPrice + '\'' +
                    ", installType='" + installType + '\'' +
                    '}';
        }
    }

    /**
     * A single contact entry, referenced from BaseInfoBean.linkMan. Both values are free-form
     * strings with no format check.
     */
    public static class LinkMan {
        public String contactNumber;
        public String name;

        public String getContactNumber() {
            return contactNumber;
        }

        public String getName() {
            return name;
        }

        public void setContactNumber(String contactNumber) {
            this.contactNumber = contactNumber;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

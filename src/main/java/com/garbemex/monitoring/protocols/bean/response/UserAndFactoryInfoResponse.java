/*
 * Pairs the user's contact details with the factory they belong to, as two nested beans that may
 * each be null if absent from the response. Callers reach names through the nested getters, and
 * FactoryInfoBean.getDisplayName chooses which factory name to show.
 */
package com.garbemex.monitoring.protocols.bean.response;

/**
 * 用户工厂信息
 */
public class UserAndFactoryInfoResponse {

    public FactoryInfoBean factoryInfo;
    public UserInfoBean userInfo;

    public FactoryInfoBean getFactoryInfo() {
        return factoryInfo;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setFactoryInfo(FactoryInfoBean factoryInfo) {
        this.factoryInfo = factoryInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public static class UserInfoBean {

        public String contactWay;
        public String fullName;

        public String getContactWay() {
            return contactWay;
        }

        public String getFullName() {
            return fullName;
        }

        public void setContactWay(String contactWay) {
            this.contactWay = contactWay;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }
    }

    /**
     * Factory details; factoryId is a Number, so its concrete numeric type depends on how the bean
     * was filled.
     */
    public static class FactoryInfoBean {

        public String address;
        public Number factoryId;
        public String factoryName;
        public String shortName;

        public String getAddress() {
            return address;
        }

        /**
         * Prefers shortName only when it is non-null and non-empty: shortName "" with factoryName
         * "North Plant" gives "North Plant", while shortName "NP" gives "NP". If both are missing
         * the result is null.
         */
        public String getDisplayName() {
            if (shortName != null && !shortName.isEmpty())  {
                return shortName;
            }
            return factoryName;
        }

        public Number getFactoryId() {
            return factoryId;
        }

        public String getFactoryName() {
            return factoryName;
        }

        public String getShortName() {
            return shortName;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setFactoryId(Number factoryId) {
            this.factoryId = factoryId;
        }

        public void setFactoryName(String factoryName) {
            this.factoryName = factoryName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }
    }
}

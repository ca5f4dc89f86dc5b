/*
 * Holds a partner record: display texts, logo URLs, contact and location values, tree and region
 * ids, and audit fields. Every field is public with a matching getter and setter, and toString
 * lists all of them. The int, double and boolean fields read 0, 0.0 or false when never set, so an
 * unset value cannot be told apart from a real zero. The String and Object fields read null
 * instead.
 */
package com.garbemex.monitoring.protocols.bean.response;

public class PartnerInfoResponse {
    public String aboutInfo;
    public String appLogoUrl;
    public String appName;
    public String companyName;
    public String concatNumber;
    public String createTime;
    public int creater;
    public boolean flag;
    /**
     * Coordinates are doubles here, unlike the string coordinates in
     * EnterpriseInfoBean.BaseInfoBean. No parsing is needed, but 0.0 also stands for unset.
     */
    public double latitude;
    /**
     * A plain int code. This class defines no mapping for it, unlike getCountingFeeTypeText in
     * EnterpriseInfoBean.
     */
    public int levelType;
    public String loginFoot;
    public String loginLogoUrl;
    public String logoUrl;
    public double longitude;
    /**
     * Typed as Object, so it holds whatever value was assigned, of any type. Check the runtime
     * type before casting.
     */
    public Object modificationer;
    public Object modifictationTime;
    public String name;
    public int parentId;
    /**
     * Also typed as Object, unlike concatNumber, which is a String. Read it with an instanceof
     * check rather than a direct String cast.
     */
    public Object phone;
    /**
     * pkID, parentId and regionsId are primitive ints, so a missing id reads as 0 rather than
     * null.
     */
    public int pkID;
    public int regionsId;
    public String remark;
    public String shortName;
    /**
     * Kept as an opaque String; nothing in this class interprets its structure.
     */
    public String treeKey;

    public String getAboutInfo() {
        return aboutInfo;
    }

    public String getAppLogoUrl() {
        return appLogoUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getConcatNumber() {
        return concatNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getCreater() {
        return creater;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getLevelType() {
        return levelType;
    }

    public String getLoginFoot() {
        return loginFoot;
    }

    public String getLoginLogoUrl() {
        return loginLogoUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public double getLongitude() {
        return longitude;
    }

    public Object getModificationer() {
        return modificationer;
    }

    public Object getModifictationTime() {
        return modifictationTime;
    }

    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }

    public Object getPhone() {
        return phone;
    }

    public int getPkID() {
        return pkID;
    }

    public int getRegionsId() {
        return regionsId;
    }

    public String getRemark() {
        return remark;
    }

    public String getShortName() {
        return shortName;
    }

    public String getTreeKey() {
        return treeKey;
    }

    /**
     * The boolean getter uses the is prefix, so accessor-based code finds the flag property
     * through isFlag rather than getFlag.
     */
    public boolean isFlag() {
        return flag;
    }

    public void setAboutInfo(String aboutInfo) {
        this.aboutInfo = aboutInfo;
    }

    public void setAppLogoUrl(String appLogoUrl) {
        this.appLogoUrl = appLogoUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setConcatNumber(String concatNumber) {
        this.concatNumber = concatNumber;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreater(int creater) {
        this.creater = creater;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLevelType(int levelType) {
        this.levelType = levelType;
    }

    public void setLoginFoot(String loginFoot) {
        this.loginFoot = loginFoot;
    }

    public void setLoginLogoUrl(String loginLogoUrl) {
        this.loginLogoUrl = loginLogoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setModificationer(Object modificationer) {
        this.modificationer = modificationer;
    }

    public void setModifictationTime(Object modifictationTime) {
        this.modifictationTime = modifictationTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setPhone(Object phone) {
        this.phone = phone;
    }

    public void setPkID(int pkID) {
        this.pkID = pkID;
    }

    public void setRegionsId(int regionsId) {
        this.regionsId = regionsId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setTreeKey(String treeKey) {
        this.treeKey = treeKey;
    }

    /**
     * Quotes String fields but prints primitives and the Object fields unquoted. A null Object
     * field therefore appears as phone=null, while a null String appears as name='null'.
     */
    @Override
    public String toString() {
        return "PartnerInfoResponse{" +
                "aboutInfo='" + aboutInfo + '\'' +
                ", appLogoUrl='" + appLogoUrl + '\'' +
                ", appName='" + appName + '\'' +
                ", companyName='" + companyName + '\'' +
                ", concatNumber='" + concatNumber + '\'' +
                ", createTime='" + createTime + '\'' +
                ", creater=" + creater +
                ", flag=" + flag +
                ", latitude=" + latitude +
                ", levelType=" + levelType +
                ", loginFoot='" + loginFoot + '\'' +
                ", loginLogoUrl='" + loginLogoUrl + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", longitude=" + longitude +
                ", modificationer=" + modificationer +
                ", modifictationTime=" + modifictationTime +
                ", name='" + name + '\'' +
                ", parentId=" + parentId +
                ", phone=" + phone +
                ", pkID=" + pkID +
                ", regionsId=" + regionsId +
                ", remark='" + remark + '\'' +
                ", shortName='" + shortName + '\'' +
                ", treeKey='" + treeKey + '\'' +
                '}';
    }
}

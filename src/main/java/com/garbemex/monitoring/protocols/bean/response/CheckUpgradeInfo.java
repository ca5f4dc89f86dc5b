/*
 * Gson fills the four fields of one version from the upgrade answer; UpgradeManager keeps the one
 * with the highest versionCode.
 */
package com.garbemex.monitoring.protocols.bean.response;

/**
 * One published app version of the upgrade check.
 */
public class CheckUpgradeInfo {

    public int versionCode;
    public String versionName;
    public String downloadUrl;
    public String description;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        // description is left out of the text.
        return "CheckUpgradeInfo{" + "versionCode=" + versionCode + ", versionName='" + versionName + '\''
                + ", downloadUrl='" + downloadUrl + '\'' + '}';
    }
}

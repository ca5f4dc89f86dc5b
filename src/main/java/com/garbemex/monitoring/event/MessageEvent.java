package com.garbemex.monitoring.event;

/**
 * Posted through EventBus after an upgrade check. An upgrade result (the user asked) carries the
 * check's code (0 when it worked), whether a newer version exists and its name; any other event
 * only tells the screens to refresh their menu and red points.
 */
public class MessageEvent {

    public boolean upgradeResult;
    public int code;
    public boolean newVersion;
    public String versionName;

    public MessageEvent(boolean upgradeResult, int code, boolean newVersion, String versionName) {
        this.upgradeResult = upgradeResult;
        this.code = code;
        this.newVersion = newVersion;
        this.versionName = versionName;
    }

    public boolean isUpgradeResult() {
        return upgradeResult;
    }

    public int getCode() {
        return code;
    }

    public boolean hasNewVersion() {
        return newVersion;
    }

    public String getVersionName() {
        return versionName;
    }
}

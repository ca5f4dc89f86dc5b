/*
 * Holds the list of app update entries returned by an upgrade check.
 */
package com.garbemex.monitoring.protocols.bean.response;

import java.util.List;

/**
 * **********************************************************************
 * <p>
 * description: 检查更新的Result
 * </p>
 * <p>
 * **********************************************************************
 */

public class CheckUpgradeResult {

    public List<CheckUpgradeInfo> apps;

    public List<CheckUpgradeInfo> getApps() {

        return apps;
    }

    public void setApps(List<CheckUpgradeInfo> apps) {

        this.apps = apps;
    }

    @Override
    public String toString() {

        // Builds its text from the list's own toString. When the list was never set, this gives
        // "CheckUpgradeResult{apps=null}".
        return "CheckUpgradeResult{" + "apps=" + apps + '}';
    }
}

package com.garbemex.monitoring.module;

/**
 * What the main screen does for its title bar.
 */
public interface TitleBarCallback {

    void toggleDrawer();

    void openAlarmList();

    int getAlarmNumber();

    /**
     * The current project changed: the tabs reload.
     */
    void refreshFragments();
}

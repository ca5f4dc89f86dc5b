/*
 * Fixed menu entries, each carrying an integer ID from 1 to 5.
 */
package com.garbemex.monitoring.main;

public enum AppMenu {

    HomePage(1),
    RealTimeMonitor(2),
    EnvMonitor(3),
    Inspection(4),
    Report(5);

    public int value;

    AppMenu(int value) {
        this.value = value;
    }

    /**
     * Linear search over the entries; any unmatched value, such as 0 or 6, returns null.
     */
    public static AppMenu getAppMenu(int value) {
        for(AppMenu appMenu : values()) {
            if(appMenu.getValue() == value) {
                return appMenu;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}

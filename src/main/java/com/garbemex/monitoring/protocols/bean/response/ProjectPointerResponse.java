/*
 * Holds a list of devices, each a DeviceIdBean that pairs a Number id with a name. The nested
 * class's toString prints the id unquoted and the name quoted.
 */
package com.garbemex.monitoring.protocols.bean.response;

import java.util.List;

public class ProjectPointerResponse {

    public List<DeviceIdBean> devices;

    public List<DeviceIdBean> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceIdBean> devices) {
        this.devices = devices;
    }

    public static class DeviceIdBean {
        public Number deviceId;
        public String deviceName;

        /**
         * The only constructor, so each device is built with both values supplied by the caller,
         * and either may be null.
         */
        public DeviceIdBean(Number deviceId, String deviceName) {
            this.deviceId = deviceId;
            this.deviceName = deviceName;
        }

        public Number getDeviceId() {
            return deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceId(Number deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        @Override
        public String toString() {
            return "DeviceIdBean{" +
                    "deviceId=" + deviceId +
                    ", deviceName='" + deviceName + '\'' +
                    '}';
        }
    }
}

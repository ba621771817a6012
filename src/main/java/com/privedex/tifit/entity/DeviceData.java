/*
 * Carries one found device's name and exposes it read-only through getDeviceName.
 */
package com.privedex.tifit.entity;

/**
 * 搜索到的设备
 */
public class DeviceData {

    private String deviceName;

    public String getDeviceName() {
        return deviceName;
    }
}

/*
 * Carries three device identifier strings, wifi_mac, bt_mac and cpu_id, as Gson-mapped fields for
 * a registration request. Unlike the other request beans here, it has no session id or timestamp,
 * and each value stays null until its setter is called.
 */
package com.privedex.tifit.net.bean.input;

import com.google.gson.annotations.SerializedName;

/**
 * 注册请求
 */
public class RegisterRequest {
    @SerializedName("wifi_mac")
    private String wifi_mac;

    public String getWifi_mac() {
        return wifi_mac;
    }

    public void setWifi_mac(String wifi_mac) {
        this.wifi_mac = wifi_mac;
    }

    public String getBt_mac() {
        return bt_mac;
    }

    public void setBt_mac(String bt_mac) {
        this.bt_mac = bt_mac;
    }

    public String getCpu_id() {
        return cpu_id;
    }

    public void setCpu_id(String cpu_id) {
        this.cpu_id = cpu_id;
    }

    @SerializedName("bt_mac")
    private String bt_mac;

    //CPUID
    @SerializedName("cpu_id")
    private String cpu_id;
}

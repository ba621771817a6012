package com.privedex.tifit.entity.mirror;

import com.google.gson.annotations.SerializedName;

/**
 * 发给镜子的 WiFi 配置，转成 JSON 后分包写入 WiFi 特征值
 */
public class WifiData {

    /**
     * SSID
     */
    @SerializedName("name")
    private String name;

    /**
     * 加密类型：1 开放(ESS)，2 WPA，3 其他
     */
    @SerializedName("type")
    private int type;

    /**
     * 密码
     */
    @SerializedName("ps")
    private String ps;

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Not checked; any int is sent as given.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Sent under the key "ps"; Gson leaves out a null value by default.
     */
    public void setPs(String ps) {
        this.ps = ps;
    }
}

/*
 * Holds mirror device settings and versions, filled by Gson from the serialized keys. When a
 * transfer callback is attached through setSocketTransfer, changing volume or brightness also
 * sends a code-1003 SocketInfo to the device. It then reports the change through mirrorInfoChange.
 */
package com.privedex.tifit.entity.mirror;

import com.google.gson.annotations.SerializedName;

/**
 * 设备信息
 */
public class MirrorInfo {

    /**
     * 无线网名称
     */
    @SerializedName("wifi")
    private String wifi;

    /**
     * 音量
     */
    @SerializedName("volume")
    private int volume;

    /**
     * 亮度
     */
    @SerializedName("brightness")
    private int brightness;

    /**
     * 设备ID
     */
    @SerializedName("deviceId")
    private String deviceId;

    /**
     * 应用版本
     */
    @SerializedName("appVersion")
    private String appVersion;

    /**
     * 系统版本
     */
    @SerializedName("sysVersion")
    private String sysVersion;

    /**
     * Optional; while it is null, the volume and brightness setters only update the local field.
     */
    private ISocketTransfer mTransfer;

    public MirrorInfo(){}

    public void setSocketTransfer(ISocketTransfer socketTransfer) {
        this.mTransfer = socketTransfer;
    }

    public String getWifi() {
        return wifi;
    }

    public void setWifi(String wifi) {
        this.wifi = wifi;
    }

    public int getVolume() {
        return volume;
    }

    /**
     * The field is set first, then one message is sent and mirrorInfoChange is called;
     * setVolume(30) sends code 1003 with data {4: "30"}.
     */
    public void setVolume(int volume) {
        this.volume = volume;
        if (mTransfer != null) {
            // 1003: 设置消息, 4: 音量
            SocketInfo socketInfo = new SocketInfo(1003);
            socketInfo.getData().put(4, String.valueOf(volume));
            mTransfer.sendMessage(socketInfo);
            mTransfer.mirrorInfoChange();
        }
    }

    public int getBrightness() {
        return brightness;
    }

    /**
     * Same sequence as setVolume but with data key 5: setBrightness(80) sends {5: "80"}.
     */
    public void setBrightness(int brightness) {
        this.brightness = brightness;
        if (mTransfer != null) {
            // 1003: 设置消息, 5: 亮度
            SocketInfo socketInfo = new SocketInfo(1003);
            socketInfo.getData().put(5, String.valueOf(brightness));
            mTransfer.sendMessage(socketInfo);
            mTransfer.mirrorInfoChange();
        }
    }

    public String getDeviceId() {
        // IDs longer than two characters lose their first two, so "AB1234" gives "1234"; IDs of
        // two characters or fewer come back unchanged.
        if (deviceId.length() > 2) {
            return deviceId.substring(2);
        }
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppVersion() {
        // A null version is replaced by an empty string and stored, so callers never get null.
        if (appVersion == null) {
            appVersion = "";
        }
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getSysVersion() {
        return sysVersion;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    public interface ISocketTransfer {
        /**
         * 向周围发送消息
         * @param socketInfo SocketInfo
         */
        void sendMessage(SocketInfo socketInfo);

        /**
         * Mirror的信息发生变化，回调
         */
        void mirrorInfoChange();
    }
}

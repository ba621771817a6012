package com.privedex.tifit.manager;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

import com.privedex.tifit.entity.mirror.MirrorInfo;
import com.privedex.tifit.entity.mirror.SocketInfo;
import com.privedex.tifit.listener.MirrorCallBack;

/**
 * Bluetooth scan and connect for the mirror device, plus Wi-Fi setup and socket messaging once it
 * is connected.
 */
public interface IMirrorManager {

    void init(Activity activity);

    void startScanning();

    void stopScanning();

    /**
     * Takes a ScanResult rather than an address, so the device must come from startScanning.
     */
    void connect(ScanResult device);

    void disconnect();

    /**
     * Callbacks receive the mirror events. Remove them with removeCallback when done to avoid
     * leaks.
     */
    void addCallback(MirrorCallBack callBack);

    void removeCallback(MirrorCallBack callBack);

    boolean isScanning();

    boolean isConnected();

    /**
     * 获取连接的设备
     *
     * @return 设备
     */
    BluetoothDevice getDevice();

    /**
     * 获取连接的设备信息
     *
     * @return 设备信息
     */
    MirrorInfo getDeviceInfo();

    /**
     * 配网
     *
     * @param pwd 密码
     */
    void configureWifi(String pwd);

    /**
     * 切换WIFI环境
     */
    void wifiChange();

    /**
     * 获取配网状态
     *
     * @return 配网状态
     */
    int getConfigureStatus();

    /**
     * 获取wifi名称
     *
     * @return 名称
     */
    String getWifiName();

    /**
     * 获取连接状态
     *
     * @return 连接状态
     */
    int getSocketStatus();

    /**
     * 发送消息
     *
     * @param info 消息体
     */
    void sendMessage(SocketInfo info);

    /**
     * socket中断
     */
    void clientQuit();
}

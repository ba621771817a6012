/*
 * Groups the mirror device callbacks under one common parent interface: Wi-Fi configuration
 * status, errors and network name, Bluetooth LE scanning and connection events, and socket status
 * and client data.
 */
package com.privedex.tifit.listener;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

import com.privedex.tifit.entity.mirror.SocketInfo;

public interface MirrorCallBack {

    interface ConfigureWifiCallBack extends MirrorCallBack {
        void configureChange(int status);

        void configureErr(int errorCode);

        void wifiChange(String wifiName);
    }

    /**
     * Bluetooth LE side: scan start and stop, each found ScanResult, then connection to a
     * BluetoothDevice or disconnection.
     */
    interface ConnectCallBack extends MirrorCallBack {
        void startScanning();

        void stopScanning();

        void addDevice(ScanResult scanResult);

        void connected(BluetoothDevice device);

        void disconnected();
    }

    interface SocketCallBack extends MirrorCallBack {
        void mirrorInfoChange();

        void getClientData(SocketInfo socketInfo);

        void socketStatusChange(int status);
    }
}

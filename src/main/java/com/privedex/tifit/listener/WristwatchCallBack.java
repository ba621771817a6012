/*
 * Groups wristwatch callbacks under one parent interface: scanning with RxAndroidBle scan results,
 * connection state changes including an error case, and transfer of heart rate readings and
 * battery status.
 */
package com.privedex.tifit.listener;

import com.garmetor.wristband2.bean.BatteryStatus;
import com.polidea.rxandroidble2.scan.ScanResult;

public interface WristwatchCallBack {

    interface SearchCallBack extends WristwatchCallBack {
        void startScanning();

        void stopScanning();

        void addDevice(ScanResult device);
    }

    interface ConnectCallBack extends WristwatchCallBack {
        void connecting();

        void connected();

        void disconnected();

        void connectedErr();
    }

    interface TransferCallBack extends WristwatchCallBack {
        void getBpm(int bpm);

        void getBattery(BatteryStatus batteryStatus);
    }
}

/*
 * Contract for a wristband controller. It takes an Activity in init, scans, and connects to a band
 * by address. It then starts and stops heart measurement and data sync, and exposes the band
 * manager, BLE device and sync helper. Listeners are added and removed through addCallback and
 * removeCallback.
 */
package com.privedex.tifit.manager;

import android.app.Activity;

import com.garmetor.wristband2.WristbandManager;
import com.polidea.rxandroidble2.RxBleDevice;
import com.privedex.tifit.listener.WristwatchCallBack;
import com.privedex.tifit.utils.wristwatch.SyncHelper;

public interface IWristwatchManager {

    void init(Activity activity);

    void startScanning();

    void stopScanning();

    /**
     * rebind binds the band to the logged-in user anew; otherwise it must already be bound to them.
     */
    void connect(String address, boolean rebind);

    void disconnect();

    void addCallback(WristwatchCallBack callBack);

    void removeCallback(WristwatchCallBack callBack);

    boolean isScanning();

    SyncHelper getSyncHelper();

    void startHeart();

    void stopHeart();

    void startSync();

    void stopSync();

    WristbandManager getWristbandManager();

    RxBleDevice getDevice();

    boolean isConnected();
}

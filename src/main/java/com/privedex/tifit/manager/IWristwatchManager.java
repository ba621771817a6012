package com.privedex.tifit.manager;

import android.app.Activity;

import com.garmetor.wristband2.WristbandManager;
import com.polidea.rxandroidble2.RxBleDevice;
import com.privedex.tifit.listener.WristwatchCallBack;
import com.privedex.tifit.utils.wristwatch.SyncHelper;

/**
 * Wristband control built on WristbandManager and RxBleDevice, covering scanning, connecting,
 * heart-rate measurement and data sync.
 */
public interface IWristwatchManager {

    void init(Activity activity);

    void startScanning();

    void stopScanning();

    /**
     * autoConnect asks the stack to reconnect on its own when the device comes back into range.
     */
    void connect(String address, boolean autoConnect);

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

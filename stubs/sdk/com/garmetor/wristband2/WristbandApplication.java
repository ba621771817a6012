// Stand-in for the wristband SDK (com.garmetor.wristband2, not served): SDK entry point. It holds
// the one simulated band and its manager; getRxBleClient scans for that band only and touches no
// real BLE.
package com.garmetor.wristband2;

import android.content.Context;
import android.os.SystemClock;

import com.garmetor.wristband2.utils.WristbandLog;
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.RxBleScanResult;
import com.polidea.rxandroidble2.scan.BackgroundScanner;
import com.polidea.rxandroidble2.scan.ScanCallbackType;
import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.scan.ScanResult;
import com.polidea.rxandroidble2.scan.ScanSettings;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class WristbandApplication {

    public static final String BAND_NAME = "hew-W1";
    public static final String BAND_MAC = "C4:7F:0E:21:A6:3B";

    private static SimulatedBand band;
    private static WristbandManager manager;
    private static RxBleClient client;

    private WristbandApplication() {
    }

    /** Sets up the simulated band and the manager; call before getWristbandManager. */
    public static synchronized void init(Context context) {
        if (band != null) {
            band.onClose();
        }
        band = new SimulatedBand(BAND_NAME, BAND_MAC);
        manager = new WristbandManager(band);
        client = new SimulatedBleClient();
    }

    public static void setDebugEnable(boolean enable) {
        WristbandLog.setDebug(enable);
    }

    public static WristbandManager getWristbandManager() {
        return manager;
    }

    public static RxBleClient getRxBleClient() {
        return client;
    }

    /** Test hook: the band this stand-in simulates. */
    public static SimulatedBand getSimulatedBand() {
        return band;
    }

    /** Reports the band once a second (on the main thread, as scan callbacks are) while it is not connected. */
    private static final class SimulatedBleClient extends RxBleClient {

        @Override
        public Observable<ScanResult> scanBleDevices(ScanSettings settings, ScanFilter... filters) {
            final SimulatedBand found = band;
            // Settings and filters are ignored and the RSSI is fixed, whereas RxAndroidBle applies
            // the filters and reports the devices actually advertising nearby.
            return Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .filter(tick -> !manager.isConnected())
                    .map(tick -> new ScanResult(found, -58, SystemClock.elapsedRealtimeNanos(),
                            ScanCallbackType.CALLBACK_TYPE_ALL_MATCHES, null));
        }

        @Override
        public RxBleDevice getBleDevice(String macAddress) {
            // RxAndroidBle answers this member and the ones below; in this stub each of them
            // throws UnsupportedOperationException.
            throw new UnsupportedOperationException("simulated band: scan only");
        }

        @Override
        public Set<RxBleDevice> getBondedDevices() {
            throw new UnsupportedOperationException("simulated band: scan only");
        }

        @Override
        public Observable<RxBleScanResult> scanBleDevices(UUID... filterServiceUUIDs) {
            throw new UnsupportedOperationException("simulated band: scan only");
        }

        @Override
        public BackgroundScanner getBackgroundScanner() {
            throw new UnsupportedOperationException("simulated band: scan only");
        }

        @Override
        public Observable<State> observeStateChanges() {
            throw new UnsupportedOperationException("simulated band: scan only");
        }

        @Override
        public State getState() {
            throw new UnsupportedOperationException("simulated band: scan only");
        }

        @Override
        public boolean isScanRuntimePermissionGranted() {
            throw new UnsupportedOperationException("simulated band: scan only");
        }

        @Override
        public String[] getRecommendedScanRuntimePermissions() {
            throw new UnsupportedOperationException("simulated band: scan only");
        }
    }
}

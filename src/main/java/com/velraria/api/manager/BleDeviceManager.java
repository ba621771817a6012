/*
 * Process-wide singleton that scans for BLE devices advertising TEquipment.SERVICE_UUID, wraps
 * each new address in a RowerEquipment with its own BlePeripheral, and reports discoveries,
 * connects and disconnects through managerCallBack. initialize must run first, because scanning
 * and connecting both use the stored context. Equipment objects are cached by address for the life
 * of the manager, while the public list holds only those seen since the latest scanEquipments
 * call.
 */
package com.velraria.api.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.ParcelUuid;

import com.velraria.api.ble.BlePeripheral;
import com.velraria.api.utility.ADLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Scans for fitness machines (FTMS service 0x1826), keeps the ones found and connects them.
 * Scan results and link events arrive on the main thread.
 */
public class BleDeviceManager {

    private static final String TAG = "BleDeviceManager";
    /**
     * Created lazily by the synchronized getInstance, so two threads asking at once still get one
     * manager.
     */
    private static BleDeviceManager sInstance;

    public interface BleDeviceManagerCallBack {
        void equipmentManagerDidInitialized();

        void equipmentManagerDidDiscoverEquipment(TEquipment equipment);

        void equipmentManagerDidUnBound();

        void equipmentManagerDidDisconnectEquipment(TEquipment equipment);

        void equipmentManagerDidConnectEquipment(TEquipment equipment);
    }

    public interface BleSportDataCallBack {
        void equipmentRowTrainData(TEquipment equipment, RowSportData data);
    }

    /**
     * Read at each event; while it is null, discoveries, disconnects and initialization are
     * silently dropped.
     */
    public BleDeviceManagerCallBack managerCallBack;
    public BleSportDataCallBack bleSportDataCallBack;

    private Context mContext;
    private BluetoothLeScanner mScanner;
    /**
     * Found in the current scan; an equipment keeps its object across scans (by address).
     */
    private final List<TEquipment> mEquipments = new ArrayList<>();
    /**
     * Address to equipment, never cleared: a device seen in an earlier scan comes back as the same
     * TEquipment and BlePeripheral, so its connection state carries over between scans.
     */
    private final Map<String, TEquipment> mKnownEquipments = new HashMap<>();

    public static synchronized BleDeviceManager getInstance() {
        if (sInstance == null) {
            sInstance = new BleDeviceManager();
        }
        return sInstance;
    }

    public void initialize(Context context) {
        // Only the application context is kept, so an Activity passed in is not held by the
        // singleton.
        mContext = context.getApplicationContext();
        if (managerCallBack != null) {
            managerCallBack.equipmentManagerDidInitialized();
        }
    }

    public boolean getInitializationState() {
        // False until initialize has run; scanEquipments and connectEquipment dereference mContext
        // and would throw NullPointerException before then.
        return mContext != null;
    }

    public void setCallBack(BleDeviceManagerCallBack callBack) {
        managerCallBack = callBack;
    }

    public void setSportCallBack(BleSportDataCallBack callBack) {
        bleSportDataCallBack = callBack;
    }

    public List<TEquipment> getEquipments() {
        return mEquipments;
    }

    /**
     * Starts a new scan (the list of found equipments starts empty); each equipment is reported
     * once per scan through equipmentManagerDidDiscoverEquipment.
     */
    public void scanEquipments() {
        // With Bluetooth off or no adapter, nothing starts and the caller gets no callback, only a
        // log entry.
        BluetoothAdapter adapter = ((BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            ADLog.e(TAG, "bluetooth is off");
            return;
        }
        // A running scan is stopped before the list is emptied, so every device still in range is
        // reported again by the new scan.
        stopScanEquipments();
        mEquipments.clear();
        mScanner = adapter.getBluetoothLeScanner();
        // The service UUID filter means only devices advertising that service reach onScanResult.
        List<ScanFilter> filters = Collections.singletonList(new ScanFilter.Builder()
                .setServiceUuid(new ParcelUuid(TEquipment.SERVICE_UUID)).build());
        mScanner.startScan(filters, new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), mScanCallback);
    }

    public void stopScanEquipments() {
        if (mScanner != null) {
            mScanner.stopScan(mScanCallback);
            mScanner = null;
        }
    }

    public void connectEquipment(TEquipment equipment) {
        // Connects only from StatusDisconnected; null equipment, or one already connecting or
        // connected, is ignored.
        if (equipment == null || equipment.mPeripheral.getBleConnectionStatus() != BlePeripheral.StatusDisconnected) {
            return;
        }
        // Per-connection state is cleared before the new link; for a RowerEquipment this also
        // re-arms its one-time control and start commands.
        equipment.resetEquipment();
        equipment.mPeripheral.connect(mContext);
    }

    public void cancelEquipmentConnection(TEquipment equipment) {
        equipment.mPeripheral.disconnect();
    }

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            // Lookup by address, so repeated results for one device reuse the object created the
            // first time.
            TEquipment equipment = mKnownEquipments.get(device.getAddress());
            if (equipment == null) {
                final TEquipment created = new RowerEquipment();
                // The disconnect listener captures created, so the manager reports the same object
                // it handed out on discovery.
                created.setADBlePeripheral(new BlePeripheral(device, created.mBlePeripheralCallback,
                        new BlePeripheral.DisconnectListener() {
                            @Override
                            public void peripheralDidDisconnect(BlePeripheral peripheral) {
                                if (managerCallBack != null) {
                                    managerCallBack.equipmentManagerDidDisconnectEquipment(created);
                                }
                            }
                        }));
                mKnownEquipments.put(device.getAddress(), created);
                equipment = created;
            }
            // RSSI is refreshed on every result, including equipment already reported in this
            // scan.
            equipment.setScanningRSSI(result.getRssi());
            // A device advertising repeatedly is added and reported only once per scan.
            if (!mEquipments.contains(equipment)) {
                mEquipments.add(equipment);
                ADLog.d(TAG, "found %s %s", equipment.getName(), equipment.getAddress());
                if (managerCallBack != null) {
                    managerCallBack.equipmentManagerDidDiscoverEquipment(equipment);
                }
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            // The failure is only logged; mScanner stays set, so the next scanEquipments still
            // calls stopScan first.
            ADLog.e(TAG, "scan failed %d", errorCode);
        }
    };
}

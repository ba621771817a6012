/*
 * Tracks one device's connection status and its BluetoothGatt handle, starting service discovery
 * as soon as the link is up. setNotifyValueForCharacteristic and writeValueForCharacteristic only
 * enqueue a Runnable. The queue starts the next one when idle and advances again from
 * onDescriptorWrite, from writeFinished, or at once when a GATT call fails to start. On disconnect
 * the handle is closed and the queue, the pending write callback and the status are reset before
 * the DisconnectListener is told.
 */
package com.velraria.api.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;

/**
 * One GATT link to a BluetoothDevice. GATT callbacks are handed to the BlePeripheralCallback on
 * the main thread; descriptor and characteristic writes are queued, since GATT runs one at a time.
 */
public class BlePeripheral {

    public static final int StatusDisconnected = 0;
    public static final int StatusConnecting = 1;
    public static final int StatusConnected = 2;

    /**
     * Standard Client Characteristic Configuration descriptor, written to turn notifications or
     * indications on and off.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID
            .fromString("00002902-0000-1000-8000-00805f9b34fb");

    public interface ADWriteCharacteristicCallback {
        void writeCharacteristicFinish();
    }

    public interface DisconnectListener {
        void peripheralDidDisconnect(BlePeripheral peripheral);
    }

    private final BluetoothDevice mDevice;
    private final BlePeripheralCallback mCallback;
    private final DisconnectListener mDisconnectListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Queue<Runnable> mOperations = new LinkedList<>();
    /**
     * True from the moment an operation starts until its GATT result, or its failure to start,
     * calls nextOperation.
     */
    private boolean mOperationRunning;
    /**
     * Holds the callback of the one write in flight, so writeFinished can run it when that write
     * completes.
     */
    private ADWriteCharacteristicCallback mWriteCallback;
    /**
     * Set by connectGatt and again when the link comes up; cleared on disconnect, which stops the
     * queue from running.
     */
    private BluetoothGatt mGatt;
    private int mConnectionStatus = StatusDisconnected;

    public BlePeripheral(BluetoothDevice device, BlePeripheralCallback callback, DisconnectListener listener) {
        mDevice = device;
        mCallback = callback;
        mDisconnectListener = listener;
    }

    public int getBleConnectionStatus() {
        return mConnectionStatus;
    }

    public String getName() {
        return mDevice.getName();
    }

    public String getAddress() {
        return mDevice.getAddress();
    }

    /**
     * Connects, then discovers the services by itself.
     */
    public void connect(Context context) {
        // A second call while a handle exists is ignored. autoConnect false makes this a direct
        // connection attempt.
        if (mGatt != null) {
            return;
        }
        mConnectionStatus = StatusConnecting;
        mGatt = mDevice.connectGatt(context, false, mGattCallback);
    }

    /**
     * The disconnect is reported to the DisconnectListener when the link is down.
     */
    public void disconnect() {
        if (mGatt != null) {
            mGatt.disconnect();
        }
    }

    public void discoverServices() {
        if (mGatt != null) {
            mGatt.discoverServices();
        }
    }

    /**
     * Enables notifications (or indications, for a characteristic that only indicates) by writing
     * its Client Characteristic Configuration descriptor; the result comes back through
     * peripheralDidWriteValueForDescriptor.
     */
    public void setNotifyValueForCharacteristic(final BluetoothGattCharacteristic characteristic, final boolean enable) {
        enqueue(new Runnable() {
            @Override
            public void run() {
                // Enabling locally routes incoming values to onCharacteristicChanged, while the
                // descriptor write tells the device to send them.
                mGatt.setCharacteristicNotification(characteristic, enable);
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                // Disable writes DISABLE_NOTIFICATION_VALUE; enable picks notification when the
                // characteristic supports it and falls back to indication otherwise.
                descriptor.setValue(!enable ? BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                        : (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                        ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                // When the write cannot start no onDescriptorWrite will follow, so failure is
                // reported here and the queue moves on.
                if (!mGatt.writeDescriptor(descriptor)) {
                    mCallback.peripheralDidWriteValueForDescriptor(BlePeripheral.this, descriptor, BluetoothGatt.GATT_FAILURE);
                    nextOperation();
                }
            }
        });
    }

    /**
     * Writes with response; callback runs when the write has finished, whether it succeeded or not.
     */
    public void writeValueForCharacteristic(final BluetoothGattCharacteristic characteristic, final byte[] data,
                                            final ADWriteCharacteristicCallback callback) {
        enqueue(new Runnable() {
            @Override
            public void run() {
                // Stored before the write starts, so writeFinished finds it whether the result
                // comes from onCharacteristicWrite or from the immediate failure below.
                mWriteCallback = callback;
                characteristic.setValue(data);
                characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                // A write that cannot start gets no GATT callback, so it finishes here with
                // GATT_FAILURE to keep the queue moving.
                if (!mGatt.writeCharacteristic(characteristic)) {
                    writeFinished(characteristic, BluetoothGatt.GATT_FAILURE);
                }
            }
        });
    }

    private void enqueue(Runnable operation) {
        mOperations.add(operation);
        // While an operation is waiting for its result, new ones only queue and run later from
        // nextOperation.
        if (!mOperationRunning) {
            nextOperation();
        }
    }

    private void nextOperation() {
        // Without a handle nothing is polled and the queue stays as it is, marked idle.
        Runnable operation = mGatt == null ? null : mOperations.poll();
        mOperationRunning = operation != null;
        if (operation != null) {
            operation.run();
        }
    }

    private void writeFinished(BluetoothGattCharacteristic characteristic, int status) {
        ADWriteCharacteristicCallback callback = mWriteCallback;
        // The field is cleared before the callbacks run, so a write queued from inside them waits
        // in the queue and gets its own callback.
        mWriteCallback = null;
        mCallback.peripheralDidWriteValueForCharacteristic(this, characteristic, status);
        if (callback != null) {
            callback.writeCharacteristicFinish();
        }
        // Runs even after a failure, so one failed write does not block later operations.
        nextOperation();
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, int status, final int newState) {
            // Each GATT callback is posted to the main-looper handler before it touches fields or
            // calls mCallback.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        mGatt = gatt;
                        mConnectionStatus = StatusConnected;
                        // Discovery starts on every connect, and its result arrives through
                        // onServicesDiscovered.
                        gatt.discoverServices();
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        // Closing releases the handle. Pending operations are dropped rather than
                        // carried to a later connection.
                        gatt.close();
                        mGatt = null;
                        mOperations.clear();
                        mOperationRunning = false;
                        mWriteCallback = null;
                        mConnectionStatus = StatusDisconnected;
                        if (mDisconnectListener != null) {
                            mDisconnectListener.peripheralDidDisconnect(BlePeripheral.this);
                        }
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.peripheralDidDiscoverServices(BlePeripheral.this,
                            gatt.getServices().toArray(new BluetoothGattService[0]), status);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, final int status) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.peripheralDidWriteValueForDescriptor(BlePeripheral.this, descriptor, status);
                    // Advances the queue after every descriptor result, successful or not.
                    nextOperation();
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    writeFinished(characteristic, status);
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final byte[] value) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.peripheralDidUpdateValueForCharacteristic(BlePeripheral.this, characteristic, value);
                }
            });
        }

        // Before Android 13 only this form is called; the value is copied before the next one lands.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onCharacteristicChanged(gatt, characteristic, characteristic.getValue().clone());
        }
    };
}

package com.velraria.api.manager;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.velraria.api.ble.BlePeripheral;
import com.velraria.api.ble.BlePeripheralCallback;

/**
 * FTMS rowing machine. Once per connection it takes control of the machine and starts it through
 * the Fitness Machine Control Point (0x2AD9), whose answers come as indications; the machine then
 * sends Rower Data (0x2AD1), which TEquipment decodes.
 */
class RowerEquipment extends TEquipment {

    static final byte OP_REQUEST_CONTROL = 0x00;
    static final byte OP_START_OR_RESUME = 0x07;
    /**
     * Cast because 0x80 does not fit Java's signed byte. It compares equal to a received byte
     * 0x80, which reads as -128.
     */
    static final byte OP_RESPONSE_CODE = (byte) 0x80;
    /**
     * Any other result code completes the command with DCErrorCodeRequestDenied.
     */
    static final byte RESULT_SUCCESS = 0x01;
    /**
     * Resends after the first write, so each command is written at most 4 times. At 1 s per write,
     * that is up to about 4 s before it gives up.
     */
    private static final int RETRY_COUNT = 3;
    private static final float RETRY_TIMEOUT_SECONDS = 1f;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by the poll timer and cleared by resetEquipment; volatile so the two sides see each
     * other's writes.
     */
    private volatile boolean mStarted;

    RowerEquipment() {
        // The TEquipment callback is saved before it is replaced. BleDeviceManager reads
        // mBlePeripheralCallback only after construction, so the peripheral gets this wrapper.
        final BlePeripheralCallback equipmentCallback = mBlePeripheralCallback;
        // Control-point traffic is handled here; everything else goes on to TEquipment.
        mBlePeripheralCallback = new BlePeripheralCallback() {
            @Override
            public void peripheralDidWriteValueForDescriptor(BlePeripheral peripheral, BluetoothGattDescriptor descriptor, int status) {
                // The control point's own descriptor must not count as the notify one (it would
                // report the connection twice).
                if (!WRITE_UUID.equals(descriptor.getCharacteristic().getUuid())) {
                    // Every other descriptor write is forwarded unchanged.
                    equipmentCallback.peripheralDidWriteValueForDescriptor(peripheral, descriptor, status);
                }
            }

            @Override
            public void peripheralDidWriteValueForCharacteristic(BlePeripheral peripheral, BluetoothGattCharacteristic characteristic, int status) {
                equipmentCallback.peripheralDidWriteValueForCharacteristic(peripheral, characteristic, status);
            }

            @Override
            public void peripheralDidReadValueForCharacteristic(BlePeripheral peripheral, BluetoothGattCharacteristic characteristic, int status) {
                equipmentCallback.peripheralDidReadValueForCharacteristic(peripheral, characteristic, status);
            }

            @Override
            public void peripheralDidUpdateValueForCharacteristic(BlePeripheral peripheral, BluetoothGattCharacteristic characteristic, byte[] data) {
                if (WRITE_UUID.equals(characteristic.getUuid())) {
                    // Response: 0x80, request op code, result code. FTMS allows one control
                    // procedure at a time, so it answers the command in flight.
                    if (data.length >= 3 && data[0] == OP_RESPONSE_CODE) {
                        // data[2] is read only after the length check. Shorter frames, or frames
                        // not starting with 0x80, are dropped and do not complete the command.
                        completeCurrentCommand(data[2] == RESULT_SUCCESS ? null : new TError(DCErrorCodeRequestDenied,
                                "op 0x%02x refused, result %d", data[1], data[2]));
                    }
                } else {
                    equipmentCallback.peripheralDidUpdateValueForCharacteristic(peripheral, characteristic, data);
                }
            }

            @Override
            public void peripheralDidReadRSSI(BlePeripheral peripheral, int rssi, int status) {
                equipmentCallback.peripheralDidReadRSSI(peripheral, rssi, status);
            }

            @Override
            public void peripheralDidDiscoverServices(BlePeripheral peripheral, BluetoothGattService[] services, int status) {
                // Indications on the control point are asked for first, so they are on before
                // the connection is reported and the first command is written.
                for (BluetoothGattService s : services) {
                    // The control point is looked up only inside the FTMS service.
                    BluetoothGattCharacteristic c = s.getUuid().equals(SERVICE_UUID) ? s.getCharacteristic(WRITE_UUID) : null;
                    if (status == BluetoothGatt.GATT_SUCCESS && c != null
                            && (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                        // Enabled only when discovery succeeded and the characteristic supports
                        // indications, which is how the answers arrive.
                        peripheral.setNotifyValueForCharacteristic(c, true);
                    }
                }
                equipmentCallback.peripheralDidDiscoverServices(peripheral, services, status);
            }
        };
    }

    @Override
    void resetEquipment() {
        // Base state is reset first. Clearing mStarted lets the next connection take control and
        // start the machine again.
        super.resetEquipment();
        mStarted = false;
    }

    /**
     * Called from the poll timer while connected.
     */
    @Override
    void getInfoValue(final DCCommandCompletionBlockWithError callback) {
        // The two commands are queued once per connection; later polls return here.
        if (mStarted) {
            return;
        }
        mStarted = true;
        // Queued on the main thread, the same thread peripheral events are delivered on.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Request Control is added before Start, since an FTMS machine refuses other
                // control procedures until the app holds control. Both commands share callback, so
                // it is called twice.
                addCommand(new TCommand(new byte[]{OP_REQUEST_CONTROL}, RETRY_COUNT, RETRY_TIMEOUT_SECONDS, callback));
                addCommand(new TCommand(new byte[]{OP_START_OR_RESUME}, RETRY_COUNT, RETRY_TIMEOUT_SECONDS, callback));
            }
        });
    }
}

/*
 * Listener through which a BlePeripheral reports the outcome of its GATT operations (descriptor
 * and characteristic writes, reads, RSSI reads, service discovery), each with the operation's
 * status code, and also the values of incoming notifications and indications.
 */
package com.velraria.api.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

/**
 * Events of one BlePeripheral, delivered on the main thread.
 */
public interface BlePeripheralCallback {

    void peripheralDidWriteValueForDescriptor(BlePeripheral peripheral, BluetoothGattDescriptor descriptor, int status);

    void peripheralDidWriteValueForCharacteristic(BlePeripheral peripheral, BluetoothGattCharacteristic characteristic, int status);

    void peripheralDidReadValueForCharacteristic(BlePeripheral peripheral, BluetoothGattCharacteristic characteristic, int status);

    /**
     * A notification or indication arrived.
     */
    void peripheralDidUpdateValueForCharacteristic(BlePeripheral peripheral, BluetoothGattCharacteristic characteristic, byte[] data);

    void peripheralDidReadRSSI(BlePeripheral peripheral, int rssi, int status);

    /**
     * status is the GATT status of discovery; RowerEquipment's wrapper turns on control-point
     * indications only when it equals GATT_SUCCESS.
     */
    void peripheralDidDiscoverServices(BlePeripheral peripheral, BluetoothGattService[] services, int status);
}

// Stand-in for a rowing machine with the standard Bluetooth Fitness Machine service (FTMS, 0x1826),
// as the app meets it through Robolectric's Bluetooth shadows: it advertises 0x1826 to the LE scanner,
// answers GATT connection and service discovery, notification/indication enabling (CCC writes),
// control-point (0x2AD9) writes with FTMS response indications, and sends Rower Data (0x2AD1)
// notifications computed from the strokes its caller rows.
package com.privedex.tifit.peers;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RowerPeer {

    public static final UUID FTMS = uuid16(0x1826);
    public static final UUID ROWER_DATA = uuid16(0x2AD1);
    public static final UUID CONTROL_POINT = uuid16(0x2AD9);
    private static final UUID CCC = uuid16(0x2902);
    /** Rower Data fields sent: stroke rate+count (bit 0 clear), average stroke rate, total distance,
     *  instantaneous pace, instantaneous power, expended energy, elapsed time. */
    public static final int FLAGS = 0x0002 | 0x0004 | 0x0008 | 0x0020 | 0x0100 | 0x0800;
    private static final double METRES_PER_STROKE = 10;

    private final BluetoothDevice device;
    private final BluetoothGattCharacteristic rowerData;
    private final BluetoothGattCharacteristic controlPoint;
    private final BluetoothGattService service;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private boolean answering = true;
    private boolean controlled;
    private boolean started;
    /** Control-point writes as received, oldest first. */
    public final List<byte[]> controlPointWrites = new ArrayList<>();

    private int strokeCount;
    private int strokeRate;
    private double distance;
    private double seconds;
    private double kcal;
    private int power;
    private int pace;
    private int kcalPerHour;

    public RowerPeer(String address, String name) {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        // Only Rower Data and the control point are offered, unlike an FTMS machine, which also
        // exposes the mandatory Fitness Machine Feature characteristic (0x2ACC).
        service = new BluetoothGattService(FTMS, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        rowerData = characteristic(ROWER_DATA, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        controlPoint = characteristic(CONTROL_POINT,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_INDICATE);
        shadowOf(device).setGattConnectionInterceptor(this::onConnect);
    }

    /** When false, control-point writes are taken but never answered. */
    public void setAnswering(boolean answering) {
        this.answering = answering;
    }

    public boolean isStarted() {
        return started;
    }

    /** Puts an advertisement (0x1826, name) in the air: current and later scans whose filters match see it. */
    public void advertise() {
        byte[] name = device.getName().getBytes();
        ByteBuffer adv = ByteBuffer.allocate(3 + 4 + 2 + name.length).order(ByteOrder.LITTLE_ENDIAN);
        adv.put(new byte[]{2, 0x01, 0x06});                         // flags: LE general discoverable, no BR/EDR
        adv.put(new byte[]{3, 0x03}).putShort((short) 0x1826);      // complete list of 16-bit service UUIDs
        adv.put((byte) (name.length + 1)).put((byte) 0x09).put(name); // complete local name
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(adv.array()), -55,
                SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        scanner.addScanResult(result);
        for (ShadowBluetoothLeScanner.ScanParams scan : scanner.getActiveScans()) {
            ScanCallback callback = scan.scanCallback();
            if (callback != null && (scan.scanFilters() == null
                    || scan.scanFilters().stream().anyMatch((ScanFilter f) -> f.matches(result)))) {
                callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }
    }

    /** The machine drops the link (switched off, out of range). */
    public void powerOff() {
        if (gatt != null) {
            shadowOf(gatt).notifyDisconnection(device.getAddress());
        }
    }

    /**
     * Rows strokes at strokeRate strokes/min: each stroke moves the boat 10 m; power follows from
     * the pace (W = 2.80 / (s per m)^3), energy from the power (kcal/h = 4 * W * 0.8604 + 300).
     * Sends one Rower Data notification when notifications are on.
     */
    public void row(int strokes, int strokeRate) {
        double strokeSeconds = 60.0 / strokeRate;
        double secondsPerMetre = strokeSeconds / METRES_PER_STROKE;
        this.strokeRate = strokeRate;
        power = (int) Math.round(2.80 / Math.pow(secondsPerMetre, 3));
        pace = (int) Math.round(secondsPerMetre * 500);
        kcalPerHour = (int) Math.round(4 * power * 0.8604 + 300);
        strokeCount += strokes;
        distance += strokes * METRES_PER_STROKE;
        seconds += strokes * strokeSeconds;
        kcal += kcalPerHour * strokes * strokeSeconds / 3600;
        // One notification is sent per row call, unlike an FTMS machine, which notifies Rower Data
        // on its own at a regular interval, typically once a second.
        if (app != null && enabled(rowerData)) {
            app.onCharacteristicChanged(gatt, rowerData, rowerDataFrame());
        }
    }

    /** The frame in the standard FTMS Rower Data layout (all values little-endian). */
    public byte[] rowerDataFrame() {
        ByteBuffer b = ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN);
        b.putShort((short) FLAGS);
        b.put((byte) (strokeRate * 2)).putShort((short) strokeCount);     // rate in 0.5/min
        b.put((byte) (seconds > 0 ? Math.round(strokeCount * 60 / seconds * 2) : 0)); // average rate, 0.5/min
        int d = (int) distance;
        b.put((byte) d).put((byte) (d >> 8)).put((byte) (d >> 16));       // uint24 metres
        b.putShort((short) pace).putShort((short) power);
        b.putShort((short) kcal).putShort((short) kcalPerHour).put((byte) Math.round(kcalPerHour / 60.0));
        b.putShort((short) seconds);
        return b.array();
    }

    private void onConnect(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadowGatt = shadowOf(newGatt);
        app = shadowGatt.getGattCallback();
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(rowerData);
        shadowGatt.allowCharacteristicNotification(controlPoint);
        // Sits between the shadow and the app to see what the machine receives.
        shadowGatt.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    controlled = started = false; // a dropped link gives up control
                }
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicWrite(g, c, status);
                if (c.getUuid().equals(CONTROL_POINT)) {
                    onControlPoint(c.getValue().clone());
                }
            }
        });
        new Handler(Looper.getMainLooper()).post(() -> shadowGatt.notifyConnection(device.getAddress()));
    }

    /** FTMS control point: Request Control (0x00) and Start or Resume (0x07); the rest is not supported. */
    private void onControlPoint(byte[] request) {
        controlPointWrites.add(request);
        if (!answering) {
            return;
        }
        byte op = request[0];
        byte result;
        if (op == 0x00) {
            controlled = true;
            result = 0x01;                        // success
        } else if (op == 0x07) {
            result = controlled ? (byte) 0x01 : (byte) 0x05; // 0x05: control not permitted
            started = controlled;
        } else {
            result = 0x02;                        // op code not supported
        }
        // With indications off, the write has already succeeded and the response is just dropped,
        // unlike FTMS, which rejects such a write with the CCC descriptor improperly configured
        // error (0xFD).
        if (enabled(controlPoint)) {
            app.onCharacteristicChanged(gatt, controlPoint, new byte[]{(byte) 0x80, op, result});
        }
    }

    private boolean enabled(BluetoothGattCharacteristic c) {
        byte[] ccc = c.getDescriptor(CCC).getValue();
        return ccc != null && ccc.length > 0 && (ccc[0] & 0x03) != 0;
    }

    private BluetoothGattCharacteristic characteristic(UUID uuid, int properties) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        c.addDescriptor(new BluetoothGattDescriptor(CCC,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(c);
        return c;
    }

    private static UUID uuid16(int shortUuid) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", shortUuid));
    }
}

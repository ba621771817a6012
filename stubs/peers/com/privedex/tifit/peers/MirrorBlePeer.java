// Stand-in for the smart mirror's Bluetooth side (its BLE provisioning service), as the app meets it
// through Robolectric's Bluetooth shadows: it advertises its "zh..." name to the LE scanner, answers
// GATT connection and service discovery (Constant.Mirror's service with the WIFI, IP and DIS
// characteristics), takes the Wi-Fi data on WIFI (55 1F start -> "ok", FE C1 <len> <json> <sum> in
// chunks, each "ack" or "nck", 55 2F finish -> "success"/"wifi_succ" or the error a test chooses) and
// hands out its socket id on IP (55 3F -> "no_wifi" or 55 1F, "ok" -> FE C2 <len> <id> <sum> in
// 20-byte chunks the app acks or ncks, then 55 2F). Answers go out as notifications on the main looper.
package com.privedex.tifit.peers;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privedex.tifit.contant.Constant;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class MirrorBlePeer {

    private final BluetoothDevice device;
    private final BluetoothGattService service;
    private final BluetoothGattCharacteristic wifiChar;
    private final BluetoothGattCharacteristic ipChar;
    private final BluetoothGattCharacteristic disChar;
    private final Handler air = new Handler(Looper.getMainLooper());
    private final String socketId;
    private final MirrorSocketPeer relay;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;

    /** Every write the app made on WIFI / IP, in order (a resent chunk shows twice). */
    public final List<byte[]> wifiWrites = Collections.synchronizedList(new ArrayList<>());
    public final List<byte[]> ipWrites = Collections.synchronizedList(new ArrayList<>());
    /** The Wi-Fi frame of the last finish (FE C1 len json sum) and its JSON, once the checksum held. */
    public byte[] wifiFrame;
    public JsonObject wifiData;
    /** True once the mirror has joined a Wi-Fi network (then it hands out its socket id). */
    public volatile boolean online;

    private final ByteArrayOutputStream frame = new ByteArrayOutputStream();
    private String[] finishAnswers = {"success", "wifi_succ"};
    private int nckWifiChunks;
    private boolean refuseConnect;
    private boolean otherService;
    private boolean badIdSum;
    private List<byte[]> idChunks;
    private int idChunk;

    /** relay: the mirror's WebSocket side (may be null); it learns the Wi-Fi name on success. */
    public MirrorBlePeer(String address, String name, MirrorSocketPeer relay) {
        this.relay = relay;
        socketId = relay != null ? relay.getDeviceId() : name;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        service = new BluetoothGattService(Constant.Mirror.UUID_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        wifiChar = characteristic(Constant.Mirror.UUID_CHAR_WIFI);
        ipChar = characteristic(Constant.Mirror.UUID_CHAR_IP);
        disChar = characteristic(Constant.Mirror.UUID_CHAR_DIS);
        shadowOf(device).setGattConnectionInterceptor(this::onConnect);
    }

    /** Answers to 55 2F after a good frame, e.g. ("success", "wifi_err"), ("fail"); default success, wifi_succ. */
    public void answerFinishWith(String... answers) {
        finishAnswers = answers;
    }

    /** The next n Wi-Fi chunks are refused with "nck" (the app must send them again). */
    public void nckWifiChunks(int n) {
        nckWifiChunks = n;
    }

    /** The next connection attempt fails (GATT error 133, never connected). */
    public void refuseConnect() {
        refuseConnect = true;
    }

    /** The next connection offers another service than the mirror's (Device Information, 0x180A). */
    public void offerOtherService() {
        otherService = true;
    }

    /** The socket id frame goes out with a wrong checksum. */
    public void sendBadIdChecksum(boolean bad) {
        badIdSum = bad;
    }

    /** Puts the advertisement (local name) in the air for current and later LE scans. */
    public void advertise() {
        byte[] name = device.getName().getBytes(StandardCharsets.US_ASCII);
        byte[] adv = new byte[5 + name.length];
        System.arraycopy(new byte[]{2, 0x01, 0x06, (byte) (name.length + 1), 0x09}, 0, adv, 0, 5);
        System.arraycopy(name, 0, adv, 5, name.length);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(adv), -50, SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        scanner.addScanResult(result);
        for (ScanCallback callback : scanner.getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /** The mirror asks the app to let go of it (any notification on DIS). */
    public void hangUp() {
        notify(disChar, new byte[]{1});
    }

    /** The mirror drops the link (switched off, out of range). */
    public void powerOff() {
        if (gatt != null) {
            air.post(() -> shadowOf(gatt).notifyDisconnection(device.getAddress()));
        }
    }

    private void onConnect(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadowGatt = shadowOf(newGatt);
        app = shadowGatt.getGattCallback();
        if (refuseConnect) {
            refuseConnect = false;
            air.post(() -> app.onConnectionStateChange(newGatt, 133, BluetoothProfile.STATE_DISCONNECTED));
            return;
        }
        shadowGatt.addDiscoverableService(otherService ? new BluetoothGattService(
                UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY) : service);
        otherService = false;
        shadowGatt.allowCharacteristicNotification(wifiChar);
        shadowGatt.allowCharacteristicNotification(ipChar);
        shadowGatt.allowCharacteristicNotification(disChar);
        // Sits between the shadow and the app to see what the mirror receives.
        shadowGatt.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] value = c.getValue().clone();
                app.onCharacteristicWrite(g, c, status);
                air.post(() -> {
                    if (c == wifiChar) {
                        onWifiWrite(value);
                    } else if (c == ipChar) {
                        onIpWrite(value);
                    }
                });
            }
        });
        // as on a phone, the connect callback comes on a Bluetooth thread, not the main one
        new Thread(() -> shadowGatt.notifyConnection(device.getAddress()), "gatt-callback").start();
    }

    private void onWifiWrite(byte[] v) {
        wifiWrites.add(v);
        if (isCommand(v, 0x1F)) {
            frame.reset();
            notify(wifiChar, "ok");
        } else if (isCommand(v, 0x2F)) {
            finishWifi(frame.toByteArray());
        } else if (nckWifiChunks > 0) {
            nckWifiChunks--;
            notify(wifiChar, "nck");
        } else {
            frame.write(v, 0, v.length);
            notify(wifiChar, "ack");
        }
    }

    private void finishWifi(byte[] f) {
        int len = f.length > 3 ? f[2] & 0xFF : -1;
        if (len < 0 || (f[0] & 0xFF) != 0xFE || (f[1] & 0xFF) != 0xC1 || f.length != len + 4
                || f[3 + len] != sum(Arrays.copyOfRange(f, 3, 3 + len))) {
            notify(wifiChar, "check_err");
            return;
        }
        wifiFrame = f;
        wifiData = JsonParser.parseString(new String(f, 3, len, StandardCharsets.UTF_8)).getAsJsonObject();
        for (String answer : finishAnswers) {
            notify(wifiChar, answer);
        }
        online = "wifi_succ".equals(finishAnswers[finishAnswers.length - 1]);
        if (online && relay != null) {
            relay.wifi = wifiData.get("name").getAsString();
        }
    }

    private void onIpWrite(byte[] v) {
        ipWrites.add(v);
        String text = new String(v, StandardCharsets.US_ASCII);
        if (isCommand(v, 0x3F)) {
            if (online) {
                notify(ipChar, new byte[]{0x55, 0x1F});
            } else {
                notify(ipChar, "no_wifi");
            }
        } else if ("ok".equals(text)) {
            idChunks = chunks(idFrame());
            idChunk = 0;
            notify(ipChar, idChunks.get(0));
        } else if ("ack".equals(text) && idChunks != null) {
            if (++idChunk < idChunks.size()) {
                notify(ipChar, idChunks.get(idChunk));
            } else {
                idChunks = null;
                notify(ipChar, new byte[]{0x55, 0x2F});
            }
        } else if ("nck".equals(text) && idChunks != null) {
            notify(ipChar, idChunks.get(idChunk));
        }
    }

    private byte[] idFrame() {
        byte[] id = socketId.getBytes(StandardCharsets.US_ASCII);
        byte[] f = new byte[id.length + 4];
        f[0] = (byte) 0xFE;
        f[1] = (byte) 0xC2;
        f[2] = (byte) id.length;
        System.arraycopy(id, 0, f, 3, id.length);
        f[3 + id.length] = (byte) (sum(id) + (badIdSum ? 1 : 0));
        return f;
    }

    /** Low 8 bits of the byte sum. */
    public static byte sum(byte[] data) {
        int s = 0;
        for (byte b : data) {
            s += b;
        }
        return (byte) s;
    }

    private static List<byte[]> chunks(byte[] data) {
        List<byte[]> list = new ArrayList<>();
        for (int from = 0; from < data.length; from += 20) {
            list.add(Arrays.copyOfRange(data, from, Math.min(from + 20, data.length)));
        }
        return list;
    }

    private static boolean isCommand(byte[] v, int type) {
        return v.length == 2 && v[0] == 0x55 && v[1] == type;
    }

    private void notify(BluetoothGattCharacteristic c, String text) {
        notify(c, text.getBytes(StandardCharsets.US_ASCII));
    }

    private void notify(BluetoothGattCharacteristic c, byte[] value) {
        air.post(() -> {
            if (app != null && gatt != null) {
                c.setValue(value);
                app.onCharacteristicChanged(gatt, c, value);
            }
        });
    }

    private BluetoothGattCharacteristic characteristic(UUID uuid) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(c);
        return c;
    }
}

// Stand-in for the wristband SDK (com.garmetor.wristband2, not served): the one band the stand-in
// simulates (no BLE). It keeps what a test sets (samples, live heart rate, battery, bound user) and
// answers the packets the SDK writes. Samples are sent once: a sync read removes them.
package com.garmetor.wristband2;

import android.bluetooth.BluetoothDevice;

import com.garmetor.wristband2.core.connection.WristbandClient;
import com.garmetor.wristband2.packet.PacketData;
import com.garmetor.wristband2.queue.ObserveHealthDataOperation;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.Timeout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class SimulatedBand implements RxBleDevice {

    /** Minutes between two stored samples. */
    public static final int INTERVAL_MINUTES = 10;
    private static final byte CMD_SYNC_READ = 5;
    private static final byte KEY_SYNC_READ = 80;

    private final String name;
    private final String macAddress;
    private final Map<Integer, List<byte[]>> blocks = new HashMap<>();
    private String boundUserId;
    private int[] profile;
    private int battery = 80;
    private boolean charging;
    private volatile int liveHeartRate = 72;
    private boolean sleepMonitor = true;
    private boolean keysOutOfOrder;
    private boolean bindConfirmed = true;
    private int selectedType;
    private Disposable realTime;
    private volatile boolean linked;

    public SimulatedBand(String name, String macAddress) {
        this.name = name;
        this.macAddress = macAddress;
    }

    // ---- test hooks ----

    /**
     * Stores samples of one data type (1 steps, 2 sleep status 1 deep/2 light/3 awake, 3 heart rate,
     * 4 oxygen, 5 blood pressure as systolic << 8 | diastolic, 16 sport steps), one every
     * INTERVAL_MINUTES from startMillis; 0 = no reading.
     */
    public synchronized void putData(int dataType, long startMillis, int... values) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        long start = startMillis / 1000;
        out.write(dataType);
        out.write(INTERVAL_MINUTES);
        out.write(values.length >> 8);
        out.write(values.length);
        for (int shift = 24; shift >= 0; shift -= 8) {
            out.write((int) (start >> shift));
        }
        for (int value : values) {
            out.write(value >> 8);
            out.write(value);
        }
        List<byte[]> list = blocks.get(dataType);
        if (list == null) {
            list = new ArrayList<>();
            blocks.put(dataType, list);
        }
        list.add(out.toByteArray());
    }

    public void setLiveHeartRate(int bpm) {
        liveHeartRate = bpm;
    }

    public synchronized void setBattery(int percentage, boolean charging) {
        this.battery = percentage;
        this.charging = charging;
    }

    /** Binds the band to a user, as if another phone had bound it. */
    public synchronized void bindTo(String userId) {
        boundUserId = userId;
    }

    /** Whether the wearer confirms a bind request on the band (default true); false refuses binds. */
    public synchronized void setBindConfirmed(boolean confirmed) {
        bindConfirmed = confirmed;
    }

    public synchronized String getBoundUserId() {
        return boundUserId;
    }

    /** {sex (1 = the flag was true), age, height, weight} given at the last sign-in. */
    public synchronized int[] getProfile() {
        return profile;
    }

    public synchronized boolean isSleepMonitorOn() {
        return sleepMonitor;
    }

    public synchronized boolean isRealTimeOn() {
        return realTime != null;
    }

    /** The next sync read sends keys 82 and 83 swapped. */
    public synchronized void sendKeysOutOfOrder(boolean outOfOrder) {
        keysOutOfOrder = outOfOrder;
    }

    // ---- the band's side of the link ----

    synchronized boolean authenticate(String userId, boolean rebind, boolean sex, int age, int height, float weight) {
        if (rebind) {
            if (!bindConfirmed) {
                return false;
            }
            boundUserId = userId;
        } else if (boundUserId == null ? userId != null : !boundUserId.equals(userId)) {
            return false;
        }
        profile = new int[]{sex ? 1 : 0, age, height, Math.round(weight)};
        linked = true;
        return true;
    }

    synchronized void onClose() {
        linked = false;
        stopRealTime();
    }

    /** Answers one packet written by the SDK. */
    public synchronized void onWrite(PacketData packet, WristbandClient client) {
        byte cmd = packet.getCmdId();
        byte key = packet.getKeyId();
        if (cmd == WristbandManager.CMD_DEVICE && key == WristbandManager.KEY_BATTERY) {
            client.onPacketReceived(new PacketData(cmd, key, new byte[]{(byte) battery, (byte) (charging ? 1 : 0)}));
        } else if (cmd == WristbandManager.CMD_DEVICE && key == WristbandManager.KEY_EXIT_SLEEP_MONITOR) {
            sleepMonitor = false;
        } else if (cmd == WristbandManager.CMD_SYNC && key == WristbandManager.KEY_SYNC_SELECT) {
            selectedType = packet.getKeyData()[0] & 0xFF;
            client.onPacketReceived(new PacketData(cmd, key, new byte[]{(byte) selectedType, INTERVAL_MINUTES}));
        } else if (cmd == CMD_SYNC_READ && key == KEY_SYNC_READ) {
            sendBlocks(client);
        } else if (cmd == ObserveHealthDataOperation.CMD_HEALTH && key == ObserveHealthDataOperation.KEY_START) {
            stopRealTime();
            realTime = Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe(tick -> {
                        if (linked) {
                            client.onPacketReceived(new PacketData(ObserveHealthDataOperation.CMD_HEALTH,
                                    ObserveHealthDataOperation.KEY_VALUE, new byte[]{(byte) liveHeartRate}));
                        }
                    });
        } else if (cmd == ObserveHealthDataOperation.CMD_HEALTH && key == ObserveHealthDataOperation.KEY_STOP) {
            stopRealTime();
        }
    }

    /** The stored blocks of the selected type, split over keys 81 to 87, then forgotten. */
    private void sendBlocks(WristbandClient client) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<byte[]> list = blocks.remove(selectedType);
        if (list != null) {
            for (byte[] block : list) {
                out.write(block, 0, block.length);
            }
        }
        byte[] all = out.toByteArray();
        int chunk = (all.length + 6) / 7;
        for (int i = 0; i < 7; i++) {
            int index = keysOutOfOrder && (i == 1 || i == 2) ? 3 - i : i;
            int from = Math.min(index * chunk, all.length);
            int to = Math.min(from + chunk, all.length);
            byte[] part = new byte[to - from];
            System.arraycopy(all, from, part, 0, part.length);
            client.onPacketReceived(new PacketData(CMD_SYNC_READ, (byte) (81 + index), part));
        }
        keysOutOfOrder = false;
    }

    private void stopRealTime() {
        if (realTime != null) {
            realTime.dispose();
            realTime = null;
        }
    }

    // ---- RxBleDevice: name and address; the band is not reached over BLE ----

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getMacAddress() {
        return macAddress;
    }

    @Override
    public RxBleConnection.RxBleConnectionState getConnectionState() {
        // Only CONNECTED or DISCONNECTED; an RxAndroidBle device also reports CONNECTING and
        // DISCONNECTING.
        return linked ? RxBleConnection.RxBleConnectionState.CONNECTED : RxBleConnection.RxBleConnectionState.DISCONNECTED;
    }

    /**
     * From here on the band throws where an RxAndroidBle device would report state changes,
     * connect or give its BluetoothDevice.
     */
    @Override
    public Observable<RxBleConnection.RxBleConnectionState> observeConnectionStateChanges() {
        throw new UnsupportedOperationException("simulated band: use WristbandManager");
    }

    @Override
    public Observable<RxBleConnection> establishConnection(boolean autoConnect) {
        throw new UnsupportedOperationException("simulated band: use WristbandManager");
    }

    @Override
    public Observable<RxBleConnection> establishConnection(boolean autoConnect, Timeout timeout) {
        throw new UnsupportedOperationException("simulated band: use WristbandManager");
    }

    @Override
    public BluetoothDevice getBluetoothDevice() {
        throw new UnsupportedOperationException("simulated band: use WristbandManager");
    }
}

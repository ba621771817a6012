// Stand-in for the wristband SDK (com.garmetor.wristband2, not served): the connected-band API; every
// request runs through the queue of WristbandOperations.
package com.garmetor.wristband2;

import com.garmetor.wristband2.bean.BatteryStatus;
import com.garmetor.wristband2.bean.ConnectionError;
import com.garmetor.wristband2.bean.ConnectionState;
import com.garmetor.wristband2.bean.HealthyDataResult;
import com.garmetor.wristband2.bean.SyncDataRaw;
import com.garmetor.wristband2.exceptions.AuthenticatedException;
import com.garmetor.wristband2.packet.PacketData;
import com.garmetor.wristband2.queue.SyncDataOperation;
import com.garmetor.wristband2.queue.WristbandOperations;
import com.polidea.rxandroidble2.RxBleDevice;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class WristbandManager extends WristbandOperations {

    public static final byte CMD_DEVICE = CODE_2;
    public static final byte KEY_BATTERY = CODE_5;
    public static final byte KEY_EXIT_SLEEP_MONITOR = CODE_22;
    public static final byte CMD_SYNC = CODE_5;
    public static final byte KEY_SYNC_SELECT = 79;
    /** Data types read by syncData, in order. */
    private static final int[] SYNC_TYPES = {1, 2, 3, 4, 5, 16};
    private static final long LINK_MILLIS = 300;

    private final Subject<ConnectionState> states = PublishSubject.<ConnectionState>create().toSerialized();
    private final Subject<ConnectionError> errors = PublishSubject.<ConnectionError>create().toSerialized();
    private final SimulatedBand band;

    WristbandManager(SimulatedBand band) {
        this.band = band;
    }

    public Observable<ConnectionState> observerConnectionState() {
        return states;
    }

    public Observable<ConnectionError> observerConnectionError() {
        return errors;
    }

    /** The connected band, null while not connected. */
    public RxBleDevice getRxBleDevice() {
        return isConnected() ? getBand() : null;
    }

    /**
     * Connects to the band with this MAC and signs in as userId; with rebind the band is bound to
     * userId anew, otherwise it must already be bound to it (else AuthenticatedException).
     */
    public synchronized void connect(String mac, String userId, boolean rebind, boolean sex, int age, int height, float weight) {
        if (getState() != ConnectionState.DISCONNECTED) {
            return;
        }
        onConnectionStateChanged(ConnectionState.CONNECTING);
        // the link and the sign-in take a while over the air; the answer comes later on the main thread
        AndroidSchedulers.mainThread().scheduleDirect(() -> signIn(mac, userId, rebind, sex, age, height, weight),
                LINK_MILLIS, TimeUnit.MILLISECONDS);
    }

    private synchronized void signIn(String mac, String userId, boolean rebind, boolean sex, int age, int height, float weight) {
        Throwable failure = null;
        if (!band.getMacAddress().equalsIgnoreCase(mac)) {
            failure = new TimeoutException("no wristband answers at " + mac);
        } else if (!band.authenticate(userId, rebind, sex, age, height, weight)) {
            failure = new AuthenticatedException("wristband is bound to another user");
        }
        if (failure != null) {
            errors.onNext(new ConnectionError(failure));
            onConnectionStateChanged(ConnectionState.DISCONNECTED);
            return;
        }
        setBand(band);
        onConnectionStateChanged(ConnectionState.CONNECTED);
    }

    public synchronized void close() {
        SimulatedBand link = getBand();
        if (link == null) {
            return;
        }
        link.onClose();
        setBand(null);
        onConnectionStateChanged(ConnectionState.DISCONNECTED);
    }

    public boolean isConnected() {
        return getState() == ConnectionState.CONNECTED;
    }

    @Override
    protected void onConnectionStateChanged(ConnectionState state) {
        super.onConnectionStateChanged(state);
        states.onNext(state);
    }

    public Completable exitSleepMonitor() {
        return sendPacket(new PacketData(CMD_DEVICE, KEY_EXIT_SLEEP_MONITOR));
    }

    public Single<BatteryStatus> requestBattery() {
        PacketData request = new PacketData(CMD_DEVICE, KEY_BATTERY);
        return sendPacketForReply(request, request)
                .map(reply -> new BatteryStatus(reply.getKeyData()[0], reply.getKeyData()[1] != 0));
    }

    public Observable<HealthyDataResult> openHealthyRealTimeData(int dataType, int sportType) {
        return observeHealthData(dataType, sportType);
    }

    /**
     * For each data type: selects it on the band (the reply carries the sampling interval), then
     * reads what the band stored since the last sync with a SyncDataOperation.
     */
    public Observable<SyncDataRaw> syncData() {
        return Observable.range(0, SYNC_TYPES.length).concatMap(i -> {
            final int type = SYNC_TYPES[i];
            PacketData select = new PacketData(CMD_SYNC, KEY_SYNC_SELECT, new byte[]{(byte) type});
            return sendPacketForReply(select, new PacketData(CMD_SYNC, KEY_SYNC_SELECT))
                    .flatMapObservable(reply -> getQueue().submit(new SyncDataOperation(this))
                            .map(items -> new SyncDataRaw(type, items, reply.getKeyData()[1] & 0xFF)));
        });
    }
}

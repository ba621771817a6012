// Stand-in for the wristband SDK (com.garmetor.wristband2, not served): starts the band's
// real-time measurement and streams its readings until disposed (which stops it); the queue is
// freed once the start is written.
package com.garmetor.wristband2.queue;

import com.garmetor.wristband2.bean.HealthyDataResult;
import com.garmetor.wristband2.core.connection.WristbandClient;
import com.garmetor.wristband2.packet.PacketData;

import com.garmetor.wristband2.utils.WristbandLog;

import io.reactivex.ObservableEmitter;

public class ObserveHealthDataOperation extends QueueOperation<HealthyDataResult> {

    public static final byte CMD_HEALTH = WristbandOperations.CODE_6;
    public static final byte KEY_START = 1;
    public static final byte KEY_VALUE = 2;
    public static final byte KEY_STOP = 3;

    private final int dataType;
    private final int sportType;

    public ObserveHealthDataOperation(WristbandClient client, int dataType, int sportType) {
        super(client);
        this.dataType = dataType;
        this.sportType = sportType;
    }

    @Override
    protected void execute(ObservableEmitter<HealthyDataResult> emitter, final OperationLock lock) {
        PacketObserver<PacketData, HealthyDataResult> observer = new PacketObserver<PacketData, HealthyDataResult>(emitter, lock) {
            @Override
            public void onNext(PacketData value) {
                emitter.onNext(new HealthyDataResult(value.getKeyData()[0] & 0xFF));
            }
        };
        client.observePackets()
                .filter(p -> p.getCmdId() == CMD_HEALTH && p.getKeyId() == KEY_VALUE)
                .doOnDispose(() -> {
                    try {
                        client.writePacket(new PacketData(CMD_HEALTH, KEY_STOP), lock);
                    } catch (Exception e) {
                        WristbandLog.e(e, "stop of real-time data not sent");
                    }
                })
                .subscribe(observer);
        try {
            client.writePacket(new PacketData(CMD_HEALTH, KEY_START, new byte[]{(byte) dataType, (byte) sportType}), lock);
        } catch (Exception e) {
            observer.terminate(e);
            return;
        }
        lock.release();
    }
}

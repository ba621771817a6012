// Stand-in for the wristband SDK (com.garmetor.wristband2, not served): streams the unsigned
// bytes of every value packet the band sends, until disposed; it does not hold the queue.
package com.garmetor.wristband2.queue;

import com.garmetor.wristband2.core.connection.WristbandClient;
import com.garmetor.wristband2.packet.PacketData;

import io.reactivex.ObservableEmitter;

public class ObserveIntsOperation extends QueueOperation<int[]> {

    static final byte CMD_VALUES = WristbandOperations.CODE_34;

    public ObserveIntsOperation(WristbandClient client) {
        super(client);
    }

    @Override
    protected void execute(ObservableEmitter<int[]> emitter, OperationLock lock) {
        client.observePackets().filter(p -> p.getCmdId() == CMD_VALUES)
                .subscribe(new PacketObserver<PacketData, int[]>(emitter, lock) {
                    @Override
                    public void onNext(PacketData value) {
                        byte[] bytes = value.getKeyData();
                        int[] ints = new int[bytes.length];
                        for (int i = 0; i < bytes.length; i++) {
                            ints[i] = bytes[i] & 0xFF;
                        }
                        emitter.onNext(ints);
                    }
                });
        lock.release();
    }
}

// Stand-in for the wristband SDK (com.garmetor.wristband2, not served): writes packets in order.
package com.garmetor.wristband2.queue;

import com.garmetor.wristband2.core.connection.WristbandClient;
import com.garmetor.wristband2.packet.PacketData;

import io.reactivex.ObservableEmitter;

import java.util.List;

public class SendPacketsOperation extends QueueOperation<Object> {

    private final List<PacketData> packets;

    public SendPacketsOperation(WristbandClient client, List<PacketData> packets) {
        super(client);
        this.packets = packets;
    }

    @Override
    protected void execute(ObservableEmitter<Object> emitter, OperationLock lock) {
        for (PacketData packet : packets) {
            client.writePacket(packet, lock);
        }
        emitter.onComplete();
        lock.release();
    }
}

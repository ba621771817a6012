// Stand-in for the wristband SDK (com.garmetor.wristband2, not served): writes one packet.
package com.garmetor.wristband2.queue;

import com.garmetor.wristband2.core.connection.WristbandClient;
import com.garmetor.wristband2.packet.PacketData;

import io.reactivex.ObservableEmitter;

public class SendPacketOperation extends QueueOperation<Object> {

    private final PacketData packet;

    public SendPacketOperation(WristbandClient client, PacketData packet) {
        super(client);
        this.packet = packet;
    }

    @Override
    protected void execute(ObservableEmitter<Object> emitter, OperationLock lock) {
        client.writePacket(packet, lock);
        emitter.onComplete();
        lock.release();
    }
}

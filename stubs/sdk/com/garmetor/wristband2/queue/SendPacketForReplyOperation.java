// Stand-in for the wristband SDK (com.garmetor.wristband2, not served): writes one packet and
// waits for the reply with the given command and key.
package com.garmetor.wristband2.queue;

import com.garmetor.wristband2.core.connection.WristbandClient;
import com.garmetor.wristband2.packet.PacketData;

import io.reactivex.ObservableEmitter;

import java.util.concurrent.TimeUnit;

public class SendPacketForReplyOperation extends QueueOperation<PacketData> {

    private final PacketData sendPacket;
    private final PacketData replyPacket;

    public SendPacketForReplyOperation(WristbandClient client, PacketData sendPacket, PacketData replyPacket) {
        super(client);
        this.sendPacket = sendPacket;
        this.replyPacket = replyPacket;
    }

    @Override
    protected void execute(ObservableEmitter<PacketData> emitter, OperationLock lock) {
        PacketObserver<PacketData, PacketData> observer = new PacketObserver<PacketData, PacketData>(emitter, lock) {
            @Override
            public void onNext(PacketData value) {
                emitter.onNext(value);
                onComplete();
            }
        };
        client.observePackets()
                .filter(p -> p.getCmdId() == replyPacket.getCmdId() && p.getKeyId() == replyPacket.getKeyId())
                .timeout(10L, TimeUnit.SECONDS)
                .subscribe(observer);
        try {
            client.writePacket(sendPacket, lock);
        } catch (Exception e) {
            observer.terminate(e);
        }
    }
}

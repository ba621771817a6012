// Stand-in for the wristband SDK (com.garmetor.wristband2, not served): writes a request and
// collects the payloads of the replies with the request's command until an empty payload ends
// the list.
package com.garmetor.wristband2.queue;

import com.garmetor.wristband2.core.connection.WristbandClient;
import com.garmetor.wristband2.core.protocol.request.PacketRequest;
import com.garmetor.wristband2.packet.PacketData;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ReadPacketsOperation extends QueueOperation<List<byte[]>> {

    private final PacketRequest request;

    public ReadPacketsOperation(WristbandClient client, PacketRequest request) {
        super(client);
        this.request = request;
    }

    protected boolean accept(PacketData packet) {
        return packet.getCmdId() == request.getPacket().getCmdId()
                && packet.getKeyId() != request.getPacket().getKeyId();
    }

    @Override
    protected void execute(ObservableEmitter<List<byte[]>> emitter, OperationLock lock) {
        final List<byte[]> payloads = new ArrayList<>();
        PacketObserver<PacketData, List<byte[]>> observer = new PacketObserver<PacketData, List<byte[]>>(emitter, lock) {
            @Override
            public void onNext(PacketData value) {
                if (value.getKeyData().length > 0) {
                    payloads.add(value.getKeyData());
                } else {
                    emitter.onNext(payloads);
                    onComplete();
                }
            }
        };
        client.observePackets().filter(this::accept).timeout(10L, TimeUnit.SECONDS).subscribe(observer);
        try {
            client.writePacket(request.getPacket(), lock);
        } catch (Exception e) {
            observer.terminate(e);
        }
    }
}

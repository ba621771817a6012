// Stand-in for the wristband SDK (com.garmetor.wristband2, not served): a read whose replies all
// carry one key.
package com.garmetor.wristband2.queue;

import com.garmetor.wristband2.core.connection.WristbandClient;
import com.garmetor.wristband2.core.protocol.request.PacketRequest;
import com.garmetor.wristband2.packet.PacketData;

public class ReadPacketsByKeyOperation extends ReadPacketsOperation {

    private final byte keyId;

    public ReadPacketsByKeyOperation(WristbandClient client, byte keyId, PacketRequest request) {
        super(client, request);
        this.keyId = keyId;
    }

    @Override
    protected boolean accept(PacketData packet) {
        return super.accept(packet) && packet.getKeyId() == keyId;
    }
}

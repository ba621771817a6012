// Stand-in for the wristband SDK (com.garmetor.wristband2, not served): a read request: the packet that asks the band for a list of key packets.
package com.garmetor.wristband2.core.protocol.request;

import com.garmetor.wristband2.packet.PacketData;

public class PacketRequest {
    private final PacketData packet;

    public PacketRequest(PacketData packet) {
        this.packet = packet;
    }

    public PacketData getPacket() {
        return packet;
    }
}

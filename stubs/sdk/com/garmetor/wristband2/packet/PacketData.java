// Stand-in for the wristband SDK (com.garmetor.wristband2, not served): one protocol packet: command id, key id and the key's payload.
package com.garmetor.wristband2.packet;

public class PacketData {
    private final byte cmdId;
    private final byte keyId;
    private final byte[] keyData;

    public PacketData(byte cmdId, byte keyId) {
        this(cmdId, keyId, new byte[0]);
    }

    public PacketData(byte cmdId, byte keyId, byte[] keyData) {
        this.cmdId = cmdId;
        this.keyId = keyId;
        this.keyData = keyData;
    }

    public byte getCmdId() {
        return cmdId;
    }

    public byte getKeyId() {
        return keyId;
    }

    public byte[] getKeyData() {
        return keyData;
    }
}

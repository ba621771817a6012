// Stand-in for the wristband SDK (com.garmetor.wristband2, not served): packet field access.
package com.garmetor.wristband2.packet;

public final class AccessUtils {

    private AccessUtils() {
    }

    /**
     * Reads an 8-byte data header: [0] data type (masked with typeMask), [1] sampling interval in
     * minutes, [2..3] item count, [4..7] start time in seconds since the epoch; big-endian.
     *
     * @param header the header to fill, or null for a new one
     */
    public static SyncDataParser.DataHeader parserHeader(byte[] bytes, byte typeMask, SyncDataParser.DataHeader header) {
        if (header == null) {
            header = new SyncDataParser.DataHeader();
        }
        header.dataType = bytes[0] & typeMask;
        header.interval = bytes[1] & 0xFF;
        header.itemCount = ((bytes[2] & 0xFF) << 8) | (bytes[3] & 0xFF);
        header.startTime = ((long) (bytes[4] & 0xFF) << 24) | ((bytes[5] & 0xFF) << 16)
                | ((bytes[6] & 0xFF) << 8) | (bytes[7] & 0xFF);
        header.itemIndex = 0;
        return header;
    }
}

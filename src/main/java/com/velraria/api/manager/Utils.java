package com.velraria.api.manager;

public class Utils {

    /**
     * Unsigned 16-bit value of two frame bytes, little-endian as in FTMS: low byte first.
     */
    public static int byteToInt(byte low, byte high) {
        // Masks stop sign extension of bytes 0x80 and above. For example, low 0xE8 and high 0x03
        // give 1000.
        return (low & 0xff) | ((high & 0xff) << 8);
    }
}

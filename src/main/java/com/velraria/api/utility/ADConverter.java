package com.velraria.api.utility;

public class ADConverter {

    /**
     * Bytes as upper-case hex pairs separated by spaces, e.g. "2E 09 30"; null gives "".
     */
    public static String byteArrayToHexString(byte[] data) {
        StringBuilder sb = new StringBuilder();
        if (data != null) {
            for (byte b : data) {
                if (sb.length() > 0) sb.append(' ');
                // b & 0xff gives 0 to 255, so every byte prints as two digits: -1 becomes FF.
                sb.append(String.format("%02X", b & 0xff));
            }
        }
        return sb.toString();
    }
}

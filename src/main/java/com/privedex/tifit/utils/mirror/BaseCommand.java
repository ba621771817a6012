/*
 * Builds byte frames for a device link and formats them for logging. baseCommand and
 * getWifiHeadBase produce fixed-head headers, checkOutSum and getEndBase turn a frame into a
 * one-byte checksum trailer, and concatAll joins the pieces in order; the constants give command
 * codes and, per their comments, text replies.
 */
package com.privedex.tifit.utils.mirror;

import android.util.Log;

import java.util.Arrays;

public class BaseCommand {

    // 开始基础命令
    public static final int START_COMMAND = 31;

    // 结束命令
    public static final int FINISH_COMMAND = 47;

    // 基础命令
    public static final int WIFI_COMMAND = 193;

    // 基础命令
    public static final int NET_IP_COMMAND = 194;

    // 请求IP
    public static final int REQUEST_IP_COMMAND = 63;

    // success反馈
    public static final String SUCCESS_COMMAND = "success";

    // ok反馈
    public static final String OK_COMMAND = "ok";

    //fail反馈
    public static final String FAIL_COMMAND = "fail";

    // 校验错误反馈
    public static final String CHECK_ERR_COMMAND = "check_err";

    // wifi连接成功反馈
    public static final String WIFI_CONNECT_SUCCESS = "wifi_succ";

    // wifi连接失败反馈
    public static final String WIFI_CONNECT_ERR = "wifi_err";

    // 无wifi反馈
    public static final String NO_WIFI_COMMAND = "no_wifi";

    // 根据设备分包，存储每次传输的分包索引码 ack反馈
    public static final String PER_OK_COMMAND = "ack";

    //根据设备分包，存储每次传输的分包索引码 nck反馈
    public static final String PER_FAIL_COMMAND = "nck";

    // 基础命令
    public static final int BASE_COMMAND = 254;

    /**
     * Two bytes: the fixed head code, then the low 8 bits of type, e.g. 254 becomes the byte -2.
     */
    public static byte[] baseCommand(int type) {
        byte[] baseHex = new byte[2];
        int headCode = 85;
        if (headCode > 0xff) {
            headCode -= 0x100;
        }
        baseHex[0] = intToByte(headCode);
        baseHex[1] = intToByte(type);
        return baseHex;
    }

    /**
     * Three bytes: a fixed head, then headCode and point, each cut to its low 8 bits.
     */
    public static byte[] getWifiHeadBase(int headCode, int point) {
        byte[] baseHex = new byte[3];
        int head = 254;
        if (head > 0xff) {
            head -= 0x100;
        }
        baseHex[0] = intToByte(head);
        baseHex[1] = intToByte(headCode);
        baseHex[2] = intToByte(point);
        return baseHex;
    }


    /**
     * Wraps the checksum of hex as a one-element array so it can be appended with concatAll.
     */
    public static byte[] getEndBase(byte[] hex) {
        byte[] baseHex = new byte[1];
        baseHex[0] = checkOutSum(hex);
        return baseHex;
    }

    /**
     * 求byte数组的校验和
     *
     * @return byte 校验和
     */
    public static byte checkOutSum(byte[] bytes) {
        Log.e("ble_client", "参与校验的数组 ****** " + bytesToHexString(bytes) + " ****** ");
        // Bytes add as signed values, so {-1, 2} sums to 1; masking the total then gives the
        // checksum, e.g. a sum of 129 becomes the byte -127.
        int sum = 0;
        for (byte b : bytes) {
            sum += b;
        }
        byte checksum = (byte) (sum & 0xFF); // 取sum的低8位
        Log.e("ble_client", "参与校验的数组 ****** " + byteToInt(checksum) + " ****** ");
        return checksum;
    }

    public static byte[] concatAll(byte[] first, byte[]... rest) {
        int totalLength = first.length;
        for (byte[] array : rest) {
            totalLength += array.length;
        }
        // copyOf pads first with zeros up to the full length, and each rest array then overwrites
        // its slot in argument order.
        byte[] result = Arrays.copyOf(first, totalLength);
        int offset = first.length;
        for (byte[] array : rest) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }

    /**
     * 将一个字节数组转换为16进制的String之后并接
     *
     * @param src 字节数组
     * @return 转换结果
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        for (byte b : src) {
            // Masking avoids sign extension, so -1 prints FF and 10 is zero-padded to 0A; an empty
            // array gives an empty string.
            int v = b & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString().toUpperCase();
    }

    /**
     * 二进制数据转换为int
     *
     * @param value byte数据
     * @return 生成的int值
     */
    public static int byteToInt(byte value) {
        return value & 0xFF;
    }

    /**
     * 将int转换为byte。
     *
     * @param number 数据源
     * @return 转换成的byte类型的数据
     */
    public static byte intToByte(int number) {
        return (byte) (number & 0x00FF);
    }

}

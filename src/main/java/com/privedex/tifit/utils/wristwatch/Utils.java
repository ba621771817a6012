/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as hex.
 */
package com.privedex.tifit.utils.wristwatch;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 工具类
 */
public class Utils {

    //工具类，禁止实例化
    private Utils() {
    }

    /**
     * 字符串的 md5，32 位小写十六进制
     */
    public static String toMD5(String text) {
        try {
            // text must be non-null.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xFF gives the unsigned byte, so -1 prints as "ff". Sixteen bytes
                // give 32 characters.
                builder.append(String.format("%02x", b & 0xFF));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a standard MessageDigest, so the checked exception is rethrown unchecked
            // instead of being declared.
            throw new IllegalStateException(e);
        }
    }
}

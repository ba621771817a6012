/*
 * Builds request signatures as HMAC-SHA256 over "key=value" pairs joined with "&" in key order,
 * encoded as uppercase hex. getSignature and getKeySignature use the given nonce as the MAC key
 * and go through hMacSha256. get_signature instead keys the MAC with the stored "session_key"
 * preference and appends "key=<session key>" to the signed text.
 */
package com.privedex.tifit.utils;

import com.privedex.tifit.AppContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class HMACSHA256Util {
    //app 通过Rest API调用服务端接口的时候需要对请求参数进行签名用于系统鉴权。
    public static String getSignature(TreeMap<String, String> param,String nonce) {
        new TreeMap<>(new Comparator<String>() {
            public int compare(String obj1, String obj2) {
                // 降序排序
                return obj2.compareTo(obj1);
            }
        });
        String s ="";
        // Keys come in the TreeMap's own order. An empty map leaves s empty, and substring(0, -1)
        // then throws.
        for(String key : param.keySet()) {
            s = s+key+"="+param.get(key)+"&";
        }
        LogUtils.e(s.substring(0,s.length()-1));
        LogUtils.e(hMacSha256(nonce,s.substring(0,s.length()-1)));
        // The trailing "&" is cut before signing, e.g. {a=1, b=2} signs "a=1&b=2" keyed by nonce.
        return hMacSha256(nonce,s.substring(0,s.length()-1));
    }

    /**
     * This method is not static, so it needs an instance. The HashMap has no order, hence the
     * explicit ascending sort by key.
     */
    public String getKeySignature(HashMap<String, String> param,String nonce) {
        List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(
                param.entrySet());
        // 排序
        Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>() {
            public int compare(Map.Entry<String, String> o1,
                               Map.Entry<String, String> o2) {
                return (o1.getKey()).compareTo(o2.getKey());
            }
        });
        String s ="";
        // Iterates the sorted list, so the signed order is the ascending key order.
        for(Map.Entry<String, String> entry : infoIds) {
            s = s+entry.getKey()+"="+entry.getValue()+"&";
        }
        return hMacSha256(nonce,s.substring(0,s.length()-1));
    }

    public static String hMacSha256(String key, String data) {
        String algo = "HmacSHA256";
        return hMacSha(key, data, algo);
    }

    private static String hMacSha(String key, String data, String algo) {
        try {
            SecretKey secretKey = new SecretKeySpec(key.getBytes("UTF-8"), algo);
            Mac mac = Mac.getInstance(algo);
            mac.init(secretKey);

            byte[] digest = mac.doFinal(data.getBytes("UTF-8"));
            // Two output bytes per digest byte, which makes 64 for the 32-byte HmacSHA256 result.
            byte[] hexDigits = new byte[digest.length * 2];
            byte[] hexChars = new byte[] { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98,
                    99, 100, 101, 102 };

            for (int byIndex = 0; byIndex < digest.length; ++byIndex) {
                byte byDigest = digest[byIndex];
                int nowDigit = byDigest & 255;
                int hexBaseIndex = byIndex * 2;
                // The high nibble (nowDigit >>> 4) and the low nibble (& 15) each index the
                // 16-entry table, and the whole string is upper-cased afterwards.
                hexDigits[hexBaseIndex] = hexChars[nowDigit >>> 4];
                hexDigits[hexBaseIndex + 1] = hexChars[nowDigit & 15];
            }

            return new String(hexDigits).toUpperCase();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String get_signature(SortedMap<String, String> packageParams) {
        // The stored session key is both the MAC key and, via the appended "key=" field, part of
        // the signed text.
        String key= SharedPreferenceUtils.get(AppContext.getInstance(),"session_key","");
        StringBuilder sb = new StringBuilder();
        String sign = null;

        for (Iterator iterator = packageParams.keySet().iterator(); iterator
                .hasNext(); ) {
            String k = (String) iterator.next();
            // Pairs follow the SortedMap's order and each ends in "&", so the text reads
            // "a=1&b=2&key=" followed by the key.
            sb.append(String.format("%s=%s&",k, packageParams.get(k)));
        }
        // 日志中不输出密钥
        LogUtils.e("sign : "+sb.toString());
        sb.append("key=" + key);
        try {
            Mac sha256HMAC = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret_key = new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256");
            sha256HMAC.init(secret_key);
            byte[] array = sha256HMAC.doFinal(sb.toString().getBytes("UTF-8"));
            StringBuilder sb1 = new StringBuilder();
            for (byte item : array) {
                // OR-ing with 0x100 forces three hex digits, so substring(1, 3) keeps two with any
                // leading zero. E.g. byte 0x0A gives "10a", then "0a".
                sb1.append(Integer.toHexString((item & 0xFF) | 0x100).substring(1, 3));
            }

            sign = sb1.toString().toUpperCase();
            LogUtils.e("signature : "+sign);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns null when the MAC step threw, since the exception is only printed.
        return sign;
    }
}

/*
 * Holds fixed key and secret pairs for three third-party platforms, plus one static support URL
 * that starts empty and is assigned at runtime.
 */
package com.privedex.tifit.contant;

/**
 * 第三方平台配置
 */
public class ContentParams {
    //友盟
    public static final String ym_key = "ym_key_placeholder";
    public static final String ym_secret = "ym_secret_placeholder";
    //微信
    public static final String wx_key = "wx_key_placeholder";
    public static final String wx_secret = "wx_secret_placeholder";
    //QQ
    public static final String qq_key = "qq_key_placeholder";
    public static final String qq_secret = "qq_secret_placeholder";

    /**
     * 售后支持地址，由 after/support 接口返回后写入
     */
    public static String SALE_SUPPORT_URL = "";
}

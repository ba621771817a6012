// Stand-in for Umeng U-Share's PlatformConfig (not served): the app ids of the WeChat and QQ sign-in platforms.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {
    static final Map<SHARE_MEDIA, String> APP_IDS = new EnumMap<>(SHARE_MEDIA.class);

    /**
     * appSecret is ignored here; Umeng's keeps it with the app id.
     */
    public static void setWeixin(String appId, String appSecret) {
        APP_IDS.put(SHARE_MEDIA.WEIXIN, appId);
    }

    public static void setWXFileProvider(String authority) {
        // only file sharing uses the provider; the stand-in shares nothing
    }

    public static void setQQZone(String appId, String appKey) {
        APP_IDS.put(SHARE_MEDIA.QQ, appId);
    }

    public static void setQQFileProvider(String authority) {
        // only file sharing uses the provider; the stand-in shares nothing
    }
}

// Stand-in for Umeng U-Share's UMShareAPI (not served; the real one signs in through the installed WeChat / QQ app).
// Which platform apps are "installed" and who is signed in there is a test setting:
//  - default: no platform app is installed (isInstall false).
//  - setPlatformUser(platform, info): that app is installed and signed in as `info`, the map a real sign-in hands
//    back, e.g. uid, openid, unionid, name, iconurl, gender ("男"/"女"); getPlatformInfo passes a copy of it to
//    UMAuthListener.onComplete. A platform with no app id in PlatformConfig gets onError instead.
// Listener calls are posted to the main looper. The setting is static: set it in each test.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    /** action code of a user-info request, as passed to the listener */
    private static final int ACTION_GET_INFO = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> USERS = new EnumMap<>(SHARE_MEDIA.class);

    /** Test setting: the platform's app is installed and signed in as {@code info}; null uninstalls it. */
    public static void setPlatformUser(SHARE_MEDIA platform, Map<String, String> info) {
        if (info == null) {
            USERS.remove(platform);
        } else {
            USERS.put(platform, new HashMap<>(info));
        }
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return USERS.containsKey(platform);
    }

    public void setShareConfig(UMShareConfig config) {
        // the only setting the app makes (authorise before user info) is what the stand-in always does
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> user = USERS.get(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (TextUtils.isEmpty(PlatformConfig.APP_IDS.get(platform))) {
                    listener.onError(platform, ACTION_GET_INFO, new IllegalStateException(platform + " app id is not set"));
                } else if (user == null) {
                    listener.onError(platform, ACTION_GET_INFO, new IllegalStateException(platform + " app is not installed"));
                } else {
                    listener.onComplete(platform, ACTION_GET_INFO, new HashMap<>(user));
                }
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // the stand-in starts no platform activity, so no result comes back through here
    }
}

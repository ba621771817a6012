// Stand-in for Umeng analytics' MobclickAgent (see UMConfigure): analytics are not sent anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public enum PageMode { AUTO }

    /**
     * Installs no crash handler, unlike Umeng's, which can catch uncaught exceptions.
     */
    public static void setCatchUncaughtExceptions(boolean enabled) {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onKillProcess(Context context) {
    }
}

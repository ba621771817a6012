// Stand-in for the wristband SDK (com.garmetor.wristband2, not served): SDK log; warnings only while debug is enabled.
package com.garmetor.wristband2.utils;

import android.util.Log;

public final class WristbandLog {
    private static final String TAG = "Wristband";
    private static volatile boolean debug;

    private WristbandLog() {
    }

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    public static void w(String msg) {
        if (debug) {
            Log.w(TAG, msg);
        }
    }

    public static void e(Throwable throwable, String msg) {
        Log.e(TAG, msg, throwable);
    }
}

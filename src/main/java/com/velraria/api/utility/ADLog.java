/*
 * Wrappers over android.util.Log that build the message with String.format only when arguments are
 * passed.
 */
package com.velraria.api.utility;

import android.util.Log;

/**
 * printf-style logger: the message is String.format(fmt, args) when args are given.
 */
public class ADLog {

    public static void v(String tag, String fmt, Object... args) {
        Log.v(tag, format(fmt, args));
    }

    public static void d(String tag, String fmt, Object... args) {
        Log.d(tag, format(fmt, args));
    }

    public static void e(String tag, String fmt, Object... args) {
        Log.e(tag, format(fmt, args));
    }

    private static String format(String fmt, Object... args) {
        // With no args, fmt is logged as is, so a literal % in a plain message is never parsed as
        // a format.
        return args == null || args.length == 0 ? fmt : String.format(fmt, args);
    }
}

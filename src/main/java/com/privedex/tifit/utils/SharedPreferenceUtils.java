/*
 * Stores and reads single values in one private preferences file. put picks the typed setter from
 * the value's runtime class, and get picks the typed getter from the default's class, so reads
 * must use a default of the same type the value was written with.
 */
package com.privedex.tifit.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写，值的类型由默认值 / 写入值决定
 */
public class SharedPreferenceUtils {
    private static final String FILE_NAME = "tifit_data";

    private static SharedPreferences getSp(Context context) {
        // Always uses the application context, so every caller's context reaches the same file.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any type outside the four above is stored as its toString, so a Double 1.5 becomes
            // "1.5". A null value is passed to putString, which SharedPreferences treats as
            // removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates memory immediately and writes to disk in the background.
        editor.apply();
    }

    /**
     * 读取；默认值为 null 时按字符串读取
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defaultValue) {
        // A key stored under a different type than the default's makes the typed getter throw
        // ClassCastException; for example, get(ctx, k, 0) on a stored string fails.
        SharedPreferences sp = getSp(context);
        Object value;
        if (defaultValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = sp.getFloat(key, (Float) defaultValue);
        } else {
            value = sp.getString(key, (String) defaultValue);
        }
        // Unchecked: the value's actual type follows the default's type, so T must match it.
        return (T) value;
    }
}

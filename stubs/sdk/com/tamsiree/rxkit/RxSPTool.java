// Stand-in for RxTool's RxSPTool (com.github.tamsiree.RxTool, JitPack only): string settings in SharedPreferences
// (file "RxSPTool").
package com.tamsiree.rxkit;

import android.content.Context;

public class RxSPTool {

    public static void putContent(Context context, String key, String value) {
        context.getSharedPreferences("RxSPTool", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}

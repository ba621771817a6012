// Stand-in for RxTool's RxDeviceTool (com.github.tamsiree.RxTool, JitPack only): screen size.
package com.tamsiree.rxkit;

import android.content.Context;

public class RxDeviceTool {

    /** Screen width in px. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

// Stand-in for DensityUtils of Aliyun's short-video demo common module (not published): unit conversions.
package com.aliyun.svideo.common.utils;

import android.content.Context;

public class DensityUtils {

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

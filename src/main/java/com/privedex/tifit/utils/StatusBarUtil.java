/*
 * Switches the activity window off the translucent status bar and paints the status bar with the
 * given color resource; a null activity is ignored.
 */
package com.privedex.tifit.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * 状态栏颜色
 */
public class StatusBarUtil {

    public static void setStatusColor(Activity activity, @ColorRes int colorRes) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // The status bar color only shows when translucency is off and the window draws the system
        // bar backgrounds, so both flags come before setStatusBarColor.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }
}

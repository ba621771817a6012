/*
 * Holds shared permission sets and one static queue of pending actions. checkPermission runs the
 * actions at once if every permission is granted; otherwise it queues them and requests only the
 * missing permissions. The activity's permission result must then call runAction to run and empty
 * the queue, or showToast to drop it.
 */
package com.privedex.tifit.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：缺少的权限向系统申请，全部授予后执行排队的操作。
 * 申请结果由 Activity 的 onRequestPermissionsResult 交给 runAction / showToast。
 */
public class PermissionUtil {
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private static final int REQUEST_CODE = 1;

    //等待权限授予后执行的操作
    private static final List<Runnable> sActions = new ArrayList<>();

    /**
     * Returns false at the first permission not granted. An empty array yields true.
     */
    public static boolean hasPermission(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null activity does nothing, and its actions are neither run nor queued. Every request uses
     * REQUEST_CODE, so the activity cannot tell apart which call asked.
     */
    public static void checkPermission(Activity activity, String[] permissions, ArrayList<Runnable> actions) {
        if (activity == null) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            for (Runnable action : actions) {
                action.run();
            }
        } else {
            // Actions are queued before the request, so they are waiting when the permission
            // result arrives.
            sActions.addAll(actions);
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public static String manifestToString(String permission) {
        return OtherUtils.manifestToString(AppContext.getInstance(), permission);
    }

    /**
     * 提示被拒绝的权限
     */
    public static void showToast(String permissions) {
        // Clears the queue first, so actions tied to a denied request never run later.
        sActions.clear();
        AppContext context = AppContext.getInstance();
        ToastUtils.show(context.getString(R.string.permissions_reject_setting_hint, context.getString(R.string.app_name), permissions));
    }

    public static void runAction() {
        // Takes a copy and empties the queue before running, so an action that calls
        // checkPermission again can queue new work without being wiped or changing the list being
        // iterated.
        List<Runnable> actions = new ArrayList<>(sActions);
        sActions.clear();
        for (Runnable action : actions) {
            action.run();
        }
    }
}

package com.privedex.tifit.manager;

import android.app.Activity;

import com.privedex.tifit.listener.PermissionCallBack;

import java.util.List;

/**
 * Checks and optionally requests permissions. The result is reported to callBacks through
 * requestGranted and requestRejected.
 */
public interface IPermissionManager {

    /**
     * When showSettingDialog is true, a permission the user has denied before opens a dialog that
     * leads to the app's settings page.
     */
    void checkPermission(Activity activity, String permission, List<PermissionCallBack> callBacks, boolean showSettingDialog);

    void checkPermission(Activity activity, String[] permissions, List<PermissionCallBack> callBacks, boolean showSettingDialog);

    void requestGranted();

    void requestRejected();
}

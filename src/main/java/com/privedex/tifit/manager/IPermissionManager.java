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
     * When isRequest is false, only checks the permission and does not ask the user for it.
     */
    void checkPermission(Activity activity, String mPermission, List<PermissionCallBack> callBacks, boolean isRequest);

    void checkPermission(Activity activity, String[] mPermission, List<PermissionCallBack> callBacks, boolean isRequest);

    void requestGranted();

    void requestRejected();
}

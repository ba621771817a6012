/*
 * Checks a set of Android runtime permissions for an activity and reports the outcome to the
 * callbacks handed in with the check. The callbacks are held in one shared list, and each check
 * replaces that list. A check then either fails or succeeds the callbacks at once, or asks the
 * system for the missing permissions and leaves the list in place until requestGranted or
 * requestRejected is called. Both of those notify every pending callback and then clear the list,
 * so a callback fires at most once per check.
 */
package com.privedex.tifit.manager;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.privedex.tifit.R;
import com.privedex.tifit.listener.PermissionCallBack;
import com.privedex.tifit.ui.view.dialog.ConfirmDialog;
import com.privedex.tifit.utils.OtherUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @description: 权限管理实现类
 */
public final class PermissionManager implements IPermissionManager {

    /**
     * Holds callbacks for the current check only; a new check drops any left from an earlier one
     * that was never resolved.
     */
    private final List<PermissionCallBack> mPendingAction = new ArrayList<>();

    @Override
    public void checkPermission(Activity activity, String permission, List<PermissionCallBack> callBacks,
                                boolean showSettingDialog) {
        // A single permission is wrapped in a one-element array and follows the same rules.
        checkPermission(activity, new String[]{permission}, callBacks, showSettingDialog);
    }

    @Override
    public void checkPermission(Activity activity, String[] permissions,
                                List<PermissionCallBack> callBacks, boolean showSettingDialog) {
        removeAction();
        if (callBacks != null){
            mPendingAction.addAll(callBacks);
        }

        // j counts the permissions still to be requested and is also the next free slot in
        // permissionArr.
        int j = 0;
        String[] permissionArr = new String[permissions.length];
        for (int i = 0; permissions.length > i; i++) {
            if (ContextCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {

                //shouldShowRequestPermissionRationale()返回值:true,Denied;false,Never ask again/第一次请求/系统Api禁用了此权限
                boolean shouldShowRequestPermissionRationale =
                        ActivityCompat.shouldShowRequestPermissionRationale(activity,permissions[i]);
                // A permission the user has denied before stops the whole check: callbacks fail at
                // once, and no other missing permission is requested.
                if (shouldShowRequestPermissionRationale) {
                    if (showSettingDialog){
                        showPermissionDialog(activity, permissions[i]);
                    }
                    requestRejected();
                    return;
                } else {
                    //权限未被通过
                    permissionArr[j] = permissions[i];
                    j++;
                }
            }
        }

        // Example: for A, B and C with A granted and B and C never asked, permissionArr ends as B,
        // C, null with j at 2, and copyOf trims it to B, C. Request code 0 is used for every
        // request.
        if (j != 0){
            ActivityCompat.requestPermissions(activity,Arrays.copyOf(permissionArr, j), 0);
        }else {
            // Nothing was missing, so callbacks succeed synchronously before this method returns.
            requestGranted();
        }
    }

    private void removeAction(){
        mPendingAction.clear();
    }

    @Override
    public void requestRejected() {
        // Callbacks run in the order they were added; removeAction afterwards prevents a second
        // notification.
        for (PermissionCallBack callBack : mPendingAction){
            callBack.fail();
        }
        removeAction();
    }

    @Override
    public void requestGranted() {
        for (PermissionCallBack callBack : mPendingAction){
            callBack.success();
        }
        removeAction();
    }

    /**
     * 显示无权限对话框
     */
    private void showPermissionDialog(Activity activity, String permission) {
        // The dialog only shows text and a settings shortcut; it leaves the pending callbacks
        // alone, and they are failed right after it is shown.
        final ConfirmDialog confirmDialog = new ConfirmDialog(activity);

        final String appName = activity.getString(R.string.app_name);

        confirmDialog.getConfirmButton().setText(activity.getString(R.string.permissions_goto_setting));
        confirmDialog.setConfirmListener(view -> {
            Intent intent = new Intent();
            // NEW_TASK lets the settings screen open in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package URI selects this app's details page in system settings.
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        });

        // The message is built from the app name and a text that OtherUtils derives from the
        // permission string.
        confirmDialog.setText(activity.getString(R.string.permissions_reject_setting_hint, appName, OtherUtils.manifestToString(activity, permission)));
        confirmDialog.show();
    }

}

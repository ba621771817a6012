/*
 * Reuses ConfirmDialog with a Bluetooth hint and a relabelled confirm button that opens the system
 * Bluetooth settings screen.
 */
package com.privedex.tifit.ui.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.privedex.tifit.R;

/**
 * 手机蓝牙未打开时的提示，“去开启”打开系统蓝牙设置
 */
public class BluePermissionsDialog extends ConfirmDialog {

    public BluePermissionsDialog(Context context) {
        super(context);
        setText(context.getString(R.string.blue_permission_hint));
        getConfirmButton().setText(R.string.blue_permission_open);
        // This listener runs before ConfirmDialog's own dismiss.
        setConfirmListener(view -> context.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS)));
    }
}

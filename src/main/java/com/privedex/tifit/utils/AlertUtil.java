/*
 * Shows a modal message dialog. The message is a String.format pattern filled from args. Back
 * presses and outside taps do not dismiss it, and its single OK button closes it.
 */
package com.privedex.tifit.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

// 弹窗工具
public class AlertUtil {
    public static void showAlert(Context context, String message, Object... args) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(String.format(message,args)).setCancelable(false).setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }
}

// Stand-in for MobTech SecVerify's CommonProgressDialog (not served): one shared, non-cancelable spinner dialog.
package com.mob.secverify.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class CommonProgressDialog {
    private static Dialog sDialog;

    public static void showProgressDialog(Context context) {
        dismissProgressDialog();
        if (context == null) {
            return;
        }
        sDialog = new Dialog(context);
        sDialog.setContentView(new ProgressBar(context));
        sDialog.setCancelable(false);
        sDialog.show();
    }

    public static void dismissProgressDialog() {
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }
        sDialog = null;
    }
}

/*
 * Shows toasts on the application context: plain short or long toasts from a string or resource
 * id, replaceable toasts that share one static field so a new one cancels the one before it, and
 * centered toasts built from inflated layouts.
 */
package com.privedex.tifit.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;

public class ToastUtils {
    /**
     * Last toast shown by the showCanCancel methods; the plain show methods and the centered ones
     * never store theirs here, so they cannot be cancelled through it.
     */
    private static Toast mToast;

    public static void show(String message) {
        // Only this overload returns quietly when the application instance is not yet available;
        // the others pass it to Toast without a check.
        if (AppContext.getInstance() == null) return;
        Toast.makeText(AppContext.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        Toast.makeText(AppContext.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String message) {
        Toast.makeText(AppContext.getInstance(), message, Toast.LENGTH_LONG).show();
    }

    public static void showLong(int resId) {
        Toast.makeText(AppContext.getInstance(), resId, Toast.LENGTH_LONG).show();
    }

    public static void showCanCancel(int resId) {
        // Cancelling before replacing keeps at most one of these toasts on screen, so rapid calls
        // do not queue up behind each other.
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(AppContext.getInstance(), resId, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public static void showCanCancel(String message) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(AppContext.getInstance(), message, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public static void showCanCancelLong(int resId) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(AppContext.getInstance(), resId, Toast.LENGTH_LONG);
        mToast.show();
    }

    public static void showCanCancelLong(String message) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(AppContext.getInstance(), message, Toast.LENGTH_LONG);
        mToast.show();
    }

    public static void showCustomToastCenter(String s, int resId) {
        // Inflated with no parent; the image gets resId as its background and the text gets s,
        // then the view is shown short and centered with zero offsets.
        View view = LayoutInflater.from(AppContext.getInstance()).inflate(R.layout.dialog_connect_state, null);
        ImageView imageView = view.findViewById(R.id.toast_img);
        imageView.setBackgroundResource(resId);
        TextView textView = view.findViewById(R.id.toast_textView);
        textView.setText(s);
        Toast toast = new Toast(AppContext.getInstance());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showCustomTextToastCenter(String s) {
        View view = LayoutInflater.from(AppContext.getInstance()).inflate(R.layout.toast_center_txt, null);
        TextView textView = view.findViewById(R.id.toast_center_textView);
        textView.setText(s);

        Toast toast = new Toast(AppContext.getInstance());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}

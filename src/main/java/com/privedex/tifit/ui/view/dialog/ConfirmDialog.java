/*
 * Shows one line of text with cancel and confirm buttons. Both buttons close the dialog, but only
 * confirm first calls the listener stored by setConfirmListener.
 */
package com.privedex.tifit.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.privedex.tifit.R;

/**
 * 提示 + 取消/确定 对话框；确定先回调 setConfirmListener 的监听再关闭
 */
public class ConfirmDialog extends Dialog {
    private final TextView mText;
    private final TextView mConfirmButton;
    private View.OnClickListener mConfirmListener;

    public ConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        mText = findViewById(R.id.confirm_dialog_text);
        mConfirmButton = findViewById(R.id.confirm_dialog_confirm);
        findViewById(R.id.confirm_dialog_cancel).setOnClickListener(v -> dismiss());
        // With no listener set, confirm just dismisses. Because the listener runs before dismiss,
        // it can still use the open dialog.
        mConfirmButton.setOnClickListener(v -> {
            if (mConfirmListener != null) {
                mConfirmListener.onClick(v);
            }
            dismiss();
        });
    }

    /**
     * Exposed so subclasses and callers can relabel the confirm button, as BluePermissionsDialog
     * does.
     */
    public TextView getConfirmButton() {
        return mConfirmButton;
    }

    public void setConfirmListener(View.OnClickListener listener) {
        mConfirmListener = listener;
    }

    public void setText(String text) {
        mText.setText(text);
    }
}

// Stand-in for RxTool's RxDialogChooseImage (com.github.tamsiree.RxTool, JitPack only): a dialog offering 拍照
// (camera), 从相册选择 (gallery) and 取消. By default camera and gallery start RxPhotoTool for the fragment's result
// and close the dialog; the app may replace the camera row's click listener.
package com.tamsiree.rxui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tamsiree.rxkit.RxPhotoTool;

public class RxDialogChooseImage extends Dialog {
    private final TextView mFromCamera;

    public enum LayoutType {
        TITLE
    }

    public RxDialogChooseImage(final Fragment fragment, LayoutType layoutType) {
        super(fragment.requireContext());
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (layoutType == LayoutType.TITLE) {
            addRow(root, "选择图片");
        }
        mFromCamera = addRow(root, "拍照");
        mFromCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxPhotoTool.openCameraImage(fragment);
                cancel();
            }
        });
        addRow(root, "从相册选择").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxPhotoTool.openLocalImage(fragment);
                cancel();
            }
        });
        addRow(root, "取消").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        setContentView(root);
    }

    private static TextView addRow(LinearLayout parent, String text) {
        TextView row = new TextView(parent.getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, 32, 0, 32);
        parent.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return row;
    }

    public TextView getFromCameraView() {
        return mFromCamera;
    }
}

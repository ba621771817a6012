/*
 * A bottom sheet holding a WheelView with two entries. Confirm passes the wheel's current index to
 * the listener and closes the dialog, while cancel only closes it.
 */
package com.privedex.tifit.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.privedex.tifit.R;
import com.privedex.tifit.ui.view.WheelView;

import java.util.Arrays;

/**
 * 性别选择（底部滚轮）：0 女，1 男
 */
public class SexPickerDialog extends Dialog {
    private final WheelView mWheelView;
    private SexPickerListener mListener;

    public interface SexPickerListener {
        void onSelectedSex(int sex);
    }

    public SexPickerDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sex_picker);
        Window window = getWindow();
        if (window != null) {
            // The window sits at the screen bottom at full width and only as tall as its content.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mWheelView = findViewById(R.id.sex_picker_wheel);
        // The order fixes the values: female is index 0 and male is index 1, matching what
        // onSelectedSex receives.
        mWheelView.setItems(Arrays.asList(context.getString(R.string.female_txt), context.getString(R.string.male_txt)));
        findViewById(R.id.sex_picker_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.sex_picker_confirm).setOnClickListener(v -> {
            if (mListener != null) {
                // getCurrentItem clamps to 0..1, so the listener never gets an out-of-range value.
                mListener.onSelectedSex(mWheelView.getCurrentItem());
            }
            dismiss();
        });
    }

    public void setListener(SexPickerListener listener) {
        mListener = listener;
    }

    /**
     * Sets the wheel's starting row. An out-of-range index is not rejected here, but the wheel's
     * result is still clamped when read.
     */
    public void setIndex(int index) {
        mWheelView.setCurrentItem(index);
    }
}

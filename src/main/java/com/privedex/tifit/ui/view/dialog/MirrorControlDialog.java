/*
 * Lists exit reasons from an ExitReasonResponse in a RecyclerView and reports the user's choice
 * through one listener method. A tapped reason sends its adapter position and item, and the
 * continue button sends -1 with an empty string. The dialog never dismisses itself, so the
 * listener's owner must close it.
 */
package com.privedex.tifit.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privedex.tifit.R;
import com.privedex.tifit.adapter.ExitFeedBackAdapter;
import com.privedex.tifit.listener.OnMirrorControlClickedListener;
import com.privedex.tifit.net.bean.output.ExitReasonResponse;

import java.util.ArrayList;

/**
 * 退出训练原因：点一条原因回调 (位置, 原因) 退出训练；“继续训练”回调 (-1, "") 表示不退出
 */
public class MirrorControlDialog extends Dialog {
    private final TextView mTitle;
    private final ExitFeedBackAdapter mAdapter = new ExitFeedBackAdapter(new ArrayList<>());
    private OnMirrorControlClickedListener mListener;

    public MirrorControlDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_mirror_control);
        // Touching outside does not close the dialog, so the user has to pick a reason or
        // continue.
        setCanceledOnTouchOutside(false);
        mTitle = findViewById(R.id.mirror_control_dialog_title);
        RecyclerView recyclerView = findViewById(R.id.mirror_control_dialog_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
        // The position is the adapter position, and getItem reads the same entry, so both values
        // describe the tapped row.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mListener != null) {
                mListener.clickMirrorControlAction(position, mAdapter.getItem(position));
            }
        });
        findViewById(R.id.mirror_control_dialog_continue).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.clickMirrorControlAction(-1, "");
            }
        });
    }

    public void setMirrorControlListener(OnMirrorControlClickedListener listener) {
        mListener = listener;
    }

    /**
     * A null response leaves the dialog unchanged. A null title keeps whatever title the layout
     * already shows, and the list is always replaced with data.getExits().
     */
    public void setData(ExitReasonResponse data) {
        if (data == null) {
            return;
        }
        if (data.getExit_title() != null) {
            mTitle.setText(data.getExit_title());
        }
        mAdapter.setList(data.getExits());
    }
}

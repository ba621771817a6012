/*
 * Shows a list of plain strings, each row with a text view and a check box, and marks at most one
 * row: the row whose position equals selectPosition gets its box checked and its text selected.
 * Callers choose that row with checkView, which redraws every row. The check box is registered as
 * a child-click view, so its clicks reach the host through the adapter's child-click listener.
 */
package com.privedex.tifit.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privedex.tifit.R;

import java.util.List;

/**
 * 反馈
 */
public class MirrorControlFeedBackAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {
    private boolean isCheck = false;
    /**
     * The start value -1 matches no row, so nothing is marked until checkView is called.
     */
    private int selectPosition = -1;

    public MirrorControlFeedBackAdapter(@Nullable List<String> data) {
        super(R.layout.item_mirror_control_feed_layout, data);
        addChildClickViewIds(R.id.mirror_control_feed_checkBox);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.mirror_control_feed_item, item);
        TextView feed_textView = holder.getView(R.id.mirror_control_feed_item);
        CheckBox feed_checkBox = holder.getView(R.id.mirror_control_feed_checkBox);
        // Both branches set both views because a recycled holder may still show the state of the
        // row it last bound.
        if (selectPosition == holder.getPosition()) {
            feed_checkBox.setChecked(true);
            feed_textView.setSelected(true);
        } else {
            feed_checkBox.setChecked(false);
            feed_textView.setSelected(false);
        }
    }

    public void selectView(boolean isCheck) {
        this.isCheck = isCheck;
        notifyDataSetChanged();
    }

    public void checkView(int position) {
        this.selectPosition = position;
        notifyDataSetChanged();
    }
}

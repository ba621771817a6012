/*
 * Shows each string in the list as one text row of exit-feedback reasons.
 */
package com.privedex.tifit.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privedex.tifit.R;

import java.util.List;

public class ExitFeedBackAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {

    public ExitFeedBackAdapter(@Nullable List<String> data) {
        super(R.layout.item_exit_feed_back_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String reason) {
        // The item string is the reason text.
        holder.setText(R.id.itemExitTextView, reason);
    }
}

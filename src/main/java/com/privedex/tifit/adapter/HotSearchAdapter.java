/*
 * Lists hot or past search terms in one of two layouts, text with an image or text alone. The
 * layout is chosen once, by the flag given to the constructor.
 */
package com.privedex.tifit.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privedex.tifit.R;
import com.privedex.tifit.net.bean.output.HotSearchResponse;

import java.util.List;

public class HotSearchAdapter extends BaseQuickAdapter<HotSearchResponse, BaseViewHolder> {

    /**
     * Fixed for the adapter's life, so every row uses the same branch and recycled rows never mix
     * the two layouts.
     */
    private boolean showImg = false;

    public HotSearchAdapter(@Nullable List<HotSearchResponse> data, boolean showImg) {
        super(R.layout.item_hot_search_recyler, data);
        this.showImg = showImg;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HotSearchResponse searchResponse) {
        // With the image, both the icon and the plain text view are made visible and get the term.
        if (showImg) {
            holder.getView(R.id.hotSearchImg).setVisibility(View.VISIBLE);
            holder.getView(R.id.hotSearchText).setVisibility(View.VISIBLE);
            holder.setText(R.id.hotSearchText, searchResponse.getSearch_history_cont());
        } else {
            // Only the text-only view is made visible; the other two views keep the visibility set
            // in the layout.
            holder.getView(R.id.hotSearchOnlyText).setVisibility(View.VISIBLE);
            holder.setText(R.id.hotSearchOnlyText, searchResponse.getSearch_history_cont());
        }
    }
}

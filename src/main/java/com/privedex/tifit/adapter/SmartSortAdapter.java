/*
 * Lists sort options as strings, colouring the row at selectPosition with tifit_red and every
 * other row black. setSelectPosition changes the chosen row and redraws every row, so exactly one
 * colour change moves with each choice.
 */
package com.privedex.tifit.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;

import java.util.List;

/**
 * 智能排序
 */
public class SmartSortAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {
    /**
     * The start value -1 matches no row, so every option starts black.
     */
    private int selectPosition = -1;

    public SmartSortAdapter(@Nullable List<String> data) {
        super(R.layout.item_smart_sort_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        holder.setText(R.id.itemSmartSortTextView, item);
        // Both branches set a colour because a recycled holder keeps whatever colour it last had.
        if (selectPosition == holder.getPosition()) {
            holder.setTextColor(R.id.itemSmartSortTextView,
                    AppContext.getInstance().getColor(R.color.tifit_red));
        } else {
            holder.setTextColor(R.id.itemSmartSortTextView,
                    AppContext.getInstance().getColor(R.color.black));
        }
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }
}

/*
 * Lists type choices with a single text view per row, using the same two-mode selection as
 * SelectBodyTypeAdapter. In multi mode the isSelected map, keyed by adapter position, decides each
 * row; in single mode only the row at selectPosition is selected, and picking it twice in a row
 * clears it. Here the map is an instance field, so each adapter keeps its own.
 */
package com.privedex.tifit.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privedex.tifit.R;
import com.privedex.tifit.net.bean.output.FirstTypeResponse;

import java.util.HashMap;
import java.util.List;

/**
 * 选择类型
 */
public class SelectClassAdapter extends BaseQuickAdapter<FirstTypeResponse.FirstType, BaseViewHolder>
        implements LoadMoreModule {
    private int selectPosition = -1;
    private boolean selectMore = false;
    private int oldPosition = -1;
    /**
     * Filled with false for keys 0 to size-1 in the constructor; callers set entries true in multi
     * mode.
     */
    public HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
    private int length;

    public SelectClassAdapter(@Nullable List<FirstTypeResponse.FirstType> data) {
        super(R.layout.item_select_class_layout, data);
        for (int i = 0; i < data.size(); i++) {
            isSelected.put(i, false);
        }
        length = data.size();
    }

    @Override
    protected void convert(BaseViewHolder holder, FirstTypeResponse.FirstType item) {
        TextView mItemClassTitle = holder.getView(R.id.selectClassName);
        holder.setText(R.id.selectClassName, item.getName());
        if (selectMore) {
            // The entry for this adapter position decides whether the title is selected.
            if (isSelected.get(holder.getAdapterPosition())) {
                mItemClassTitle.setSelected(true);
            } else {
                mItemClassTitle.setSelected(false);
            }
        } else {
            // Example: setPosition(4) after -1 gives old -1 and select 4, so row 4 is selected;
            // setPosition(4) again makes both 4, so it is cleared.
            if (holder.getPosition() == selectPosition) {
                // Selecting the same row again toggles it off; oldPosition changes in
                // setPosition, not during bind.
                if (oldPosition == selectPosition) {
                    mItemClassTitle.setSelected(false);
                } else {
                    mItemClassTitle.setSelected(true);
                }
            } else if (!selectMore) {
                mItemClassTitle.setSelected(false);
            }
        }
    }

    /**
     * The old value must be saved before the new one is stored, or a repeated pick could not be
     * detected.
     */
    public void setPosition(int position) {
        oldPosition = selectPosition;
        selectPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Stores the mode without redrawing; the caller has to refresh for rows to switch mode.
     */
    public void setMorePosition(boolean selectMore) {
        this.selectMore = selectMore;
    }

    /**
     * Resets only the keys counted at construction and then redraws every row.
     */
    public void clearSelect() {
        for (int i = 0; i < length; i++) {
            isSelected.put(i, false);
        }
        notifyDataSetChanged();
    }
}

/*
 * Lists body-part choices and highlights them in one of two modes set by setMorePosition. In multi
 * mode each row reads its highlight from the isSelected map, keyed by adapter position, which
 * callers write and clearSelect resets to false. In single mode only the row at selectPosition
 * lights up, and choosing the same row twice in a row turns it off again. The map is static, so
 * every instance shares it, and the constructor fills its keys from the list size.
 */
package com.privedex.tifit.adapter;

import android.widget.LinearLayout;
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
 * 选择肌肉
 */
public class SelectBodyTypeAdapter extends BaseQuickAdapter<FirstTypeResponse.FirstType, BaseViewHolder>
        implements LoadMoreModule {
    private int selectPosition = -1;
    private boolean selectMore = false;
    private int oldPosition = -1;
    /**
     * Static, so a new instance's constructor overwrites keys 0 to size-1 but keeps any higher
     * keys left by an earlier instance.
     */
    public static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
    /**
     * Set once in the constructor; clearSelect resets only keys below it, so rows added to the
     * list later are not reset.
     */
    private int length;

    public SelectBodyTypeAdapter(@Nullable List<FirstTypeResponse.FirstType> data) {
        super(R.layout.item_select_body_layout, data);
        for (int i = 0; i < data.size(); i++) {
            isSelected.put(i, false);
        }
        length = data.size();
    }

    @Override
    protected void convert(BaseViewHolder holder, FirstTypeResponse.FirstType item) {
        LinearLayout body_linearLayout = holder.getView(R.id.bodyLinearLayout);
        TextView body_name = holder.getView(R.id.bodyName);
        holder.setText(R.id.bodyName, item.getName());
        holder.setText(R.id.bodyDes, item.getTxt());
        if (selectMore) {
            // The entry for this adapter position decides the highlight; callers set it true for
            // chosen rows.
            if (isSelected.get(holder.getAdapterPosition())) {
                body_name.setSelected(true);
                body_linearLayout.setSelected(true);
            } else {
                body_name.setSelected(false);
                body_linearLayout.setSelected(false);
            }
        } else {
            // Example: from the start, setPosition(2) gives old -1 and select 2, so row 2 lights;
            // a second setPosition(2) makes both 2, so row 2 goes dark.
            if (holder.getPosition() == selectPosition) {
                // Choosing the same position twice deselects it. oldPosition updates in
                // setPosition, so a repeated rebind of that row keeps its state.
                if (oldPosition == selectPosition) {
                    body_name.setSelected(false);
                    body_linearLayout.setSelected(false);
                } else {
                    body_name.setSelected(true);
                    body_linearLayout.setSelected(true);
                }
            } else if (!selectMore) {
                body_name.setSelected(false);
                body_linearLayout.setSelected(false);
            }
        }
    }

    /**
     * Stores the mode without redrawing, so rows switch mode only when they rebind or the caller
     * refreshes.
     */
    public void setMorePosition(boolean selectMore) {
        this.selectMore = selectMore;
    }

    public void clearSelect() {
        for (int i = 0; i < length; i++) {
            isSelected.put(i, false);
        }
        notifyDataSetChanged();
    }

    /**
     * The previous selection is saved before it is overwritten; convert compares the two values to
     * spot a repeated pick.
     */
    public void setPosition(int position) {
        oldPosition = selectPosition;
        selectPosition = position;
        notifyDataSetChanged();
    }
}

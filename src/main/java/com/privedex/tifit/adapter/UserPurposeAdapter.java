/*
 * Lists training goals by name and marks the row at selectPosition as selected. setPosition stores
 * the index and redraws every row. Unlike PurposeAdapter, the mark follows the position, not the
 * goal's name.
 */
package com.privedex.tifit.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privedex.tifit.R;
import com.privedex.tifit.net.bean.output.UserTargetResponse;

import java.util.List;

/**
 * 用户训练目的
 */
public class UserPurposeAdapter extends BaseQuickAdapter<UserTargetResponse.UserTarget, BaseViewHolder>
        implements LoadMoreModule {
    /**
     * The start value -1 matches no row, so nothing is selected until setPosition is called.
     */
    private int selectPosition = -1;

    public UserPurposeAdapter(@Nullable List<UserTargetResponse.UserTarget> data) {
        super(R.layout.item_user_purposr_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserTargetResponse.UserTarget item) {
        TextView m_PurposeTxt = holder.getView(R.id.item_purpose_text);
        holder.setText(R.id.item_purpose_text, item.getName());
        // Both branches set the state so a recycled row drops the selection it showed for an
        // earlier goal.
        if (holder.getPosition() == selectPosition) {
            m_PurposeTxt.setSelected(true);
        } else {
            m_PurposeTxt.setSelected(false);
        }
    }

    public void setPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }
}

/*
 * Lists training goals with a name and a description, showing the marker image only on the row
 * whose name equals Variable.USER_TARGET_NAME. The match goes by name, not by position, so the
 * marker follows that goal wherever it sits in the list. setPosition stores a position and redraws
 * every row.
 */
package com.privedex.tifit.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privedex.tifit.R;
import com.privedex.tifit.contant.Variable;
import com.privedex.tifit.net.bean.output.UserTargetResponse;

import java.util.List;

/**
 * 用户训练目的列表
 */
public class PurposeAdapter extends BaseQuickAdapter<UserTargetResponse.UserTarget, BaseViewHolder>
        implements LoadMoreModule {
    private int selectPosition = -1;

    public PurposeAdapter(@Nullable List<UserTargetResponse.UserTarget> data) {
        super(R.layout.item_purposr_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserTargetResponse.UserTarget item) {
        ImageView m_ImageView = holder.getView(R.id.purImg);
        holder.setText(R.id.purName, item.getName());
        holder.setText(R.id.purText, item.getTxt());
        // The else branch hides the image so a recycled row does not keep the marker from an
        // earlier goal.
        if (Variable.USER_TARGET_NAME.equals(item.getName())) {
            m_ImageView.setVisibility(View.VISIBLE);
        } else {
            m_ImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the index and redraws every row.
     */
    public void setPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }
}

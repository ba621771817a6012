/*
 * Binds course records into rows with name, duration, calories, difficulty value and a thumbnail
 * loaded through OtherUtils.glideLoadImage with a grey corner drawable. The delete text view is
 * registered for child clicks, so deletion is handled by the host through the adapter's
 * child-click listener. The constructor's type and the show and select flags are stored, and each
 * flag setter calls notifyDataSetChanged so every visible row rebinds.
 */
package com.privedex.tifit.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privedex.tifit.R;
import com.privedex.tifit.net.bean.output.ItemMyCourseResponse;
import com.privedex.tifit.ui.view.RoundImageView;
import com.privedex.tifit.utils.OtherUtils;

import java.util.List;

/**
 * 我的课程
 */
public class MyCourseListAdapter extends BaseQuickAdapter<ItemMyCourseResponse, BaseViewHolder>
        implements LoadMoreModule {
    private int type = 0;
    private boolean isSelect = false;
    private boolean isShow = false;

    public MyCourseListAdapter(@Nullable List<ItemMyCourseResponse> data, int type) {
        super(R.layout.item_my_course_recycler_layout, data);
        this.type = type;
        addChildClickViewIds(R.id.my_course_item_delete_txt);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ItemMyCourseResponse item) {
        holder.setText(R.id.myCourseNameText, item.getCourse_name());
        // Integer division by 60 drops the remainder, so a length of 125 shows as 2 and any length
        // below 60 shows as 0.
        holder.setText(R.id.my_course_time, String.valueOf(item.getCourse_length() / 60));
        holder.setText(R.id.my_course_calorie, String.valueOf(item.getCourse_kcal()));
        holder.setText(R.id.my_course_level, String.valueOf(item.getCourse_dod()));
        RoundImageView item_project_img = holder.getView(R.id.myRoundView);
        OtherUtils.glideLoadImage(item.getCourse_thumb_img_url(), item_project_img,
                R.drawable.grey_big_corners,
                R.drawable.grey_big_corners);
    }

    /**
     * Sets isShow and redraws every row; selectViewHide clears it the same way.
     */
    public void selectViewShow() {
        this.isShow = true;
        notifyDataSetChanged();
    }

    public void selectViewHide() {
        this.isShow = false;
        notifyDataSetChanged();
    }

    /**
     * Stores the flag and redraws every row.
     */
    public void selectView(boolean isSelect) {
        this.isSelect = isSelect;
        notifyDataSetChanged();
    }
}

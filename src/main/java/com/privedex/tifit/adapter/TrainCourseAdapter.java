/*
 * Binds course records into training rows with name, duration, calories, difficulty, a completion
 * count and a thumbnail loaded through OtherUtils.glideLoadImage. It holds no state beyond its
 * data list.
 */
package com.privedex.tifit.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;
import com.privedex.tifit.net.bean.output.ItemMyCourseResponse;
import com.privedex.tifit.ui.view.RoundImageView;
import com.privedex.tifit.utils.OtherUtils;

import java.util.List;

/**
 * 镜子训练课程
 */
public class TrainCourseAdapter extends BaseQuickAdapter<ItemMyCourseResponse, BaseViewHolder>
        implements LoadMoreModule {
    public TrainCourseAdapter(@Nullable List<ItemMyCourseResponse> data) {
        super(R.layout.item_course_recycler_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ItemMyCourseResponse item) {
        holder.setText(R.id.mCourseNameText, item.getCourse_name());
        // Integer division by 60, so a length of 125 shows as 2.
        holder.setText(R.id.course_time, String.valueOf(item.getCourse_length() / 60));
        holder.setText(R.id.course_calorie, String.valueOf(item.getCourse_kcal()));
        holder.setText(R.id.course_level, item.getCourse_dod());
        // The finish count fills the format argument of done_counts_txt through getString with
        // format arguments.
        holder.setText(R.id.mCourseDoneText,
                AppContext.getInstance().getString(R.string.done_counts_txt, item.getFinish_count()));
        RoundImageView item_project_img = holder.getView(R.id.roundCourseView);
        OtherUtils.glideLoadImage(item.getCourse_thumb_img_url(), item_project_img,
                R.drawable.grey_big_corners,
                R.drawable.grey_big_corners);
    }
}

/*
 * Binds the courses of one recommended topic and serves as the inner list that
 * ReCommendProjectAdapter builds for each topic row. Each row shows name, duration, calories,
 * difficulty value and a thumbnail, and item clicks reach the listener that the provider sets on
 * each instance.
 */
package com.privedex.tifit.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privedex.tifit.R;
import com.privedex.tifit.net.bean.output.RecommendProjectResponse;
import com.privedex.tifit.ui.view.RoundImageView;
import com.privedex.tifit.utils.OtherUtils;

import java.util.List;

/**
 * 推荐课程专题列表
 */
public class ReCommendProjectListAdapter
        extends BaseQuickAdapter<RecommendProjectResponse.RecommendProject, BaseViewHolder> implements LoadMoreModule {
    public ReCommendProjectListAdapter(@Nullable List<RecommendProjectResponse.RecommendProject> data) {
        super(R.layout.item_recommend_projrct_list_recycler_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RecommendProjectResponse.RecommendProject project) {
        holder.setText(R.id.mCourseNameText, project.getCourse_name());
        // Integer division by 60, so a length of 150 shows as 2 and the remainder is dropped.
        holder.setText(R.id.course_time, String.valueOf(project.getCourse_length() / 60));
        holder.setText(R.id.course_calorie, String.valueOf(project.getCourse_kcal()));
        holder.setText(R.id.course_level, String.valueOf(project.getCourse_dod()));
        RoundImageView item_project_img = holder.getView(R.id.roundCourseImg);
        // Both drawable arguments are 0, not a drawable resource.
        OtherUtils.glideLoadImage(project.getCourse_thumb_img_url(), item_project_img, 0, 0);
    }
}

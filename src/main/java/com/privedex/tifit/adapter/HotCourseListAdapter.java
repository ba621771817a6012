/*
 * Lists hot courses with name, length in minutes, calories, level and thumbnail, one row per
 * recommended project.
 */
package com.privedex.tifit.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privedex.tifit.R;
import com.privedex.tifit.net.bean.output.RecommendProjectResponse;
import com.privedex.tifit.ui.view.RoundImageView;
import com.privedex.tifit.utils.OtherUtils;

import java.util.List;

public class HotCourseListAdapter extends BaseQuickAdapter<RecommendProjectResponse.RecommendProject, BaseViewHolder> implements LoadMoreModule {


    public HotCourseListAdapter(List<RecommendProjectResponse.RecommendProject> projectList) {
        super(R.layout.item_hot_content_recycler, projectList);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RecommendProjectResponse.RecommendProject project) {

        helper.setText(R.id.mHotCourseNameText, project.getCourse_name());
        // Seconds turned into whole minutes by integer division, for example 90 s gives "1".
        helper.setText(R.id.hot_course_time, String.valueOf(project.getCourse_length() / 60));
        helper.setText(R.id.hot_course_calorie, String.valueOf(project.getCourse_kcal()));
        // The level value is passed to setText as it is, without String.valueOf.
        helper.setText(R.id.hot_course_level, project.getCourse_dod());
        RoundImageView mImageView = helper.getView(R.id.roundHotView);
        // Loads the thumbnail with 0 as the last two arguments.
        OtherUtils.glideLoadImage(project.getCourse_thumb_img_url(), mImageView, 0, 0);
    }


}

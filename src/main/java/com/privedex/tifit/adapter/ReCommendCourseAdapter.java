/*
 * Binds recommended courses into rows with the course name and a brief image loaded through
 * OtherUtils.glideLoadImage. It keeps no selection state, so each row depends only on its own
 * item.
 */
package com.privedex.tifit.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privedex.tifit.R;
import com.privedex.tifit.net.bean.output.RecommendCourseResponse;
import com.privedex.tifit.utils.OtherUtils;

import java.util.List;

/**
 * 推荐课程
 */
public class ReCommendCourseAdapter extends BaseQuickAdapter<RecommendCourseResponse, BaseViewHolder>
        implements LoadMoreModule {
    public ReCommendCourseAdapter(@Nullable List<RecommendCourseResponse> data) {
        super(R.layout.item_recommand_course_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RecommendCourseResponse item) {
        holder.setText(R.id.courseName, item.getCourse_name());
        ImageView mCourseImg = holder.getView(R.id.courseImg);
        // Both drawable arguments are 0, not a drawable resource as in the adapters that pass a
        // corner shape.
        OtherUtils.glideLoadImage(item.getCourse_brief_img_url(), mCourseImg, 0, 0);
    }
}

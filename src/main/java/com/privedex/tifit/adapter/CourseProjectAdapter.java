/*
 * Lists course topics for a device, showing each topic's name, description, course count and
 * background image. Each row is filled in from a DeviceCourseResponse.
 */
package com.privedex.tifit.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;
import com.privedex.tifit.net.bean.output.DeviceCourseResponse;
import com.privedex.tifit.utils.OtherUtils;

import java.util.List;

/**
 * 课程---项目列表Adapter
 */
public class CourseProjectAdapter extends BaseQuickAdapter<DeviceCourseResponse, BaseViewHolder> implements LoadMoreModule {


    public CourseProjectAdapter(@Nullable List<DeviceCourseResponse> data) {
        super(R.layout.item_course_project_recycler, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DeviceCourseResponse course) {
        holder.setText(R.id.item_train_title, course.getCourse_topic_name());
        holder.setText(R.id.item_train_title_des, course.getCourse_topic_txt());
        // The total_train_text resource is a format string that gets the course count, so a count
        // of 12 goes into its placeholder. The string comes from the application instance, not the
        // adapter's context.
        holder.setText(R.id.item_train_total, String.format(AppContext.getInstance().getString(R.string.total_train_text), course.getCourse_count()));
        ImageView bgImg = holder.getView(R.id.item_train_bg_img);
        // Loads the topic image into the background view, with 0 as the last two arguments.
        OtherUtils.glideLoadImage(course.getCourse_topic_img_url(), bgImg, 0, 0);
    }
}

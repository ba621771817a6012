/*
 * Lists the actions of a course by name, with each action's length in seconds shown as
 * minutes:seconds.
 */
package com.privedex.tifit.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privedex.tifit.R;
import com.privedex.tifit.net.bean.output.CourseDetailResponse;

import java.util.List;

public class CourseDetailActAdapter extends BaseQuickAdapter<CourseDetailResponse.Act, BaseViewHolder> implements LoadMoreModule {
    public CourseDetailActAdapter(@Nullable List<CourseDetailResponse.Act> data) {
        super(R.layout.item_course_detail_act, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CourseDetailResponse.Act act) {
        holder.setText(R.id.courseDetailActName, act.getAct_name());
        // For example, 125 s gives "02:05"; %02d only pads, so 6000 s gives "100:00".
        int min = act.getLength() / 60;
        int second = act.getLength() % 60;
        holder.setText(R.id.courseDetailActTime, String.format("%02d:%02d", min, second));
    }
}

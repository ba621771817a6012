/*
 * Lists recommended courses, each with time, calories, level and a thumbnail. It has an optional
 * column of checkboxes and an optional delete area. Three fields apply to every row at once:
 * isShow shows the checkboxes, isSelect checks them, and type shows the delete area. Each public
 * setter changes one field and redraws the whole list.
 */
package com.privedex.tifit.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privedex.tifit.R;
import com.privedex.tifit.net.bean.output.RecommendProjectResponse;
import com.privedex.tifit.ui.view.RoundImageView;
import com.privedex.tifit.utils.OtherUtils;

import java.util.List;

public class CourseProjectListAdapter extends BaseQuickAdapter<RecommendProjectResponse.RecommendProject, BaseViewHolder> implements LoadMoreModule {

    /**
     * These fields hold one value for every row; the adapter keeps no selection state per row.
     */
    private boolean isSelect = false;
    private boolean isShow = false;
    /**
     * type 0 hides the delete layout in every row; any other value shows it.
     */
    private int type = 0;

    public CourseProjectListAdapter(List<RecommendProjectResponse.RecommendProject> projectList) {
        super(R.layout.item_command_item_recycler_layout, projectList);
        //点击事件
        addChildClickViewIds(R.id.course_item_delete_txt);
        addChildClickViewIds(R.id.course_item_checkBox);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RecommendProjectResponse.RecommendProject project) {
        CheckBox mCheckBox = holder.getView(R.id.course_item_checkBox);
        LinearLayout mDeleteLayout = holder.getView(R.id.mDeleteLayout);
        if (type == 0) {
            mDeleteLayout.setVisibility(View.GONE);
        } else {
            mDeleteLayout.setVisibility(View.VISIBLE);
        }
        if (isShow) {
            mCheckBox.setVisibility(View.VISIBLE);
        } else {
            mCheckBox.setVisibility(View.GONE);
        }
        // Every checkbox gets the same shared flag, so a single box ticked by hand goes back to
        // this value the next time its row is bound.
        mCheckBox.setChecked(isSelect);
        holder.setText(R.id.mCourseNameText, project.getCourse_name());
        // Seconds turned into whole minutes by integer division, for example 2700 s gives "45".
        holder.setText(R.id.course_time, String.valueOf(project.getCourse_length() / 60));
        holder.setText(R.id.course_calorie, String.valueOf(project.getCourse_kcal()));
        holder.setText(R.id.course_level, String.valueOf(project.getCourse_dod()));
        RoundImageView mImageView = holder.getView(R.id.roundView);
        // The grey rounded drawable is passed as both trailing image arguments.
        OtherUtils.glideLoadImage(project.getCourse_thumb_img_url(), mImageView, R.drawable.grey_big_corners, R.drawable.grey_big_corners);
    }

    /**
     * 显示多选按钮
     */
    public void selectViewShow() {
        isShow = true;
        notifyDataSetChanged();
    }

    /**
     * 隐藏多选按钮
     */
    public void selectViewHide() {
        isShow = false;
        notifyDataSetChanged();
    }

    /**
     * Checks or unchecks every row together, for example for a select-all toggle.
     */
    public void selectView(boolean isSelect) {
        this.isSelect = isSelect;
        notifyDataSetChanged();
    }

}

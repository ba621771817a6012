/*
 * Lists favourite courses. Each row shows a summary line, a cover image, a nested horizontal list
 * of appliance images, and a favourite icon. The icon comes from the server flag, but one row,
 * selectPosition, can be overridden by a local toggle. The setters only store state, and the
 * caller refreshes the rows.
 */
package com.privedex.tifit.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privedex.tifit.R;
import com.privedex.tifit.net.bean.output.ProjectCourseDetailResponse;
import com.privedex.tifit.ui.view.RoundImageView;
import com.privedex.tifit.utils.OtherUtils;

import java.util.List;

public class CourseCollectAdapter extends BaseQuickAdapter<ProjectCourseDetailResponse, BaseViewHolder> implements LoadMoreModule {

    /**
     * -1 means no row has a local favourite override.
     */
    private int selectPosition = -1;
    private boolean isCollect;

    public CourseCollectAdapter(@Nullable List<ProjectCourseDetailResponse> data) {
        super(R.layout.item_course_collect_recycler, data);
        // Taps on the favourite icon and on the row layout go to the adapter's child-click
        // listener.
        addChildClickViewIds(R.id.itemCollectImage);
        addChildClickViewIds(R.id.itemCollectLayout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ProjectCourseDetailResponse detailResponse) {
        holder.setText(R.id.item_collect_name, detailResponse.getCourse_name());
        // Course length is seconds turned into whole minutes by integer division; for example 1830
        // s gives 30, so the leftover 30 s is dropped.
        String collectText = detailResponse.getCourse_dod() + " - " +
                detailResponse.getCourse_length() / 60 + getContext().getString(R.string.minute_txt) +
                " - " + detailResponse.getCourse_kcal() + getContext().getString(R.string.calorie_unit_txt);
        holder.setText(R.id.item_collect_title_des, collectText);
        holder.setText(R.id.item_collect_coach, detailResponse.getCoach_name());
        RoundImageView roundView = holder.getView(R.id.itemCollectRoundView);
        OtherUtils.glideLoadImage(detailResponse.getCourse_cover_img_url(), roundView, 0, 0);
        RecyclerView recyclerView = holder.getView(R.id.item_device_img);
        // With no appliance types the recycled list drops the adapter of the row it showed before.
        if (detailResponse.getAppilance_type() != null) {
            // A new nested adapter and layout manager are made on every bind of the row.
            CourseDetailReDeviceAdapter adapter = new CourseDetailReDeviceAdapter(detailResponse.getAppilance_type());
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setAdapter(null);
        }

        ImageView collectImg = holder.getView(R.id.itemCollectImage);
        // Only the value 1 shows the filled icon; any other value shows the white outline.
        if (detailResponse.getIsfavorite() == 1) {
            collectImg.setImageResource(R.drawable.ic_collection);
        } else {
            collectImg.setImageResource(R.drawable.ic_no_collection_white);
        }

        // Runs after the server flag, so for the selected row the local toggle decides the icon
        // without reloading the data.
        if (holder.getPosition() == selectPosition) {
            if (isCollect) {
                collectImg.setImageResource(R.drawable.ic_collection);
            } else {
                collectImg.setImageResource(R.drawable.ic_no_collection_white);
            }
        }
    }


    /**
     * Changes only the flag and keeps the current selectPosition; neither setter calls notify, so
     * the row stays as drawn until it is rebound.
     */
    public void setSelectPosition(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public void setSelectPosition(int selectPosition, boolean isCollect) {
        this.selectPosition = selectPosition;
        this.isCollect = isCollect;
    }
}

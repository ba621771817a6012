/*
 * Shows each string in the list as an image loaded from that URL, one image per row.
 */
package com.privedex.tifit.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privedex.tifit.R;
import com.privedex.tifit.utils.OtherUtils;

import java.util.List;

public class CourseDetailReDeviceAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {
    public CourseDetailReDeviceAdapter(@Nullable List<String> data) {
        super(R.layout.item_course_device_recommamd_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String url) {
        // The item string itself is the image URL, and it is loaded straight into the row's image
        // view.
        OtherUtils.glideLoadImage(url, holder.getView(R.id.detailDeviceImg), 0, 0);
    }
}

/*
 * Lists training topics for a device, showing each one's name, description and rounded image.
 */
package com.privedex.tifit.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privedex.tifit.R;
import com.privedex.tifit.net.bean.output.DeviceCourseResponse;
import com.privedex.tifit.ui.view.RoundImageView;
import com.privedex.tifit.utils.OtherUtils;

import java.util.List;

public class DeviceTrainAdapter extends BaseQuickAdapter<DeviceCourseResponse, BaseViewHolder> implements LoadMoreModule {


    public DeviceTrainAdapter(@Nullable List<DeviceCourseResponse> data) {
        super(R.layout.item_device_train_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DeviceCourseResponse response) {
        holder.setText(R.id.trainName, response.getCourse_topic_name());
        holder.setText(R.id.trainDes, response.getCourse_topic_txt());
        RoundImageView trainImg = holder.getView(R.id.trainImg);
        // The grey rounded drawable is passed as both trailing image arguments, the same as the
        // course list rows.
        OtherUtils.glideLoadImage(response.getCourse_topic_img_url(), trainImg, R.drawable.grey_big_corners, R.drawable.grey_big_corners);
    }
}

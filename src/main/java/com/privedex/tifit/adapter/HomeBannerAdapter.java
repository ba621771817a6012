/*
 * Feeds banner images to a banner view. Each page is an image view built in code that fills its
 * parent and is cropped to fit, and it is filled from the banner's image URL when bound.
 */
package com.privedex.tifit.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.privedex.tifit.R;
import com.privedex.tifit.net.bean.output.BannerResponse;
import com.privedex.tifit.ui.view.RoundImageView;
import com.privedex.tifit.utils.OtherUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class HomeBannerAdapter extends BannerAdapter<BannerResponse, HomeBannerAdapter.BannerViewHolder> {

    public HomeBannerAdapter(List<BannerResponse> images) {
        super(images);
    }

    /**
     * Holds the one image view that makes up the whole page, so binding needs no view lookup.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public BannerViewHolder(ImageView view) {
            super(view);
            this.imageView = view;
        }

    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Built in code without a layout file; MATCH_PARENT makes the image fill each banner page.
        RoundImageView imageView = new RoundImageView(parent.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 图片类型 1
        imageView.setImageType(1);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, BannerResponse response, int position, int size) {
        // Position and size are not used; each page depends only on its own banner's image URL.
        OtherUtils.glideLoadImage(response.getBanner_img_url(), holder.imageView, R.drawable.grey_big_corners, R.drawable.grey_big_corners);
    }


}

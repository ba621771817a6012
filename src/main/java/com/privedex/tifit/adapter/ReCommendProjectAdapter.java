/*
 * Node provider that draws one recommended topic per node: a title, a description, a colour image
 * and a nested vertical list of the topic's courses. NestNodeAdapter registers it and sends
 * RecommendNodeData nodes to it through the shared view type 1. Course clicks in a nested list go
 * to the listener given at construction, while clicks on the topic image or the more view become
 * an EventBus UIEvent carrying the topic id.
 */
package com.privedex.tifit.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privedex.tifit.R;
import com.privedex.tifit.entity.RecommendNodeData;
import com.privedex.tifit.event.UIEvent;
import com.privedex.tifit.net.bean.output.RecommendProjectResponse;
import com.privedex.tifit.ui.view.RoundImageView;
import com.privedex.tifit.utils.OtherUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 推荐课程
 */
public class ReCommendProjectAdapter extends BaseNodeProvider implements LoadMoreModule {
    /**
     * Set on every nested list this provider builds, so course clicks from all topics reach this
     * one listener.
     */
    protected OnItemClickListener mItemClickListener;

    public ReCommendProjectAdapter(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
        addChildClickViewIds(R.id.itemProjectMore);
        addChildClickViewIds(R.id.itemProjectImg);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, @NonNull BaseNode baseNode) {
        // The cast holds because NestNodeAdapter returns view type 1 only for RecommendNodeData
        // nodes; any other node class sent here would throw ClassCastException.
        RecommendNodeData nodeData = (RecommendNodeData) baseNode;
        RecommendProjectResponse entity = nodeData.getRecommendData();
        baseViewHolder.setText(R.id.titleTextView, entity.getCourse_topic_name());
        baseViewHolder.setText(R.id.titleDesTextView, entity.getCourse_topic_txt());
        RoundImageView item_project_img = baseViewHolder.getView(R.id.itemProjectImg);
        OtherUtils.glideLoadImage(entity.getTopic_colour_url(), item_project_img,
                R.drawable.theme_red_20_corners,
                R.drawable.theme_red_20_corners);
        RecyclerView recyclerView = baseViewHolder.getView(R.id.itemProjectRecyclerView);
        // With nested scrolling off, the inner list takes no part in nested scrolling with the
        // outer scrolling view.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        // A recycled row already has its layout manager, so one is created only the first time a
        // view is bound.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        }
        // A new inner adapter is built on each bind, so rebinding a row rebuilds its course list
        // from the current entity.
        ReCommendProjectListAdapter recommendProjectListAdapter =
                new ReCommendProjectListAdapter(entity.getList_subject_info());
        recommendProjectListAdapter.setOnItemClickListener(mItemClickListener);
        recyclerView.setAdapter(recommendProjectListAdapter);
    }

    @Override
    public void onChildClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        // The base handling runs first, then the topic's click event is posted.
        super.onChildClick(helper, view, data, position);
        RecommendNodeData nodeData = (RecommendNodeData) data;
        RecommendProjectResponse entity = nodeData.getRecommendData();
        switch (view.getId()) {
            case R.id.itemProjectImg:
            case R.id.itemProjectMore:
                // Both views post ACTION_SHOW_COURSE_TRAIN_CONTENT carrying the topic id, so
                // subscribers cannot tell which view was clicked.
                EventBus.getDefault().post(new UIEvent<>(UIEvent.ACTION_SHOW_COURSE_TRAIN_CONTENT,
                        entity.getCourse_topic_id()));
                break;
        }
    }

    @Override
    public int getItemViewType() {
        // Must equal the value NestNodeAdapter.getItemType returns for RecommendNodeData, or those
        // nodes find no provider.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recommend_project_layout;
    }
}

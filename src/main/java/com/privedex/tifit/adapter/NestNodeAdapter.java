/*
 * Node adapter for recommended topics: one ReCommendProjectAdapter provider draws the nodes, and
 * getItemType maps each RecommendNodeData node to view type 1, the value that provider returns
 * from getItemViewType. Any other node gets -1, which no provider registered here returns. The
 * type from the constructor is kept for callers through getType.
 */
package com.privedex.tifit.adapter;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.privedex.tifit.entity.RecommendNodeData;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * 推荐课程
 */
public class NestNodeAdapter extends BaseNodeAdapter {
    public static final int EXPAND_COLLAPSE_PAYLOAD = 100;
    protected int m_Type;

    /**
     * The position argument is not kept; m_Type stores type, and getType returns that value.
     */
    public NestNodeAdapter(int type, OnItemClickListener itemClickListener, int position) {
        super();
        // The click listener goes to the provider, which sets it on every inner course list it
        // builds.
        addNodeProvider(new ReCommendProjectAdapter(itemClickListener));
        this.m_Type = type;
    }

    @Override
    protected int getItemType(@NotNull List<? extends BaseNode> list, int position) {
        BaseNode baseNode = list.get(position);
        if (baseNode instanceof RecommendNodeData) {
            return 1;
        }
        return -1;
    }

    public int getType() {
        return m_Type;
    }
}

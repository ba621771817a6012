/*
 * Wraps one RecommendProjectResponse as a first-level tree node for the node adapter library, and
 * exposes the response through getRecommendData.
 */
package com.privedex.tifit.entity;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.privedex.tifit.net.bean.output.RecommendProjectResponse;

import java.util.List;

/**
 * 推荐项目一级节点
 */
public class RecommendNodeData extends BaseNode {

    private RecommendProjectResponse homeRecommendProjectData;

    public RecommendNodeData(RecommendProjectResponse recommendProjectResponse) {
        this.homeRecommendProjectData = recommendProjectResponse;
    }

    public RecommendProjectResponse getRecommendData() {
        return homeRecommendProjectData;
    }

    /**
     * 无子节点
     */
    @Override
    public List<BaseNode> getChildNode() {
        // Returns null rather than a list, so this node reports no children.
        return null;
    }

}

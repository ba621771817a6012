/*
 * Gives view models the shared network helper and records whether the latest result succeeded.
 */
package com.privedex.tifit.ui.fragment;

import androidx.lifecycle.ViewModel;

import com.privedex.tifit.net.NetWorkHelper;
import com.privedex.tifit.net.bean.ResponseBean;

/**
 * ViewModel 基类：提供网络请求入口，并接收请求结果
 */
public class BaseViewModel extends ViewModel implements NetWorkHelper.GetDataObserver {

    /**
     * 最近一次请求是否成功：有返回数据且 resp_code 为 0。子类先调用 super.getData 再读取。
     */
    protected boolean mIsRequestSuccess;

    protected NetWorkHelper getNetHelper() {
        return NetWorkHelper.getInstance();
    }

    @Override
    public void getData(ResponseBean data, int requestCode) {
        // Null data counts as a failure; a response with resp_code 3, for example, also sets
        // false.
        mIsRequestSuccess = data != null && data.getResp_code() == 0;
    }
}

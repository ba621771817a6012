/*
 * Holds the record list that a ScrollBarChart draws and passes on its tap selections. The chart
 * reads the list and the type through the package-private getters. A tap goes from the chart to
 * onSelected, then to the outer listener, and also to the view model when the last position is
 * picked.
 */
package com.privedex.tifit.ui.view.ScrollBar;

import com.privedex.tifit.net.bean.output.MyDataResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScrollBarAdapter implements ScrollBarChart.OnSelectedListener {

    private final List<MyDataResponse> mData = new ArrayList<>();

    private final ScrollBarChart mBarView;
    private final int mType;
    private final ScrollBarChart.OnSelectedListener mListener;

    private int mIndex;
    private IViewModel mViewModel;

    /**
     * 构造方法
     * @param barView   绘制对象
     * @param type      数据类型   1-周，2-月，3-年
     * @param listener  选择监听
     */
    public ScrollBarAdapter(ScrollBarChart barView, int type,
                            ScrollBarChart.OnSelectedListener listener) {
        mBarView = barView;
        mType = type;
        mListener = listener;
    }

    public interface IViewModel{
        void getSumData();
    }

    /**
     * 添加数据，数据时序按照时间正序排列
     * @param data 筛选的数据集合
     */
    public void setData(List<MyDataResponse> data) {
        mData.clear();
        // Reverses the caller's list in place before copying it, so the element passed in last
        // becomes position 0, which the chart draws at its right edge.
        Collections.reverse(data);
        mData.addAll(data);
        mIndex = 0;
        if (mBarView != null) {
            mBarView.reset();
        }
    }

    /**
     * 添加数据，数据时序按照时间正序排列
     * @param data 筛选的数据集合
     */
    public void addData(List<MyDataResponse> data) {
        // Appended without reversing, so the new items take the highest positions, which the chart
        // draws furthest to the left.
        mData.addAll(data);
        if (mBarView != null) {
            mBarView.invalidate();
        }
    }

    public MyDataResponse getData(int position){
        return mData.get(position);
    }

    public void setOnSelectedListener(IViewModel viewModel){
        mViewModel = viewModel;
    }

    List<MyDataResponse> getData() {
        return mData;
    }

    int getType() {
        return mType;
    }

    @Override
    public void onSelected(int index) {
        // Repeats of the current index and out-of-range values are dropped. Because mIndex is 0
        // after setData, a first tap on position 0 does not reach the listener.
        if (mIndex == index || mData.size() <= index || index < 0) {
            return;
        }
        mIndex = index;
        mListener.onSelected(index);

        if(mIndex == mData.size()-1){
            if(mViewModel !=null){
                mViewModel.getSumData();
            }
        }
    }
}

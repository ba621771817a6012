/*
 * Shows the device course list. initViewModel asks DeviceTrainViewModel for courses and observes
 * its LiveData, and each non-null list goes into a fresh adapter. Tapping a row posts a UIEvent
 * with the course topic id, and tapping the back image pops this fragment.
 */
package com.privedex.tifit.ui.fragment.home;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.privedex.tifit.R;
import com.privedex.tifit.adapter.DeviceTrainAdapter;
import com.privedex.tifit.entity.DeviceTrainData;
import com.privedex.tifit.event.UIEvent;
import com.privedex.tifit.net.bean.output.DeviceCourseResponse;
import com.privedex.tifit.ui.fragment.RefreshFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 训练选项界面
 */
public class DeviceTrainFragment extends RefreshFragment<DeviceTrainViewModel> {

    @BindView(R.id.deviceTrainRecyclerView)
    RecyclerView deviceTrainRecyclerView;
    private DeviceTrainAdapter deviceTrainAdapter;
    private List<DeviceTrainData> deviceTrainData = new ArrayList<>();
    @BindView(R.id.back_title_txt)
    TextView back_title_txt;

    public static DeviceTrainFragment newInstance() {
        return new DeviceTrainFragment();
    }

    @Override
    protected void initView() {
        back_title_txt.setText(getString(R.string.device_train_txt));
    }

    @Override
    protected void initViewModel() {
        mViewModel = new ViewModelProvider(this).get(DeviceTrainViewModel.class);
        // Observing after sending loses nothing, because LiveData hands its latest value to an
        // observer when it becomes active.
        mViewModel.sendRequest();
        // Passing this ties the observer to the fragment's lifecycle, so updates stop once the
        // fragment is destroyed.
        mViewModel.getDetail().observe(this, data -> {
            setData(data);
        });
    }

    /*****
     * 展示课程列表
     * @param data 课程列表
     */
    private void setData(List<DeviceCourseResponse> data) {
        // A null list, as when no value has been set yet, leaves the current list shown.
        if (data == null) return;
        // Each new list replaces the adapter and its click listener rather than updating the old
        // ones.
        deviceTrainAdapter = new DeviceTrainAdapter(data);
        deviceTrainAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem returns the row at position, cast to DeviceCourseResponse because the
                // adapter was built from that list.
                DeviceCourseResponse item = (DeviceCourseResponse) adapter.getItem(position);
                String course_topic_id = item.getCourse_topic_id();
                // The event carries the chosen course topic id for whoever handles the navigation.
                EventBus.getDefault().post(new UIEvent<>(UIEvent.ACTION_SHOW_COURSE_TRAIN_CONTENT, course_topic_id));
            }
        });
        deviceTrainRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        deviceTrainRecyclerView.setAdapter(deviceTrainAdapter);
    }

    @OnClick({R.id.back_title_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_title_img:
                getParentFragmentManager().popBackStack();
                break;
        }
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // The refresh is completed at once with true, without calling sendRequest again.
        refreshDataComplete(true);
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.device_train_fragment;
    }
}

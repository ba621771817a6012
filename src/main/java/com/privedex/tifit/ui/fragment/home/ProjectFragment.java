/*
 * Lists projects from ProjectViewModel and lets the user open one. initViewModel sends the list
 * request and observes the reply. setData builds a CourseProjectAdapter from each non-null list,
 * and tapping a row posts a UIEvent with that row's course_topic_id on the default EventBus.
 * initView sets the title, and the back image pops the parent back stack.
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
import com.privedex.tifit.adapter.CourseProjectAdapter;
import com.privedex.tifit.entity.DeviceTrainData;
import com.privedex.tifit.event.UIEvent;
import com.privedex.tifit.net.bean.output.DeviceCourseResponse;
import com.privedex.tifit.ui.fragment.RefreshFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProjectFragment extends RefreshFragment<ProjectViewModel> {
    @BindView(R.id.back_title_txt)
    TextView back_title_txt;

    @BindView(R.id.projectDetailRecyclerView)
    RecyclerView projectRecyclerView;

    private CourseProjectAdapter courseProjectAdapter;

    public static ProjectFragment newInstance() {
        return new ProjectFragment();
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.project_fragment;
    }

    private List<DeviceTrainData> deviceTrainData = new ArrayList<>();

    @Override
    protected void initView() {
        back_title_txt.setText(getString(R.string.course_project_txt));
    }

    @Override
    protected void initViewModel() {
        // The ViewModel is scoped to this fragment, and a new list request goes out each time
        // initViewModel runs.
        mViewModel = new ViewModelProvider(this).get(ProjectViewModel.class);
        mViewModel.sendRequest();
        mViewModel.getDetail().observe(this, this::setData);
    }

    private void setData(List<DeviceCourseResponse> data) {
        // A null list leaves the current adapter and rows in place.
        if (data == null) {
            return;
        }
        // A new adapter replaces the previous one on every non-null reply.
        courseProjectAdapter = new CourseProjectAdapter(data);
        courseProjectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast requires every row to be a DeviceCourseResponse.
                DeviceCourseResponse deviceCourseResponse = (DeviceCourseResponse) adapter.getItem(position);
                String courseId = deviceCourseResponse.getCourse_topic_id();
                // The event carries the topic id of the chosen project.
                EventBus.getDefault().post(new UIEvent<>(UIEvent.ACTION_SHOW_COURSE_TRAIN_CONTENT, courseId));
            }
        });
        projectRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        projectRecyclerView.setAdapter(courseProjectAdapter);
    }

    @OnClick({R.id.back_title_img})
    public void onClick(View view) {
        if (view.getId() == R.id.back_title_img) {
            // Pops the parent manager's back stack to return to the previous screen.
            getParentFragmentManager().popBackStack();
        }
    }

    @Override
    protected void refreshData() {
        // Ends the refresh at once and sends no new request, so the list keeps its current rows.
        super.refreshData();
        refreshDataComplete(true);
    }
}

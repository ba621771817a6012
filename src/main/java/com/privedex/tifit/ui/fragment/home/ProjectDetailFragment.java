/*
 * Shows one project: its title, description text, image and a list of its subjects. The project id
 * arrives through the arguments set by newInstance and read in onCreate. initViewModel then asks
 * ProjectDetailViewModel for the detail and observes the reply. Each reply builds a new adapter
 * for the RecyclerView, and tapping a row posts a UIEvent with that row's course id on the default
 * EventBus. The back image pops the parent fragment manager's back stack.
 */
package com.privedex.tifit.ui.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.privedex.tifit.R;
import com.privedex.tifit.adapter.CourseProjectListAdapter;
import com.privedex.tifit.event.UIEvent;
import com.privedex.tifit.net.bean.output.RecommendProjectResponse;
import com.privedex.tifit.ui.fragment.RefreshFragment;
import com.privedex.tifit.utils.OtherUtils;

import org.greenrobot.eventbus.EventBus;

public class ProjectDetailFragment extends RefreshFragment<ProjectDetailViewModel> {
    private static final String PROJECT_ID = "";
    @BindView(R.id.projectDetailTitleImg)
    ImageView projectTitleImg;
    @BindView(R.id.projectDetailTitleTextView)
    TextView projectTitleTextView;
    @BindView(R.id.projectTitleDesTextView)
    TextView projectTitleDesTextView;
    @BindView(R.id.projectDetailDesTextView)
    TextView projectDesTextView;
    @BindView(R.id.projectDetailRecyclerView)
    RecyclerView projectRecyclerView;

    /**
     * Stays at its empty default when the fragment has no arguments bundle.
     */
    private String projectId = "";
    private CourseProjectListAdapter courseProjectListAdapter;

    /**
     * Stores id in the arguments bundle, which Android keeps when it recreates the fragment, so
     * onCreate can read it back then too.
     */
    public static ProjectDetailFragment newInstance(String id) {
        ProjectDetailFragment fragment = new ProjectDetailFragment();
        Bundle args = new Bundle();
        args.putString(PROJECT_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            projectId = getArguments().getString(PROJECT_ID);
        }
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.project_detail_fragment;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initViewModel() {
        // ViewModelProvider scoped to this fragment returns the same ViewModel across
        // configuration changes. sendRequest still runs each time initViewModel does, so each run
        // issues a new detail request.
        mViewModel = new ViewModelProvider(this).get(ProjectDetailViewModel.class);
        mViewModel.sendRequest(projectId);
        // The fragment itself is the lifecycle owner; each published detail calls setData.
        mViewModel.getDetail().observe(this, this::setData);
    }

    private void setData(RecommendProjectResponse data) {
        // A new adapter is built from list_subject_info on every reply and replaces any earlier
        // one on the RecyclerView.
        courseProjectListAdapter = new CourseProjectListAdapter(data.getList_subject_info());
        courseProjectListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // The cast requires every row in the adapter to be a
                // RecommendProjectResponse.RecommendProject.
                RecommendProjectResponse.RecommendProject item = (RecommendProjectResponse.RecommendProject) baseQuickAdapter.getItem(position);
                String id = item.getCourse_id();
                // The event carries the chosen course id to whatever subscriber handles
                // navigation.
                EventBus.getDefault().post(new UIEvent<>(UIEvent.ACTION_SHOW_JUMP, id));
            }
        });
        projectRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        projectRecyclerView.setAdapter(courseProjectListAdapter);

        projectTitleTextView.setText(data.getCourse_topic_name());
        projectTitleDesTextView.setText(data.getCourse_topic_txt());
        // grey_big_corners is passed for both drawable arguments of glideLoadImage.
        OtherUtils.glideLoadImage(data.getCourse_topic_img_url(), projectTitleImg, R.drawable.grey_big_corners, R.drawable.grey_big_corners);
    }

    @Override
    public int setStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        refreshDataComplete(true);
    }

    @OnClick(R.id.projectDetailBackImg)
    public void onClick(View view) {
        if (view.getId() == R.id.projectDetailBackImg) {
            getParentFragmentManager().popBackStack();
        }
    }

}

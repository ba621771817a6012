/*
 * Shows three text sections of a course detail taken from the fragment's arguments: the brief, the
 * suitable crowd and the notice. onCreate reads the parcel before initView fills the text views.
 * Refreshing finishes straight away with nothing reloaded.
 */
package com.privedex.tifit.ui.fragment.home.course;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.privedex.tifit.R;
import com.privedex.tifit.net.bean.output.CourseDetailResponse;
import com.privedex.tifit.ui.fragment.RefreshFragment;

public class CourseDetailContentFragment extends RefreshFragment {
    @BindView(R.id.contentIntroduceDes)
    TextView contentIntroduceDes;
    @BindView(R.id.contentSuitsCrowdDes)
    TextView contentSuitsCrowdDes;
    @BindView(R.id.contentAttentionDes)
    TextView contentAttentionDes;

    private CourseDetailResponse courseDetailResponse;

    public static CourseDetailContentFragment newInstance() {
        return new CourseDetailContentFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance sets no arguments, so a caller must attach a CourseDetailResponse under
        // "DETAIL_CONTENT" before the fragment is created.
        if (getArguments() != null) {
            courseDetailResponse = getArguments().getParcelable("DETAIL_CONTENT");
        }
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.course_detail_content_fragment;
    }

    @Override
    protected void initView() {
        // Reads the response without a null check, so it relies on the argument read in onCreate.
        contentIntroduceDes.setText(courseDetailResponse.getCourse_brief_txt());
        contentSuitsCrowdDes.setText(courseDetailResponse.getSuitable_crowd());
        contentAttentionDes.setText(courseDetailResponse.getNotice());
    }

    @Override
    protected void initViewModel() {
        // The view model holds no state of its own.
        mViewModel = new ViewModelProvider(this).get(CourseDetailContentViewModel.class);
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        refreshDataComplete(true);
    }

    @OnClick({R.id.back_title_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_title_img:
                getParentFragmentManager().popBackStack();
                break;
        }
    }
}

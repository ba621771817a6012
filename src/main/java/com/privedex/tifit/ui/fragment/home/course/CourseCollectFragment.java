/*
 * Shows saved courses as tabbed pages, one page per target type returned by the view model.
 * initView sets up the view pager with an empty adapter. The first-level filter response then
 * replaces the adapter's pages and binds the tab strip to the pager, using the type names as
 * titles. Swiping between pages disables pull-to-refresh, and a refresh completes at once without
 * reloading anything. The title bar's right icon posts a search event.
 */
package com.privedex.tifit.ui.fragment.home.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.privedex.tifit.R;
import com.privedex.tifit.adapter.SelectFragmentAdapter;
import com.privedex.tifit.entity.CourseCollectData;
import com.privedex.tifit.event.UIEvent;
import com.privedex.tifit.net.bean.output.FirstTypeResponse;
import com.privedex.tifit.ui.fragment.RefreshFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CourseCollectFragment extends RefreshFragment<CourseCollectViewModel> {

    @BindView(R.id.back_title_txt)
    TextView back_title_txt;

    @BindView(R.id.back_title_right_img)
    ImageView back_title_right_img;

    @BindView(R.id.courseCollectTab)
    SlidingTabLayout courseCollectTab;

    @BindView(R.id.course_viewPager)
    ViewPager course_viewPager;


    private List<CourseCollectData> data = new ArrayList<>();
    private SelectFragmentAdapter<Fragment> adapter;
    private String[] title;

    public static CourseCollectFragment newInstance() {
        return new CourseCollectFragment();
    }


    @Override
    protected int getRootViewLayoutId() {
        return R.layout.course_collect_fragment;
    }

    @Override
    protected void initView() {
        back_title_txt.setText(getString(R.string.course_collection_txt));
        back_title_right_img.setVisibility(View.VISIBLE);
        initAdapter();
    }

    @Override
    protected void initViewModel() {
        mViewModel = new ViewModelProvider(this)
                .get(CourseCollectViewModel.class);
        // The request starts before the observer is added; LiveData delivers the latest value to a
        // newly added observer, so the response still reaches setFirst.
        mViewModel.sendFilter();
        mViewModel.getFirst().observe(this, response -> setFirst(response));
    }

    /**
     * Builds one title and one ItemCourseFragment per target type, in the same order, so tab i
     * names page i. An empty list yields no pages and no tabs. The adapter must already exist from
     * initAdapter.
     */
    private void setFirst(FirstTypeResponse response) {
        if(response==null)return;
        title=new String[response.getTarget_type().size()];
        for(int i=0;i<response.getTarget_type().size();i++){
            title[i]=response.getTarget_type().get(i).getName();
        }
        ArrayList<Fragment> fragments = new ArrayList<>();
        for(int i=0;title.length>i;i++){
            fragments.add(ItemCourseFragment.newInstance(response.getTarget_type().get(i)));
        }
        adapter.setList(fragments);
        adapter.notifyDataSetChanged();
        // The off-screen limit equals the page count, so every page stays created while switching
        // tabs.
        course_viewPager.setOffscreenPageLimit(title.length);
        courseCollectTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // setViewPager takes the titles, so their count must match the page count set on the
        // adapter above.
        courseCollectTab.setViewPager(course_viewPager, title);
    }



    @OnClick({R.id.back_title_img, R.id.back_title_right_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_title_img:
                getParentFragmentManager().popBackStack();
                break;
            case R.id.back_title_right_img:
                EventBus.getDefault().post(new UIEvent<Object>(UIEvent.ACTION_SHOW_SEARCH));
                break;
        }
    }

    private void initAdapter() {
        adapter=new SelectFragmentAdapter<Fragment>(getChildFragmentManager(),new ArrayList<>());
        course_viewPager.setAdapter(adapter);
        course_viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the page is changed by swiping.
                courseCollectTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Dragging and settling are both at least SCROLL_STATE_DRAGGING, so refresh is off
                // for the whole swipe and back on only at idle.
                if(state>=ViewPager.SCROLL_STATE_DRAGGING){
                    setRefreshEnable(false);
                }else if(state==ViewPager.SCROLL_STATE_IDLE){
                    setRefreshEnable(true);
                }
            }
        });
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // Reports completion immediately so the refresh indicator stops; nothing is reloaded.
        refreshDataComplete(true);
    }
}

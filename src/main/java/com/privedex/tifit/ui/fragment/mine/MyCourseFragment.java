/*
 * Builds a "my courses" screen with two tab pages, each an ItemMyCourseFragment created with a
 * type constant: collected courses first, history second. The pages sit in a MyViewPager that
 * cannot be swiped, so the SlidingTabLayout is the only way to switch pages. The back image pops
 * the parent fragment manager's back stack.
 */
package com.privedex.tifit.ui.fragment.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.privedex.tifit.R;
import com.privedex.tifit.adapter.SelectFragmentAdapter;
import com.privedex.tifit.event.EditEvent;
import com.privedex.tifit.ui.fragment.NoBottomFragment;
import com.privedex.tifit.ui.view.MyViewPager;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCourseFragment extends NoBottomFragment {

    /**
     * Type codes passed to ItemMyCourseFragment.newInstance to choose which list a page shows: 1
     * for the first tab, 2 for the second.
     */
    public static final int COLLECT_COURSES = 1;//收藏来的课程
    public static final int HISTORY_COURSES = 2;//历史课程

    private SelectFragmentAdapter<Fragment> adapter;

    @BindView(R.id.back_title_txt)
    TextView back_title_txt;

    @BindView(R.id.back_title_right_txt)
    TextView back_title_right_txt;

    @BindView(R.id.all_course_sport_tab)
    SlidingTabLayout sport_tabLayout;

    @BindView(R.id.all_course_sport_viewPager)
    MyViewPager sport_viewPager;

    /**
     * Tab titles; their count sets how many pages the loop in initSomething builds, and their
     * order must match the page order built there.
     */
    private String[] tabs = {"收藏课程", "历史课程"};

    private boolean isEdit = false;

    public static MyCourseFragment newInstance() {
        return new MyCourseFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Left at its default 0 in the shown code, so setCurrentTab(type) opens on the first
     * (collected) tab.
     */
    private int type;


    @Override
    protected void initSomething() {

        // Paging by swipe is switched off through setCanScroll(false), so pages change only
        // through the tab bar.
        sport_viewPager.setCanScroll(false);
        back_title_txt.setText(R.string.my_course_txt);
        // The adapter starts with an empty list and is filled below once both pages exist.
        adapter = new SelectFragmentAdapter<>(getChildFragmentManager(), new ArrayList<>());
        ArrayList<Fragment> list = new ArrayList<>();
        for (int i = 0; tabs.length > i; i++) {
            // Only indices 0 and 1 are mapped to a page type, so adding a title to tabs also needs
            // a new branch here.
            ItemMyCourseFragment fragment = null;
            if (i == 0) {
                fragment = ItemMyCourseFragment.newInstance(COLLECT_COURSES);
            } else if (i == 1) {
                fragment = ItemMyCourseFragment.newInstance(HISTORY_COURSES);
            }
            list.add(fragment);
        }
        adapter.setList(list);
        adapter.notifyDataSetChanged();
        sport_viewPager.setAdapter(adapter);
        // SlidingTabLayout reads the pages from the pager, so this must come after setAdapter, and
        // the titles must match the page count.
        sport_tabLayout.setViewPager(sport_viewPager, tabs);
        sport_tabLayout.setCurrentTab(type);
        sport_viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.fragment_my_course;
    }

    @Override
    public int setStatusBarColor() {
        return R.color.white;
    }

    @OnClick({R.id.back_title_img})
    public void onclick(View view) {
        // Pops the parent's back stack, returning to whatever screen added this fragment.
        if (view.getId() == R.id.back_title_img) {
            getParentFragmentManager().popBackStack();
        }
    }

    /**
     * 课程编辑事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditEvent(EditEvent event) {
        switch (event.action) {
        }
    }
}

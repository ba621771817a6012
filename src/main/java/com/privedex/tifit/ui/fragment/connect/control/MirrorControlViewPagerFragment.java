/*
 * Hosts the settings page and the hrc page in a view pager and switches between them when
 * ConnectUIEvent posts arrive from EventBus. initView builds a two-item adapter over the child
 * fragment manager. uiEvent then either moves to a page or pops this fragment off the parent back
 * stack.
 */
package com.privedex.tifit.ui.fragment.connect.control;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.privedex.tifit.R;
import com.privedex.tifit.adapter.SelectFragmentAdapter;
import com.privedex.tifit.event.ConnectUIEvent;
import com.privedex.tifit.ui.fragment.RefreshFragment;
import com.privedex.tifit.ui.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 训练控制-页面控制-设置/hrc页面
 */
public class MirrorControlViewPagerFragment extends RefreshFragment<MirrorControlViewPagerViewModel> {
    @BindView(R.id.mirrorControlViewPager)
    NoScrollViewPager viewPager;
    //Fragment集合
    private List<Fragment> fragmentList = new ArrayList<>();
    private SelectFragmentAdapter selectFragmentAdapter;
    /**
     * Both child pages are created together with this fragment, and their order in fragmentList
     * decides the indexes that uiEvent uses.
     */
    private MirrorControlSettingFragment mirrorControlSettingFragment = new MirrorControlSettingFragment();
    private MirrorControlHrcFragment mirrorControlHrcFragment = new MirrorControlHrcFragment();

    public static MirrorControlViewPagerFragment newInstance() {
        return new MirrorControlViewPagerFragment();
    }

    @Override
    protected void initView() {
        //填充适配器
        fragmentList.add(mirrorControlSettingFragment);
        fragmentList.add(mirrorControlHrcFragment);
        // The child fragment manager is used because the pages are nested inside this fragment.
        selectFragmentAdapter = new SelectFragmentAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(selectFragmentAdapter);
        viewPager.setNoScroll(true);
    }

    @Override
    protected void initViewModel() {
        mViewModel = new ViewModelProvider(this).get(MirrorControlViewPagerViewModel.class);
    }

    /**
     * ThreadMode.MAIN delivers events on the main thread, which the view pager and fragment
     * manager calls below require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uiEvent(ConnectUIEvent event) {
        switch (event.action) {
            // Closing leaves the screen, opening hrc shows the hrc page (index 1), closing hrc
            // shows settings (index 0); other actions do nothing.
            case ConnectUIEvent.ACTION_MIRROR_CLOSE_VIEWPAGER:
                getParentFragmentManager().popBackStack();
                break;
            case ConnectUIEvent.ACTION_MIRROR_HRC_OPEN:
                // Index 1 is the hrc fragment because initView adds it second.
                viewPager.setCurrentItem(1);
                break;
            case ConnectUIEvent.ACTION_MIRROR_HRC_CLOSE:
                viewPager.setCurrentItem(0);
                break;
        }
    }


    @Override
    protected int getRootViewLayoutId() {
        return R.layout.mirror_control_view_pager_fragment;
    }
}

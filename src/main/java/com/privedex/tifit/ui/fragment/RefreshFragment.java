/*
 * Builds each page as a refresh_fragment frame with the subclass layout inflated into its refresh
 * layout. It then binds the views, hooks the pull gesture to refreshData, and calls initViewModel
 * and initView. Its lifecycle calls the static helpers in NoBottomFragment: onCreate counts the
 * page for hiding the bottom bar, onViewCreated registers with EventBus and pushes the status bar
 * colour, onDestroyView undoes that before unbinding, and onDestroy releases the count.
 */
package com.privedex.tifit.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;
import com.privedex.tifit.manager.IMirrorManager;
import com.privedex.tifit.manager.IWristwatchManager;

/**
 * 带下拉刷新的页面基类
 * Inflates getRootViewLayoutId() inside a SwipeRefreshLayout whose pull calls refreshData(). The
 * frame around it (rootView) is where child pages are added. Pages that are not bottom-navigation
 * roots hide the bottom bar while they exist (see NoBottomFragment.mStartNum).
 */
public abstract class RefreshFragment<VM extends BaseViewModel> extends Fragment {

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    protected VM mViewModel;
    protected View rootView;
    private Unbinder mUnbinder;
    /**
     * False by default, so every page hides the bottom bar unless it calls setNavFragment(true).
     */
    private boolean isNavFragment = false;
    /**
     * Whether onBaseCreate counted this page; handed back to onBaseDestroy so only counted pages
     * lower mStartNum.
     */
    private boolean mHideBottom;

    protected abstract int getRootViewLayoutId();

    protected abstract void initView();

    protected abstract void initViewModel();

    /**
     * 下拉刷新；子类重新加载数据后调用 refreshDataComplete
     */
    protected void refreshData() {
        // The default has no data to reload and stops the spinner at once.
        refreshDataComplete(true);
    }

    /**
     * 状态栏颜色（颜色资源 id）
     */
    public int setStatusBarColor() {
        return R.color.white;
    }

    /**
     * Marks a bottom-navigation root page; must be set before super.onCreate.
     */
    protected void setNavFragment(boolean navFragment) {
        isNavFragment = navFragment;
    }

    protected void refreshDataComplete(boolean success) {
        // Null before binding and after unbind, when such calls do nothing.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    protected void setRefreshEnable(boolean enable) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnabled(enable);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page is not counted, and so does not hide the bar, when the host is not MainActivity
        // or the page is a navigation root.
        mHideBottom = NoBottomFragment.onBaseCreate(getActivity(), !isNavFragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.refresh_fragment, container, false);
        // The subclass layout goes inside refresh_layout, so the pull gesture wraps the page
        // content.
        inflater.inflate(getRootViewLayoutId(), (ViewGroup) rootView.findViewById(R.id.refresh_layout), true);
        // Must come before the listener setup, because mRefreshLayout is null until bound.
        mUnbinder = ButterKnife.bind(this, rootView);
        mRefreshLayout.setOnRefreshListener(this::refreshData);
        // The view model is set up first, so initView can use mViewModel.
        initViewModel();
        initView();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NoBottomFragment.onBaseViewCreated(this, setStatusBarColor());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters and pops this colour before unbind clears the views.
        NoBottomFragment.onBaseDestroyView(this, setStatusBarColor());
        mUnbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Example: two counted pages give mStartNum 2; the first destroy leaves 1, and the second
        // reaches 0 and posts the show-bottom event.
        NoBottomFragment.onBaseDestroy(mHideBottom);
    }

    public IMirrorManager getMirrorManager() {
        return AppContext.getInstance().getMirrorManager();
    }

    public IWristwatchManager getWristwatchManager() {
        return AppContext.getInstance().getWristwatchManager();
    }
}

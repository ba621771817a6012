package com.privedex.tifit.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;
import com.privedex.tifit.event.UIEvent;
import com.privedex.tifit.manager.IMirrorManager;
import com.privedex.tifit.manager.IPermissionManager;
import com.privedex.tifit.manager.IWristwatchManager;
import com.privedex.tifit.ui.activity.MainActivity;
import com.privedex.tifit.utils.StatusBarUtil;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 不显示底部导航栏的页面基类
 * Inflates getRootViewLayoutId() into a frame (rootView) that child pages can be added over,
 * binds it with ButterKnife and then calls initSomething().
 */
public abstract class NoBottomFragment extends Fragment {

    /**
     * Number of live pages over MainActivity's tabs that hide the bottom bar (these and the
     * non-navigation RefreshFragments). The bar is hidden (UIEvent 1) when one is created and shown
     * again (UIEvent 2) when the last one is destroyed.
     */
    public static int mStartNum = 0;

    /**
     * The MainActivity the mirror and wristwatch managers were last initialised with.
     */
    private static Activity sManagerActivity;

    protected View rootView;
    private Unbinder mUnbinder;
    private boolean mHideBottom;

    protected abstract int getRootViewLayoutId();

    /**
     * Called after the layout is inflated and bound.
     */
    protected abstract void initSomething();

    /**
     * 状态栏颜色（颜色资源 id）
     */
    public int setStatusBarColor() {
        return R.color.white;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is kept so that onDestroy decrements mStartNum only for a page that
        // incremented it.
        mHideBottom = onBaseCreate(getActivity(), true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to container here; the fragment manager adds the returned view itself.
        rootView = inflater.inflate(R.layout.no_bottom_fragment, container, false);
        // The page layout is added inside the frame, so the frame layout's root must be a
        // ViewGroup.
        inflater.inflate(getRootViewLayoutId(), (ViewGroup) rootView, true);
        // Bound before initSomething, so the @BindView fields are already set when it runs.
        mUnbinder = ButterKnife.bind(this, rootView);
        initSomething();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setStatusBarColor must return the same id here and in onDestroyView, because the stack
        // entry is removed by value.
        onBaseViewCreated(this, setStatusBarColor());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onBaseDestroyView(this, setStatusBarColor());
        // Unbinds after super. Unbinding twice throws.
        mUnbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onBaseDestroy(mHideBottom);
    }

    public IMirrorManager getMirrorManager() {
        return AppContext.getInstance().getMirrorManager();
    }

    public IWristwatchManager getWristwatchManager() {
        return AppContext.getInstance().getWristwatchManager();
    }

    public IPermissionManager getPermissionManager() {
        return AppContext.getInstance().getPermissionManager();
    }

    // ---- shared with RefreshFragment ----

    /**
     * The mirror and wristwatch managers run their callbacks and dialogs on the activity given to
     * init(); it is MainActivity, set once per MainActivity instance by the first page created in
     * it. A page over MainActivity that hides the bottom bar is counted in mStartNum.
     *
     * @return whether the page was counted
     */
    static boolean onBaseCreate(Activity activity, boolean hideBottom) {
        // A page in any other activity, or with no activity yet, is not counted and does not touch
        // the managers.
        if (!(activity instanceof MainActivity)) {
            return false;
        }
        // A new MainActivity instance, for example after recreation, re-initialises both managers.
        // Later pages in the same activity skip this step.
        if (activity != sManagerActivity) {
            sManagerActivity = activity;
            AppContext.getInstance().getMirrorManager().init(activity);
            AppContext.getInstance().getWristwatchManager().init(activity);
        }
        if (hideBottom) {
            mStartNum++;
            EventBus.getDefault().post(new UIEvent<>(UIEvent.ACTION_HIDE_BOTTOM));
        }
        return hideBottom;
    }

    static void onBaseDestroy(boolean counted) {
        // Example: two bar-hiding pages give mStartNum 2. Closing one leaves 1 and the bar stays
        // hidden; closing the other reaches 0 and shows it.
        if (counted && --mStartNum == 0) {
            EventBus.getDefault().post(new UIEvent<>(UIEvent.ACTION_SHOW_BOTTOM));
        }
    }

    /**
     * Registers pages that have @Subscribe methods (EventBus refuses the others) and pushes the
     * page's status bar colour.
     */
    static void onBaseViewCreated(Fragment fragment, int statusBarColor) {
        if (hasSubscriber(fragment)) {
            EventBus.getDefault().register(fragment);
        }
        AppContext.statusBarStack.add(statusBarColor);
        StatusBarUtil.setStatusColor(fragment.getActivity(), statusBarColor);
    }

    /**
     * Unregisters and gives the status bar back to the page below.
     */
    static void onBaseDestroyView(Fragment fragment, int statusBarColor) {
        if (EventBus.getDefault().isRegistered(fragment)) {
            EventBus.getDefault().unregister(fragment);
        }
        // Removes by value. With the stack [white, black], destroying the black page leaves
        // [white], and white is applied.
        AppContext.statusBarStack.removeLastOccurrence(statusBarColor);
        // Nothing is applied when the stack is empty or the page no longer has an activity.
        if (!AppContext.statusBarStack.isEmpty() && fragment.getActivity() != null) {
            StatusBarUtil.setStatusColor(fragment.getActivity(), AppContext.statusBarStack.getLast());
        }
    }

    private static boolean hasSubscriber(Object subscriber) {
        // getMethods lists only public methods, inherited ones included, and these are the ones
        // EventBus accepts.
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }
}

package com.privedex.tifit.ui.fragment.splash;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.lifecycle.ViewModelProviders;

import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;
import com.privedex.tifit.event.UIEvent;
import com.privedex.tifit.ui.fragment.RefreshFragment;
import com.privedex.tifit.utils.SharedPreferenceUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 闪屏界面
 *
 */
public class SplashFragment extends RefreshFragment<SplashViewModel> {

    private SplashViewModel mViewModel;

    public static SplashFragment newInstance() {
        return new SplashFragment();
    }

    @Override
    protected void initView() {

        startAnim();
    }

    @Override
    protected void initViewModel() {
        mViewModel = ViewModelProviders.of(this).get(SplashViewModel.class);

        mViewModel.setContext(getActivity());
    }


    /**
     * True, or missing, means the guide has not yet been shown. It is set to false after the first
     * run without a session, so the guide appears only once.
     */
    private static final String GUIDE_KEY = "guide";

    /**
     * The fade-in runs for 3000 ms, and the next screen is chosen only when it ends. With a stored
     * session it is chosen when the new-user check answers.
     */
    private void startAnim() {
        //入场设置: 渐变
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(3000); // 时间设置
        alphaAnimation.setFillAfter(true); // 是否保持最后一次画面不变
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            //动画开始
            @Override
            public void onAnimationStart(Animation animation) {
            }

            //动画结束
            @Override
            public void onAnimationEnd(Animation animation) {
                //检查用户是否存在
                if (!SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", "").equals("")) {
                    // Starts the server check, which stores is_new when it answers (or hands back
                    // the stored value when it fails).
                    mViewModel.checkUser();
                }
                if (!SharedPreferenceUtils.get(getActivity(), "session_id", "").equals("")) {
                    // When the check answers, is_new 1 sends the user to the new-user screen,
                    // event 35. Otherwise event 6 is posted.
                    mViewModel.getIsNew().observe(SplashFragment.this, isNew -> {
                            if (isNew == 1) {
                                remove();
                                EventBus.getDefault().post(new UIEvent<>(UIEvent.ACTION_SHOW_AVATAR_PAGE));
                            } else {
                                remove();
                                EventBus.getDefault().post(new UIEvent<>(UIEvent.ACTION_SHOW_MAIN));
                            }
                    });
                } else { //无登录id
                    // Without a session the guide (event 32) is shown on the first launch and
                    // event 3 afterwards.
                    remove();
                    if (SharedPreferenceUtils.get(AppContext.getInstance(), GUIDE_KEY, true)) { //如果是第一次显示
                        EventBus.getDefault().post(new UIEvent<>(UIEvent.ACTION_SHOW_GUIDE_FRAGMENT));
                    } else {
                        EventBus.getDefault().post(new UIEvent<>(UIEvent.ACTION_SHOW_LOGIN_FRAGMENT));
                    }
                    SharedPreferenceUtils.put(AppContext.getInstance(), GUIDE_KEY, false);
                }

            }

            //重复
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rootView.startAnimation(alphaAnimation);
    }

    /**
     * The isAdded check keeps the removal from running once the fragment has been detached.
     */
    private void remove() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.splash_fragment;
    }

    @Override
    public int setStatusBarColor() {
        return R.color.transparent;
    }
}

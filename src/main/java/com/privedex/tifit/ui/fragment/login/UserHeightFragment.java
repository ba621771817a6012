/*
 * Third step of new-user setup: choosing height and weight on two horizontal rulers. Each ruler is
 * tied to its scroll view. Scroll positions feed the ruler, and the ruler reports its value back
 * through a listener that updates the matching field. The next button clamps both values to
 * UserInfoRequest's start and end bounds, stores them in the shared request, and posts an event to
 * show the purpose page.
 */
package com.privedex.tifit.ui.fragment.login;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.privedex.tifit.R;
import com.privedex.tifit.event.UIEvent;
import com.privedex.tifit.net.bean.input.UserInfoRequest;
import com.privedex.tifit.ui.fragment.NoBottomFragment;
import com.privedex.tifit.ui.view.Ruler;
import com.privedex.tifit.ui.view.timer.MyHorizontalScrollView;

import org.greenrobot.eventbus.EventBus;

/**
 * 新用户资料第三步：身高（厘米）和体重（公斤，提交时换成克）。One small ruler tick is one unit.
 */
public class UserHeightFragment extends NoBottomFragment {

    @BindView(R.id.heightScrollView)
    MyHorizontalScrollView heightScrollView;
    @BindView(R.id.heightRulerView)
    Ruler heightRulerView;
    @BindView(R.id.weightScrollView)
    MyHorizontalScrollView weightScrollView;
    @BindView(R.id.weightRulerView)
    Ruler weightRulerView;

    /**
     * Both fields start at the request defaults, which are also the rulers' initial positions, so
     * pressing next without scrolling sends the defaults.
     */
    private int height = UserInfoRequest.DEFAULT_HEIGHT;
    private int weight = UserInfoRequest.DEFAULT_WEIGHT;

    @Override
    protected void initSomething() {
        heightRulerView.setMaxValue(UserInfoRequest.END_HEIGHT);
        heightRulerView.setHorizontalScrollView(heightScrollView);
        // onSlide reports major ticks (ten units each).
        heightRulerView.onChangedListener(value -> height = Math.round(value * 10));
        heightScrollView.setOnScrollListener(heightRulerView::setScrollerChanged);
        heightRulerView.setDefaultScaleValue(height);

        weightRulerView.setMaxValue(UserInfoRequest.END_WEIGHT);
        weightRulerView.setHorizontalScrollView(weightScrollView);
        weightRulerView.onChangedListener(value -> weight = Math.round(value * 10));
        weightScrollView.setOnScrollListener(weightRulerView::setScrollerChanged);
        weightRulerView.setDefaultScaleValue(weight);
    }

    @OnClick(R.id.height_next)
    public void onClick(View view) {
        // Clamping keeps an out-of-range ruler reading within START_HEIGHT to END_HEIGHT before it
        // is stored.
        UserInfoRequest.getInstance().setHeight(Math.max(UserInfoRequest.START_HEIGHT, Math.min(UserInfoRequest.END_HEIGHT, height)));
        // Weight is stored in grams, as UserInfoFragment sends it.
        UserInfoRequest.getInstance().setWeight(Math.max(UserInfoRequest.START_WEIGHT, Math.min(UserInfoRequest.END_WEIGHT, weight)) * 1000);
        EventBus.getDefault().post(new UIEvent(UIEvent.ACTION_SHOW_PURPOSE_PAGE));
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.fragment_user_height;
    }

    @Override
    public int setStatusBarColor() {
        return R.color.transparent;
    }
}

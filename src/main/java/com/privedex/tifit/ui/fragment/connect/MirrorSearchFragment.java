/*
 * Shows a device search screen whose image and texts depend on an integer device type passed in
 * the arguments, and which switches to a "nothing found" state with a retry button after 60 timer
 * ticks. A Timer fires once per second and posts each tick to the UI thread, where searchCount is
 * incremented and checked. Retry resets the count, restarts the timer if it was cancelled and
 * restarts scanning through the manager matching the type. The chosen type and its display name
 * are written to the static fields of Variable, so other code can read them.
 */
package com.privedex.tifit.ui.fragment.connect;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.velraria.api.manager.BleDeviceManager;
import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;
import com.privedex.tifit.contant.Variable;
import com.privedex.tifit.event.ConnectUIEvent;
import com.privedex.tifit.ui.fragment.NoBottomFragment;
import com.privedex.tifit.utils.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MirrorSearchFragment extends NoBottomFragment {
    public static MirrorSearchFragment newInstance() {
        return new MirrorSearchFragment();
    }

    @BindView(R.id.mirror_img_bg)
    ImageView mirror_img_bg;
    @BindView(R.id.mirror_img)
    ImageView mirror_img;
    @BindView(R.id.mirror_fail_img)
    ImageView mirror_fail_img;
    /**
     * 镜子是否可用标题
     */
    @BindView(R.id.mirror_tv_title)
    TextView mirror_tv_title;
    /**
     * 镜子扫描描述
     */
    @BindView(R.id.mirror_tv_des)
    TextView mirror_tv_des;
    /**
     * 镜子连接提示
     */
    @BindView(R.id.mirror_connect_des_more_tv)
    TextView mirror_connect_des_more_tv;
    @BindView(R.id.mirror_connect_tips_layout)
    ConstraintLayout mirror_connect_tips_layout;

    /**
     * 更多
     */
    @BindView(R.id.mirror_tv_introduce)
    TextView mirror_tv_introduce;
    /**
     * 重试
     */
    @BindView(R.id.mirror_tv_retry)
    TextView mirror_tv_retry;
    @BindView(R.id.introduce_layout)
    RelativeLayout introduce_layout;
    @BindView(R.id.search_state_layout)
    ConstraintLayout search_state_layout;

    /**
     * Stays 0 when no arguments are given; 0 matches no branch in initSomething or showSearchUI,
     * so no image, name or scan is set for it.
     */
    private int device_type = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Also written to the global Variable.SELECT_TYPE so the selection outlives this
            // fragment.
            device_type = getArguments().getInt("select_device_type", 0);
            Variable.SELECT_TYPE = device_type;
        }
    }

    @Override
    public int setStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.mirror_connect_fragment;
    }

    @Override
    protected void initSomething() {
        // For a type outside 1 to 3, SELECT_TYPE_NAME keeps whatever value it had before and the
        // layout's default image stays.
        switch (device_type) {
            case 1:
                //镜子
                Variable.SELECT_TYPE_NAME = AppContext.getInstance().getString(R.string.mirror_txt);
                mirror_img.setImageDrawable(AppContext.getInstance().getDrawable(R.drawable.ic_mirror_search_img));
                break;
            case 2:
                Variable.SELECT_TYPE_NAME = AppContext.getInstance().getString(R.string.tubing_text);
                mirror_img.setImageDrawable(AppContext.getInstance().getDrawable(R.drawable.ic_tubing_img));
                break;
            case 3:
                Variable.SELECT_TYPE_NAME = AppContext.getInstance().getString(R.string.hrc_watch_text);
                mirror_img.setImageDrawable(AppContext.getInstance().getDrawable(R.drawable.ic_hrc_img));
                break;
        }
        // These three format strings take the display name as their argument, so they depend on
        // the switch above having set it.
        mirror_tv_title.setText(AppContext.getInstance().getString(R.string.mirror_can_use_txt, Variable.SELECT_TYPE_NAME));
        mirror_tv_des.setText(AppContext.getInstance().getString(R.string.search_mirror_txt, Variable.SELECT_TYPE_NAME));
        mirror_connect_des_more_tv.setText(AppContext.getInstance().getString(R.string.mirror_connect_introduce_2_txt, Variable.SELECT_TYPE_NAME));

        // Searching starts with the view, so the 60-tick window begins here.
        startTimer();
    }

    private void startTimer() {
        timer = new Timer();
        // The first tick runs at once (delay 0), then every 1000 ms on the Timer's own thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // When the fragment is detached the tick is dropped and searchCount does not
                // advance.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            searchCount++;
                            LogUtils.e("计时 ： " + searchCount);
                            // With the first tick at time 0, searchCount reaches 60 about 59
                            // seconds after the timer starts. The retry-visibility check keeps a
                            // runnable that was queued before cancellation from running
                            // hideSearchUI a second time.
                            if (searchCount >= 60) {
                                LogUtils.e("计时到了 ： " + searchCount);
                                if (mirror_tv_retry.getVisibility() != View.VISIBLE) {
                                    hideSearchUI();
                                }
                            }
                        }
                    });
                }
            }
        }, 0, 1000);
    }

    /**
     * Null after hideSearchUI or onDestroyView cancels it; showSearchUI uses that null to decide
     * whether a new Timer is needed.
     */
    private Timer timer;
    private int searchCount = 0;

    @OnClick({R.id.mirror_search_close_img, R.id.mirror_tv_introduce, R.id.mirror_tv_retry,})
    public void onClick(View v) {
        switch (v.getId()) {
            // Adds the introduce fragment over this one, inside rootView, and puts it on the back
            // stack so Back removes it.
            case R.id.mirror_tv_introduce:
                getChildFragmentManager().beginTransaction()
                        .add(rootView.getId(), new MirrorIntroduceFragment(), "MirrorIntroduceFragment")
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
                break;
            case R.id.mirror_search_close_img:
                // Pops this fragment, then tells listeners that the connect page is closing.
                getParentFragmentManager().popBackStack();
                EventBus.getDefault().post(new ConnectUIEvent(ConnectUIEvent.ACTION_CONNECT_CLOSE_PAGE));
                break;
            case R.id.mirror_tv_retry:
                showSearchUI();
                break;
        }
    }


    private void showSearchUI() {
        // After a timeout the timer is cancelled and nulled; a retry starts a new one.
        if (timer == null) {
            startTimer();
        }
        // Resetting the count also gives a timer that is still running a fresh 60-tick window.
        searchCount = 0;
        switch (device_type) {
            case 1:
                // Type 1 disconnects before scanning again.
                getMirrorManager().disconnect();
                getMirrorManager().startScanning();
                break;
            case 2:
                // Type 2 initializes the shared BleDeviceManager on first use, before it scans.
                if (!BleDeviceManager.getInstance().getInitializationState()) {
                    BleDeviceManager.getInstance().initialize(AppContext.getInstance());
                }
                BleDeviceManager.getInstance().scanEquipments();
                break;
            case 3:
                // Type 3 stops any scan before starting a new one.
                getWristwatchManager().stopScanning();
                getWristwatchManager().startScanning();
                break;
        }
        mirror_tv_des.setText(AppContext.getInstance().getString(R.string.search_mirror_txt, Variable.SELECT_TYPE_NAME));
        mirror_tv_retry.setVisibility(View.GONE);
        mirror_img.setVisibility(View.VISIBLE);
        mirror_connect_tips_layout.setVisibility(View.VISIBLE);
        // Only type 1 uses the failure image and the introduce link; this reverses what
        // hideSearchUI shows for it.
        if (device_type == 1) {
            mirror_tv_introduce.setVisibility(View.GONE);
            mirror_fail_img.setVisibility(View.GONE);
        }
    }

    private void hideSearchUI() {
        // Cancelling first stops further ticks while the failure state is on screen.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mirror_tv_des.setText(AppContext.getInstance().getString(R.string.search_nothing_txt));
        mirror_tv_retry.setVisibility(View.VISIBLE);
        mirror_connect_tips_layout.setVisibility(View.GONE);
        if (device_type == 1) {
            mirror_img.setVisibility(View.GONE);
            mirror_fail_img.setVisibility(View.VISIBLE);
            mirror_tv_introduce.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uiEvent(ConnectUIEvent event) {
        if (event.action == ConnectUIEvent.ACTION_CONNECT_DEVICE_LIST) {
            getParentFragmentManager().popBackStack();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops ticks from touching views after they are gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}

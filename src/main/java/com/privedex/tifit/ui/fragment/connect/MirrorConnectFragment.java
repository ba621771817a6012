/*
 * Shows the progress of connecting to a mirror device and reacts to connection and socket
 * callbacks from the mirror manager. The fragment registers itself as a callback in onCreate and
 * removes itself in onDestroyView. A Bluetooth connection triggers a bind request through the view
 * model. A socket status of 301 sends a message, announces the connection and closes the page
 * after 1.5 s. Other listed statuses post a single success event. A disconnect shows a retry
 * button that reconnects to Variable.CONNECTED_MIRROR. Connection state is shared through the
 * static fields in Variable and the "bluetooth_name" entry in AppContext.
 */
package com.privedex.tifit.ui.fragment.connect;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;
import com.privedex.tifit.contant.Variable;
import com.privedex.tifit.entity.mirror.SocketInfo;
import com.privedex.tifit.event.ConnectUIEvent;
import com.privedex.tifit.event.EquipmentEvent;
import com.privedex.tifit.listener.MirrorCallBack;
import com.privedex.tifit.net.bean.input.BindDeviceRequest;
import com.privedex.tifit.ui.fragment.RefreshFragment;
import com.privedex.tifit.ui.fragment.mine.MyDeviceViewModel;
import com.privedex.tifit.utils.LogUtils;
import com.privedex.tifit.utils.OtherUtils;
import com.privedex.tifit.utils.SharedPreferenceUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * It implements both callback interfaces, so the single registration in onCreate delivers both
 * Bluetooth and socket events. The scan, client-data and mirror-info callbacks have empty bodies
 * here.
 */
public class MirrorConnectFragment extends RefreshFragment<MyDeviceViewModel> implements MirrorCallBack.ConnectCallBack, MirrorCallBack.SocketCallBack {


    @BindView(R.id.mirror_connect_state_img)
    ImageView mirror_connect_state_img;
    @BindView(R.id.mirror_connect_state_fail_img)
    ImageView mirror_connect_state_fail_img;
    @BindView(R.id.mirror_img_bg)
    ImageView mirror_img_bg;
    @BindView(R.id.mirrorConnectLayout)
    ConstraintLayout connectLayout;
    @BindView(R.id.mirrorConnectSuccessLayout)
    ConstraintLayout connectSuccessLayout;

    @BindView(R.id.mirror_connect_tv_des)
    TextView mirror_connect_tv_des;
    @BindView(R.id.mirror_connect_tv_title)
    TextView mirror_connect_tv_title;
    @BindView(R.id.mirror_connect_name)
    TextView mirror_connect_name;
    @BindView(R.id.mirror_tv_retry)
    TextView mirror_tv_retry;


    /**
     * Holds the dot animation currently shown in mirror_connect_state_img. Each retry replaces it,
     * so later stop and detach calls act on the newest one.
     */
    private AnimationDrawable animationDrawable;
    /**
     * One-shot guard so that only the first delayed success post fires for this fragment instance.
     * Nothing here resets it.
     */
    private boolean isSend = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeCallback in onDestroyView. Between the two calls, manager events reach
        // this fragment.
        getMirrorManager().addCallback(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    protected int getRootViewLayoutId() {
        return R.layout.fragment_mirror_connect;
    }

    @Override
    public int setStatusBarColor() {
        return R.color.transparent;
    }

    /**
     * Filled in by connected(). socketStatusChange saves it under "bluetooth_name" on status 301,
     * so it stays empty if no connection callback came first.
     */
    private String deviceName = "";

    @Override
    protected void initView() {
        // The texts come from the selected type name and mirror name in Variable, so those must be
        // set before this page opens.
        mirror_connect_tv_title.setText(AppContext.getInstance().getString(R.string.mirror_can_use_txt, Variable.SELECT_TYPE_NAME));
        mirror_connect_tv_des.setText(AppContext.getInstance().getString(R.string.device_connecting_txt, Variable.SELECT_TYPE_NAME));
        mirror_connect_name.setText(AppContext.getInstance().getString(R.string.device_connect_name_txt, Variable.SELECT_TYPE_NAME, Variable.SELECT_MIRROR_NAME));
        // Chooses the artwork by type: 1 is the mirror logo, 2 the tubing image, 3 the hrc image.
        // Any other value keeps the layout's default image.
        switch (Variable.SELECT_TYPE) {
            case 1:
                mirror_img_bg.setImageDrawable(AppContext.getInstance().getDrawable(R.drawable.ic_search_mirror_logo));
                break;
            case 2:
                mirror_img_bg.setImageDrawable(AppContext.getInstance().getDrawable(R.drawable.ic_tubing_img));
                break;
            case 3:
                mirror_img_bg.setImageDrawable(AppContext.getInstance().getDrawable(R.drawable.ic_hrc_img));
                break;
        }
        mirror_connect_state_img.setImageResource(R.drawable.connecting_dot_anim);
        // getDrawable returns what setImageResource just inflated, so the cast relies on
        // connecting_dot_anim being a frame animation.
        animationDrawable = (AnimationDrawable) mirror_connect_state_img.getDrawable();
        animationDrawable.start();
    }

    @Override
    protected void initViewModel() {
        mViewModel = new ViewModelProvider(this).get(MyDeviceViewModel.class);
        // The observer follows this fragment's lifecycle. bindState only logs a true result and
        // ignores false.
        mViewModel.bindDeviceState().observe(this, this::bindState);

    }

    private void bindState(Boolean bound) {
        if (bound) {
            LogUtils.e("绑定成功");
        }
    }

    @OnClick({
            R.id.mirror_connect_close,
            R.id.mirror_tv_retry
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mirror_connect_close:
                // Pops this page and also posts a close event, so listeners outside the back stack
                // can react to the page closing.
                getParentFragmentManager().popBackStack();
                EventBus.getDefault().post(new ConnectUIEvent(ConnectUIEvent.ACTION_CONNECT_CLOSE_PAGE));
                break;
            case R.id.mirror_tv_retry:
                mirror_tv_retry.setVisibility(View.GONE);
                mirror_connect_name.setVisibility(View.VISIBLE);
                mirror_connect_state_img.setImageResource(R.drawable.connecting_dot_anim);
                animationDrawable = (AnimationDrawable) mirror_connect_state_img.getDrawable();
                animationDrawable.start();
                // Reconnects to the stored device and refreshes the selected name from it. The
                // animation restarts first, so progress shows while connect runs.
                getMirrorManager().connect(Variable.CONNECTED_MIRROR);
                Variable.SELECT_MIRROR_NAME = Variable.CONNECTED_MIRROR.getDevice().getName();
                break;
        }
    }


    /**
     * Stops the animation and detaches callbacks; callers replace the image or hide the view. The
     * frames' bitmaps belong to the resource cache that the retry's new animation shares, so they
     * are not recycled.
     */
    private static void tryRecycleAnimationDrawable(AnimationDrawable drawable) {
        if (drawable != null) {
            drawable.stop();
            // Each frame keeps a callback to its container. Clearing it and the container's own
            // callback lets them be released once the image is replaced.
            for (int i = 0; i < drawable.getNumberOfFrames(); i++) {
                Drawable frame = drawable.getFrame(i);
                frame.setCallback(null);
            }
            drawable.setCallback(null);
        }
    }


    @Override
    public void addDevice(ScanResult result) {

    }

    @Override
    public void startScanning() {

    }

    @Override
    public void stopScanning() {

    }

    @Override
    public void connected(BluetoothDevice device) {
        // Drops the event if the fragment is no longer attached or no device was given.
        if (getActivity() == null || device == null) return;
        deviceName = device.getName();
        Variable.CONNECTED_MIRROR_NAME = deviceName;
        BindDeviceRequest bindDeviceRequest = new BindDeviceRequest();
        bindDeviceRequest.setSession_id(SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        // The timestamp string is parsed to a long, so it must hold only digits.
        bindDeviceRequest.setTimestamp(Long.parseLong(OtherUtils.getCurrentTimeStamp()));
        bindDeviceRequest.setFacility_type(1);
        bindDeviceRequest.setFacility_name(deviceName);
        // The facility id is the name without its first two characters; for example, "AB1234"
        // gives "1234".
        bindDeviceRequest.setFacility_id(deviceName.substring(2));

        // The result comes back through bindDeviceState, which initViewModel observes.
        mViewModel.bindDevice(bindDeviceRequest);

    }

    @Override
    public void disconnected() {
        if (getActivity() == null)
            return;
        // The shared state is cleared at once; only the view changes are posted to the main
        // thread.
        Variable.IS_MIRROR_CONNECTED = false;
        Variable.CONNECTED_MIRROR_NAME = "";
        AppContext.getInstance().put("bluetooth_name", "");
        // On the UI thread, shows retry, stops the animation, replaces it with the red close icon
        // and hides the device name.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mirror_tv_retry.setVisibility(View.VISIBLE);
                animationDrawable.stop();
                tryRecycleAnimationDrawable(animationDrawable);
                mirror_connect_state_img.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_control_close_red));
                mirror_connect_name.setVisibility(View.GONE);
            }
        });


    }

    @Override
    public void onDestroyView() {
        // After this, the manager no longer calls back into this fragment while its views are
        // gone.
        getMirrorManager().removeCallback(this);
        super.onDestroyView();
    }

    @Override
    public void getClientData(SocketInfo info) {

    }

    @Override
    public void socketStatusChange(int status) {
        // Statuses that arrive after the view is gone are dropped entirely, including the
        // shared-flag updates at the end.
        if (getView() == null) return;
        LogUtils.e("返回状态 ： " + status);
        switch (status) {
            case 301:
                // Status 301: sends a type-1002 message with empty content, announces the
                // connected equipment, then switches to the success layout.
                getMirrorManager().sendMessage(genInfo(""));
                EventBus.getDefault().post(new EquipmentEvent(EquipmentEvent.ACTION_EQUIPMENT_CONNECTED));
                if (getView() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tryRecycleAnimationDrawable(animationDrawable);
                        mirror_connect_name.setVisibility(View.GONE);
                        connectSuccessLayout.setVisibility(View.VISIBLE);
                        connectLayout.setVisibility(View.GONE);
                    }
                });
                // After 1500 ms, posts the close event from the Timer's own background thread, not
                // the UI thread.
                new Timer().schedule(new TimerTask() {
                    public void run() {
                        EventBus.getDefault().post(new ConnectUIEvent(ConnectUIEvent.ACTION_CONNECT_CLOSE_PAGE));
                    }
                }, 1500);

                break;
            // Statuses 300 and 303–306 each schedule a success post after 1.5 s. isSend lets only
            // the first one fire, so several statuses in a row yield one ACTION_CONNECT_SUCCESS.
            case 300:
            case 303:
            case 304:
            case 305:
            case 306:
                new Timer().schedule(new TimerTask() {
                    public void run() {
                        if (isSend) return;
                        isSend = true;
                        EventBus.getDefault().post(new ConnectUIEvent(ConnectUIEvent.ACTION_CONNECT_SUCCESS));
                    }
                }, 1500);
                break;
        }
        // These run after every status; the connected flag and the saved name are set only while
        // the socket is up (301).
        Variable.IS_MIRROR_CONNECTED = status == 301;

        // For example, status 301 with deviceName "AB1234" saves "AB1234"; status 300 saves "".
        AppContext.getInstance().put("bluetooth_name", status == 301 ? deviceName : "");
    }


    /**
     * Builds a socket message of type 1002 carrying the given value.
     */
    private SocketInfo genInfo(String content) {
        SocketInfo info = new SocketInfo(1002);
        info.getData().put(1002, content);
        return info;
    }

    @Override
    public void mirrorInfoChange() {

    }
}

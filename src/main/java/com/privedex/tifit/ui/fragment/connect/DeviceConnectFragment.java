/*
 * Shows the progress and outcome of connecting to a selected device, then passes a bind request
 * for the connected device to MyDeviceViewModel. initView fills the texts and image from the
 * static Variable selection and starts a frame animation, after which EquipmentEvent messages
 * switch the page to success or failure. On success it sends the bind request and swaps to the
 * success layout; 1.5 seconds later it pops itself if its view still exists and posts
 * ACTION_CONNECT_SUCCESS to the host. On failure or disconnect it shows a retry button that
 * reconnects to the remembered equipment.
 */
package com.privedex.tifit.ui.fragment.connect;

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

import com.velraria.api.manager.BleDeviceManager;
import com.velraria.api.manager.TEquipment;
import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;
import com.privedex.tifit.contant.Variable;
import com.privedex.tifit.event.ConnectUIEvent;
import com.privedex.tifit.event.EquipmentEvent;
import com.privedex.tifit.net.bean.input.BindDeviceRequest;
import com.privedex.tifit.ui.fragment.RefreshFragment;
import com.privedex.tifit.ui.fragment.mine.MyDeviceViewModel;
import com.privedex.tifit.utils.LogUtils;
import com.privedex.tifit.utils.OtherUtils;
import com.privedex.tifit.utils.SharedPreferenceUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//设备连接界面
public class DeviceConnectFragment extends RefreshFragment<MyDeviceViewModel> {

    @BindView(R.id.device_connect_state_img)
    ImageView device_connect_state_img;
    @BindView(R.id.device_connect_state_fail_img)
    ImageView device_connect_state_fail_img;

    @BindView(R.id.device_img_bg)
    ImageView device_img_bg;

    @BindView(R.id.connectLayout)
    ConstraintLayout connectLayout;
    @BindView(R.id.connectSuccessLayout)
    ConstraintLayout connectSuccessLayout;

    @BindView(R.id.device_connect_tv_des)
    TextView device_connect_tv_des;

    @BindView(R.id.device_connect_tv_title)
    TextView device_connect_tv_title;

    @BindView(R.id.device_connect_name)
    TextView device_connect_name;

    @BindView(R.id.device_tv_retry)
    TextView device_tv_retry;

    /**
     * Holds the running connecting animation; it is replaced on each retry and torn down on
     * success or failure.
     */
    private AnimationDrawable animationDrawable;//动画

    /**
     * Equipment used for retries: first the value from Variable.CONNECTED_EQUIPMENT, later the one
     * reported by a connected event.
     */
    private TEquipment tEquipment;

    @Override
    protected void initViewModel() {
        // The view model is scoped to this fragment and observed with the fragment as lifecycle
        // owner, so bind results are delivered only while it is at least started.
        mViewModel = new ViewModelProvider(this).get(MyDeviceViewModel.class);
        mViewModel.bindDeviceState().observe(this, this::bindState);
    }

    private void bindState(Boolean bound) {
        // Only a true result is logged; a failed bind changes nothing on screen.
        if (bound) {
            LogUtils.e("绑定成功");
        }
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.fragment_device_connect;
    }

    @Override
    protected void initView() {
        // Texts are formatted from the static selection, so they show whatever type and device
        // name the list page stored before this page opened.
        device_connect_tv_title.setText(AppContext.getInstance().getString(R.string.mirror_can_use_txt, Variable.SELECT_TYPE_NAME));
        device_connect_tv_des.setText(AppContext.getInstance().getString(R.string.device_connecting_txt, Variable.SELECT_TYPE_NAME));
        device_connect_name.setText(AppContext.getInstance().getString(R.string.device_connect_name_txt, Variable.SELECT_TYPE_NAME, Variable.SELECT_DEVICE_NAME));
        // Types outside 1 to 3 keep the layout's own image.
        switch (Variable.SELECT_TYPE) {
            case 1:
                device_img_bg.setImageDrawable(AppContext.getInstance().getDrawable(R.drawable.ic_search_mirror_logo));
                break;
            case 2:
                device_img_bg.setImageDrawable(AppContext.getInstance().getDrawable(R.drawable.ic_tubing_img));
                break;
            case 3:
                device_img_bg.setImageDrawable(AppContext.getInstance().getDrawable(R.drawable.ic_hrc_img));
                break;
        }
        // the machine picked on the list; MainActivity clears Variable.CONNECTED_EQUIPMENT on 102
        tEquipment = Variable.CONNECTED_EQUIPMENT;
        // The cast that follows holds only while connecting_dot_anim is a frame animation
        // resource.
        device_connect_state_img.setImageResource(R.drawable.connecting_dot_anim);//设置动画
        animationDrawable = (AnimationDrawable) device_connect_state_img.getDrawable();//获取drawable
        animationDrawable.start();//开始转圈圈
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.device_connect_close, R.id.device_tv_retry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.device_connect_close:
                //关闭连接页面
                getParentFragmentManager().popBackStack();
                EventBus.getDefault().post(new ConnectUIEvent(ConnectUIEvent.ACTION_CONNECT_CLOSE_PAGE));
                break;
            case R.id.device_tv_retry:
                //重新尝试重新去连接
                device_tv_retry.setVisibility(View.GONE);
                device_connect_name.setVisibility(View.VISIBLE);
                // A new animation is loaded because the earlier one was stopped and detached
                // after the failure.
                device_connect_state_img.setImageResource(R.drawable.connecting_dot_anim);//设置动画
                animationDrawable = (AnimationDrawable) device_connect_state_img.getDrawable();//获取drawable
                animationDrawable.start();//开始转圈圈
                // Reconnects to the equipment picked on the list; the result comes back as an
                // EquipmentEvent.
                BleDeviceManager.getInstance().connectEquipment(tEquipment);
                break;
        }
    }

    /**
     * Stops the animation and detaches the frames' callbacks. The frames' bitmaps belong to the
     * resource cache that the retry's new animation shares, so they are not recycled. Null is
     * ignored.
     */
    private static void tryRecycleAnimationDrawable(AnimationDrawable animationDrawable) {
        // Frames are detached one by one and then the container itself, so none of them keeps a
        // callback to the ImageView.
        if (null != animationDrawable) {
            animationDrawable.stop();
            for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
                Drawable frame = animationDrawable.getFrame(i);
                frame.setCallback(null);
            }
            animationDrawable.setCallback(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void equipmentEvent(EquipmentEvent event){
        switch (event.action){
            case EquipmentEvent.ACTION_EQUIPMENT_CONNECTED:
                // A detached fragment has no activity; the connected event is then ignored and no
                // bind request is sent.
                if(getActivity() == null){
                    return;
                }
                // The subscriber already runs on the main thread, and runOnUiThread runs the block
                // at once when called there.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Storing the event's equipment makes a later retry target the device that
                        // actually connected.
                        tEquipment = event.tEquipment;
                        //绑定请求设备
                        BindDeviceRequest bindDeviceRequest = new BindDeviceRequest();
                        bindDeviceRequest.setSession_id(SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
                        // Long.parseLong throws if the timestamp string is not a plain number.
                        bindDeviceRequest.setTimestamp(Long.parseLong(OtherUtils.getCurrentTimeStamp()));
                        // The facility type is fixed at 2 whatever Variable.SELECT_TYPE holds,
                        // while the name and id come from the connected equipment's name and
                        // address.
                        bindDeviceRequest.setFacility_type(2);
                        bindDeviceRequest.setFacility_name(tEquipment.getName());
                        bindDeviceRequest.setFacility_id(tEquipment.getAddress());
                        mViewModel.bindDevice(bindDeviceRequest);
                        // The animation is torn down before the success layout replaces the
                        // connecting layout.
                        tryRecycleAnimationDrawable(animationDrawable);
                        device_connect_name.setVisibility(View.GONE);
                        connectSuccessLayout.setVisibility(View.VISIBLE);
                        connectLayout.setVisibility(View.GONE);
                        //等待1.5秒后关闭页面
                        Timer timer = new Timer();
                        // Runs on the Timer's own thread; the getView check skips the pop once the
                        // view is gone, yet action 9 is posted in every case. The timer's thread
                        // ends after this one run.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // The success event below still makes the host react: network
                                // setup for type 1, otherwise it closes itself.
                                if (getView() != null) {
                                    getParentFragmentManager().popBackStack();
                                }
                                EventBus.getDefault().post(new ConnectUIEvent(ConnectUIEvent.ACTION_CONNECT_SUCCESS));
                                timer.cancel();
                            }
                        }, 1500L);
                    }
                });
                break;
            case EquipmentEvent.ACTION_EQUIPMENT_DISCONNECT:
            // A disconnect is treated like a failed connect, even after a success while the page
            // is still shown.
            case EquipmentEvent.ACTION_EQUIPMENT_CONNECTED_ERROR:
                // The retry button shown here restarts the connection through onClick.
                device_tv_retry.setVisibility(View.VISIBLE);
                animationDrawable.stop();
                tryRecycleAnimationDrawable(animationDrawable);
                // The animation was stopped just above, so the static close icon replaces it.
                device_connect_state_img.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_control_close_red));
                device_connect_name.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int setStatusBarColor() {
        return R.color.transparent;
    }

}

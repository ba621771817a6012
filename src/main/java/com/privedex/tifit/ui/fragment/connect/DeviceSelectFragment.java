/*
 * Shows the device-type choices and turns each tap into a ConnectUIEvent for the hosting
 * DeviceCenterFragment, which does all of the navigation. Its only setup fills the description
 * text with the machine label.
 */
package com.privedex.tifit.ui.fragment.connect;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;
import com.privedex.tifit.event.ConnectUIEvent;
import com.privedex.tifit.ui.fragment.NoBottomFragment;

import org.greenrobot.eventbus.EventBus;

//设备选择界面
public class DeviceSelectFragment extends NoBottomFragment {
    @Override
    protected int getRootViewLayoutId() {
        return R.layout.fragment_device_select;
    }

    @Override
    public int setStatusBarColor() {
        return R.color.transparent;
    }

    @BindView(R.id.mirror_select_des_more_tv)
    TextView mirror_select_des_more_tv;

    @Override
    protected void initSomething() {
        mirror_select_des_more_tv.setText(AppContext.getInstance().getString(R.string.mirror_connect_introduce_2_txt, getString(R.string.machine_txt)));
    }

    @OnClick({R.id.select_hrc_text, R.id.select_tubing_text, R.id.select_mirror_text, R.id.select_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_hrc_text:
                //打开心率带列表
                EventBus.getDefault().post(new ConnectUIEvent(ConnectUIEvent.ACTION_CONNECT_SELECT_HRC));
                break;
            case R.id.select_tubing_text:
                //打开管线列表
                EventBus.getDefault().post(new ConnectUIEvent(ConnectUIEvent.ACTION_CONNECT_SELECT_TUBING));
                break;
            case R.id.select_mirror_text:
                //打开镜子搜索列表页面
                EventBus.getDefault().post(new ConnectUIEvent(ConnectUIEvent.ACTION_CONNECT_SELECT_MIRROR));
                break;
            case R.id.select_close:
                // Close lets the host pop itself from its parent stack instead of popping here.
                EventBus.getDefault().post(new ConnectUIEvent(ConnectUIEvent.ACTION_CONNECT_CLOSE_PAGE));
                break;
        }
    }
}

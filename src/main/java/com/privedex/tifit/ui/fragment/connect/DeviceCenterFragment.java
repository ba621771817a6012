/*
 * Hosts the device-connect flow as a stack of child pages in R.id.containerLayout, starting on the
 * device-select page and switching pages when ConnectUIEvent messages arrive on the main thread.
 * Child pages request the host's page changes by posting these events. Every show method replaces
 * the container and pushes the transaction onto the child back stack. The static
 * Variable.SELECT_TYPE carries the chosen device kind between steps: showDeviceListPage writes it,
 * while the success, init, network and connecting steps read it to pick the next page and its
 * arguments.
 */
package com.privedex.tifit.ui.fragment.connect;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;
import com.privedex.tifit.adapter.SelectFragmentAdapter;
import com.privedex.tifit.contant.Variable;
import com.privedex.tifit.event.ConnectUIEvent;
import com.privedex.tifit.ui.fragment.NoBottomFragment;
import com.privedex.tifit.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceCenterFragment extends NoBottomFragment {
    private SelectFragmentAdapter selectFragmentAdapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * One instance per page lives as long as the host, so showing a page again reuses the same
     * fragment object with new arguments.
     */
    private DeviceSelectFragment deviceSelectFragment = new DeviceSelectFragment();
    private MirrorInitFragment mirrorInitFragment = new MirrorInitFragment();
    private MirrorSearchListFragment mirrorSearchListFragment = new MirrorSearchListFragment();
    private MirrorSettingNetFragment mirrorSettingNetFragment = new MirrorSettingNetFragment();
    private DeviceConnectFragment deviceConnectFragment = new DeviceConnectFragment();
    private MirrorConnectFragment mirrorConnectFragment = new MirrorConnectFragment();
    private WristWatchConnectFragment wristWatchConnectFragment = new WristWatchConnectFragment();

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.fragment_mirror_center;
    }

    @Override
    public int setStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    protected void initSomething() {
        // The select page is the first child and also goes onto the child back stack;
        // commitAllowingStateLoss lets the transaction run even after state is saved, at the cost
        // of it being lost if that state is restored.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.containerLayout, deviceSelectFragment, "DeviceSelectFragment")
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uiEvent(ConnectUIEvent event) {
        switch (event.action) {
            case ConnectUIEvent.ACTION_CONNECT_SUCCESS:
                // Type 1 leads on to network setup; for any other type the host pops itself from
                // its parent's back stack, ending the whole flow.
                if (Variable.SELECT_TYPE == 1) {
                    //如果是选择的镜子
                    showMirrorNetPage();
                } else {
                    //如果不是选择的镜子就关闭当前页面
                    getParentFragmentManager().popBackStack();
                }
                break;
            case ConnectUIEvent.ACTION_CONNECT_MIRROR_INIT:
                showMirrorInitPage();
                break;
            case ConnectUIEvent.ACTION_CONNECTING_DEVICE:
                //显示正在连接的UI
                showConnectingPage();
                break;
            case ConnectUIEvent.ACTION_CONNECT_SELECT_TUBING:
                showDeviceListPage(2);
                break;
            case ConnectUIEvent.ACTION_CONNECT_SELECT_HRC:
                showDeviceListPage(3);
                break;
            case ConnectUIEvent.ACTION_CONNECT_CLOSE_PAGE:
                // Pops this host from its parent manager, not from the child stack, so the whole
                // connect flow closes.
                getParentFragmentManager().popBackStack();
                break;
            case ConnectUIEvent.ACTION_CONNECT_SELECT_MIRROR:
                // Before mirrors are listed again, any live mirror connection is dropped and the
                // stored WIFI_PASSWORD entry is cleared.
                if (getMirrorManager().isConnected()) {
                    getMirrorManager().disconnect();
                }
                SharedPreferenceUtils.put(AppContext.getInstance(), "WIFI_PASSWORD", "");
                showDeviceListPage(1);
                break;
        }
    }

    //显示配网页面
    public void showMirrorNetPage() {
        //传递选择的设备类型
        Bundle arguments = new Bundle();
        // Passes the type stored by the last showDeviceListPage call, so the network page receives
        // 1 when it follows a mirror connection.
        arguments.putInt("select_device_type", Variable.SELECT_TYPE);
        mirrorSettingNetFragment.setArguments(arguments);
        getChildFragmentManager().beginTransaction().replace(R.id.containerLayout, mirrorSettingNetFragment, "MirrorSettingNetFragment").addToBackStack(null).commitAllowingStateLoss();
    }

    public void showMirrorInitPage() {
        //传递选择的设备类型
        Bundle arguments = new Bundle();
        arguments.putInt("select_device_type", Variable.SELECT_TYPE);
        mirrorInitFragment.setArguments(arguments);
        getChildFragmentManager().beginTransaction().replace(R.id.containerLayout, mirrorInitFragment, "MirrorInitFragment").addToBackStack(null).commitAllowingStateLoss();
    }

    //type 1->Mirror 2->管线 3->心率仪
    public void showDeviceListPage(int type) {
        // Writes Variable.SELECT_TYPE as well as the argument, so later steps that only read the
        // static know which list was opened; for example the tubing button leads here with 2, and
        // showConnectingPage then picks DeviceConnectFragment.
        Bundle arguments = new Bundle();
        arguments.putInt("select_device_type", type);
        Variable.SELECT_TYPE = type;
        mirrorSearchListFragment.setArguments(arguments);
        getChildFragmentManager().beginTransaction().replace(R.id.containerLayout, mirrorSearchListFragment, "MirrorSearchListFragment").addToBackStack(null).commitAllowingStateLoss();
    }

    public void showConnectingPage() {
        //区分是镜子还是其他的，然后跳转对应的页面
        if (Variable.SELECT_TYPE == 1) {
            getChildFragmentManager().beginTransaction().replace(R.id.containerLayout, mirrorConnectFragment, "MirrorConnectFragment").addToBackStack(null).commitAllowingStateLoss();
        }
        if (Variable.SELECT_TYPE == 3) {
            getChildFragmentManager().beginTransaction().replace(R.id.containerLayout, wristWatchConnectFragment, "WristWatchConnectFragment").addToBackStack(null).commitAllowingStateLoss();
        }
        if (Variable.SELECT_TYPE == 2) {
            getChildFragmentManager().beginTransaction().replace(R.id.containerLayout, deviceConnectFragment, "DeviceConnectFragment").addToBackStack(null).commitAllowingStateLoss();
        }
    }

}

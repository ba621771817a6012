/*
 * Registers itself as a socket callback on the mirror manager when the view is set up, draws the
 * device and info the manager already holds, and sends a request when the socket is open.
 * mirrorInfoChange then redraws on the UI thread. Registration lasts from initSomething until
 * onDestroyView.
 */
package com.privedex.tifit.ui.fragment.mine.mirror;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privedex.tifit.R;
import com.privedex.tifit.entity.mirror.MirrorInfo;
import com.privedex.tifit.entity.mirror.SocketInfo;
import com.privedex.tifit.listener.MirrorCallBack;
import com.privedex.tifit.ui.fragment.NoBottomFragment;

/**
 * 魔镜信息：名称、设备ID、所连WiFi、应用与系统版本。The info is asked for again (1002) on open and
 * redrawn whenever the mirror reports a change.
 */
public class MirrorInfoFragment extends NoBottomFragment implements MirrorCallBack.SocketCallBack {

    @BindView(R.id.back_title_txt)
    TextView back_title_txt;
    @BindView(R.id.mirrorNameText)
    TextView mirrorNameText;
    @BindView(R.id.mirrorIdText)
    TextView mirrorIdText;
    @BindView(R.id.mirrorWifiText)
    TextView mirrorWifiText;
    @BindView(R.id.mirrorAppVersionText)
    TextView mirrorAppVersionText;
    @BindView(R.id.mirrorSysVersionText)
    TextView mirrorSysVersionText;

    @Override
    protected void initSomething() {
        back_title_txt.setText(getString(R.string.mirror_info_txt));
        // Registering before the request is sent means an early reply still reaches this fragment.
        getMirrorManager().addCallback(this);
        showInfo();
        // 301: the socket to the mirror is open
        if (getMirrorManager().getSocketStatus() == 301) {
            SocketInfo info = new SocketInfo(1002);
            info.getData().put(1002, "");
            getMirrorManager().sendMessage(info);
        }
    }

    private void showInfo() {
        // The name comes from the Bluetooth device and the rest from the info object. Each is
        // skipped on its own when null, so a known device with no info yet shows only its name.
        BluetoothDevice device = getMirrorManager().getDevice();
        if (device != null) {
            mirrorNameText.setText(device.getName());
        }
        MirrorInfo info = getMirrorManager().getDeviceInfo();
        if (info == null) {
            return;
        }
        mirrorIdText.setText(info.getDeviceId());
        mirrorWifiText.setText(info.getWifi());
        mirrorAppVersionText.setText(info.getAppVersion());
        mirrorSysVersionText.setText(info.getSysVersion());
    }

    @Override
    public void mirrorInfoChange() {
        // Callbacks can come from the socket thread.
        if (getView() == null) {
            return;
        }
        // The view is checked again inside the posted task, because it may be destroyed between
        // posting and running.
        getActivity().runOnUiThread(() -> {
            if (getView() != null) {
                showInfo();
            }
        });
    }

    /**
     * Raw socket data and status changes are ignored; only info changes redraw this page.
     */
    @Override
    public void getClientData(SocketInfo socketInfo) {
    }

    @Override
    public void socketStatusChange(int status) {
    }

    @OnClick(R.id.back_title_img)
    public void onClick(View view) {
        getParentFragmentManager().popBackStack();
    }

    @Override
    public void onDestroyView() {
        // The callback is removed before the base teardown, so no later callback reaches this
        // fragment.
        getMirrorManager().removeCallback(this);
        super.onDestroyView();
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.fragment_mirror_info;
    }
}

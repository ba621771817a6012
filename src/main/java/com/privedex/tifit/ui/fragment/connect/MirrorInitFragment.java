/*
 * Shows the progress of setting up a mirror device, turning mirror manager callbacks into four
 * step rows, a circular percentage and a failure message with a retry button. initSomething starts
 * the flow by saving the current Wi-Fi name and passing the stored password to configureWifi. The
 * bar goes from 20 in initSomething to 40 and 70 in configureChange and to 100 in
 * socketStatusChange. The fragment receives callbacks only between onViewCreated, which adds it to
 * the manager, and onDestroyView, which removes it, and most callbacks also return early once the
 * view is gone. Failures from any step go through showFailUI, and the retry button resets the rows
 * and calls configureWifi again.
 */
package com.privedex.tifit.ui.fragment.connect;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;
import com.privedex.tifit.contant.Variable;
import com.privedex.tifit.entity.mirror.SocketInfo;
import com.privedex.tifit.event.ConnectUIEvent;
import com.privedex.tifit.event.EquipmentEvent;
import com.privedex.tifit.listener.MirrorCallBack;
import com.privedex.tifit.ui.fragment.NoBottomFragment;
import com.privedex.tifit.ui.view.CircleProgressBar;
import com.privedex.tifit.utils.SharedPreferenceUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class MirrorInitFragment extends NoBottomFragment implements MirrorCallBack.ConfigureWifiCallBack, MirrorCallBack.SocketCallBack {

    private boolean wifiConnectFail = false;

    /**
     * Each step row pairs a status icon with a spinner: when the step ends the spinner is hidden
     * and the icon shown, and on failure the icon's drawable is replaced by the red cross.
     */
    @BindView(R.id.mirror_init_blue_ok)
    ImageView mirror_init_blue_ok;
    @BindView(R.id.mirror_init_blue_progress)
    ProgressBar mirror_init_blue_progress;

    @BindView(R.id.mirror_init_wifi_ok)
    ImageView mirror_init_wifi_ok;
    @BindView(R.id.mirror_init_wifi_progress)
    ProgressBar mirror_init_wifi_progress;
    @BindView(R.id.mirror_init_socket_ok)
    ImageView mirror_init_socket_ok;
    @BindView(R.id.mirror_init_socket_progress)
    ProgressBar mirror_init_socket_progress;
    @BindView(R.id.mirror_init_service_ok)
    ImageView mirror_init_service_ok;
    @BindView(R.id.mirror_init_service_progress)
    ProgressBar mirror_init_service_progress;
    @BindView(R.id.mirror_init_wifi_layout)
    RelativeLayout mirror_init_wifi_layout;
    @BindView(R.id.mirror_init_socket_layout)
    RelativeLayout mirror_init_socket_layout;
    @BindView(R.id.mirror_init_service_layout)
    RelativeLayout mirror_init_service_layout;
    /**
     * Target percent moves through 20, 40, 70 and 100 as the steps complete; a retry sets it back
     * to 20.
     */
    @BindView(R.id.mirror_init_progress)
    CircleProgressBar mirror_init_progress;
    /**
     * Bound to the mirror_init_fail view; it shows whatever text showFailUI receives, including an
     * empty string.
     */
    @BindView(R.id.mirror_init_fail)
    TextView mirror_net_fail;
    /**
     * Shown together with the failure text and hidden again when it is clicked.
     */
    @BindView(R.id.mirror_init_retry)
    TextView mirror_init_retry;
    /**
     * Made visible only when Variable.SELECT_TYPE is 1; otherwise it keeps its layout visibility.
     */
    @BindView(R.id.mirror_init_back)
    ImageView mirror_init_back;

    private boolean isRetryVisible = false;

    @Override
    public int setStatusBarColor() { return R.color.transparent; }

    @Override
    protected void initSomething() {
        // Runs the same code as the manager callback, so the name is saved before configuration
        // starts; it does nothing if getView() is still null here.
        wifiChange(getMirrorManager().getWifiName());
        mirror_init_progress.setTargetPercent(20.0f);
        mirror_init_wifi_layout.setVisibility(View.VISIBLE);
        mirror_init_socket_layout.setVisibility(View.VISIBLE);
        mirror_init_service_layout.setVisibility(View.VISIBLE);
        if (Variable.SELECT_TYPE == 1) {
            mirror_init_back.setVisibility(View.VISIBLE);
        }
        wifiConnectFail = !wifiConnectFail;
        // WIFI_PASSWORD is read with an empty default, and configureWifi is called even for an
        // empty string; only a null result skips it.
        String password = SharedPreferenceUtils.get(getActivity(), "WIFI_PASSWORD", "");
        if (password != null) {
            getMirrorManager().configureWifi(password);
        }
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.fragment_mirror_init;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here pairs with removeCallback in onDestroyView, so status updates reach the
        // fragment only while it has a view.
        getMirrorManager().addCallback(this);
    }

    @OnClick({R.id.mirror_init_close, R.id.mirror_init_retry, R.id.mirror_init_back})
    public void onClick(View view) {
        int id = view.getId();
        // Pops this fragment and then posts the close-page event so that other subscribers can
        // close the rest of the connect flow.
        if (id == R.id.mirror_init_close) {
            getParentFragmentManager().popBackStack();
            EventBus.getDefault().post(new ConnectUIEvent(ConnectUIEvent.ACTION_CONNECT_CLOSE_PAGE));
        } else if (id == R.id.mirror_init_retry) {
            // Click handlers already run on the UI thread, so runOnUiThread executes this runnable
            // at once.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mirror_net_fail.setVisibility(View.GONE);
                    mirror_init_retry.setVisibility(View.GONE);
                    mirror_init_wifi_layout.setVisibility(View.VISIBLE);
                    mirror_init_progress.setTargetPercent(20.0f);
                    // Order matters: the Wi-Fi row is made visible first, then showRetryUI puts
                    // every spinner back and hides the socket and service rows, leaving only the
                    // Wi-Fi step visible at 20 percent.
                    showRetryUI();
                    // WIFI_NAME is checked only for null, so the empty name that wifiChange stores
                    // for no internet still lets configureWifi run again.
                    String wifiName = SharedPreferenceUtils.get(getActivity(), "WIFI_NAME", "");
                    if (wifiName != null) {
                        String password = SharedPreferenceUtils.get(getActivity(), "WIFI_PASSWORD", "");
                        if (password != null) {
                            getMirrorManager().configureWifi(password);
                        }
                    }
                }
            });
        } else if (id == R.id.mirror_init_back) {
            // Back pops the fragment and posts a ConnectUIEvent with action 9 instead of the
            // close-page action.
            getParentFragmentManager().popBackStack();
            EventBus.getDefault().post(new ConnectUIEvent(9));
        }
    }

    @Override
    public void configureErr(int errCode) {
        // Returns before any bound view is touched when the fragment has no view.
        if (getView() == null) {
            return;
        }
        // All view changes go through runOnUiThread, so this callback can be called from any
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A code outside 101 to 105 leaves this empty, so the failure text is blank but
                // the retry button still appears.
                String error = "";
                // Each error code marks the failed step with a red cross and shows its message
                switch (errCode) {
                    case 105:
                        error = AppContext.getInstance().getString(R.string.wifi_data_check_error);
                        mirror_init_wifi_progress.setVisibility(View.GONE);
                        mirror_init_wifi_ok.setVisibility(View.VISIBLE);
                        mirror_init_wifi_ok.setImageDrawable(AppContext.getInstance().getDrawable(R.drawable.ic_icon_control_close_red));
                        break;
                    case 103:
                        error = AppContext.getInstance().getString(R.string.wifi_configure_send_fail);
                        mirror_init_wifi_progress.setVisibility(View.GONE);
                        mirror_init_wifi_ok.setVisibility(View.VISIBLE);
                        mirror_init_wifi_ok.setImageDrawable(AppContext.getInstance().getDrawable(R.drawable.ic_icon_control_close_red));
                        break;
                    case 104:
                        error = AppContext.getInstance().getString(R.string.wifi_connect_err);
                        mirror_init_socket_progress.setVisibility(View.GONE);
                        mirror_init_socket_ok.setVisibility(View.VISIBLE);
                        mirror_init_socket_ok.setImageDrawable(AppContext.getInstance().getDrawable(R.drawable.ic_icon_control_close_red));
                        break;
                    case 102:
                        error = AppContext.getInstance().getString(R.string.mirror_socket_create_fail);
                        // The service row is made visible here because showRetryUI may have hidden
                        // it.
                        mirror_init_service_layout.setVisibility(View.VISIBLE);
                        mirror_init_service_progress.setVisibility(View.GONE);
                        mirror_init_service_ok.setVisibility(View.VISIBLE);
                        mirror_init_service_ok.setImageDrawable(AppContext.getInstance().getDrawable(R.drawable.ic_icon_control_close_red));
                        break;
                    case 101:
                        error = AppContext.getInstance().getString(R.string.device_not_connected_txt);
                        // Only the drawable of the blue row's icon is swapped; its visibility is
                        // not changed, so the cross shows only if the icon was already visible.
                        mirror_init_blue_ok.setImageDrawable(AppContext.getInstance().getDrawable(R.drawable.ic_icon_control_close_red));
                        break;
                }
                showFailUI(error);
            }
        });
    }

    @Override
    public void configureChange(int statusCode) {
        if (getView() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Advances the progress display as each configuration step completes
                switch (statusCode) {
                    // Codes other than 5, 3 and 4 leave the display unchanged.
                    case 5:
                        mirror_init_wifi_layout.setVisibility(View.VISIBLE);
                        break;
                    // Wi-Fi step done: the bar goes to 40, the Wi-Fi row gets its tick, and the
                    // socket row is shown again after a retry has hidden it.
                    case 3:
                        mirror_init_progress.setTargetPercent(40.0f);
                        mirror_init_socket_layout.setVisibility(View.VISIBLE);
                        mirror_init_wifi_ok.setVisibility(View.VISIBLE);
                        mirror_init_wifi_progress.setVisibility(View.GONE);
                        break;
                    // Socket step done: the bar goes to 70; the service row is left to
                    // socketStatusChange.
                    case 4:
                        mirror_init_progress.setTargetPercent(70.0f);
                        mirror_init_socket_ok.setVisibility(View.VISIBLE);
                        mirror_init_socket_progress.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    @Override
    public void wifiChange(String wifiName) {
        if (getView() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the name equals the no-internet string, an empty name is stored instead.
                if (getString(R.string.no_internet).equals(wifiName)) {
                    showFailUI(getString(R.string.no_internet));
                    SharedPreferenceUtils.put(AppContext.getInstance(), "WIFI_NAME", "");
                    return;
                }
                SharedPreferenceUtils.put(AppContext.getInstance(), "WIFI_NAME", wifiName);
            }
        });
    }

    /**
     * Changes views directly, so it has to run on the UI thread; configureErr and wifiChange call
     * it from their runOnUiThread runnables, socketStatusChange calls it directly.
     */
    public void showFailUI(String errorInfo) {
        wifiConnectFail = true;
        mirror_net_fail.setVisibility(View.VISIBLE);
        mirror_init_retry.setVisibility(View.VISIBLE);
        mirror_net_fail.setText(errorInfo);
    }

    /**
     * Each row goes back to a spinner with no icon, and the socket and service rows are hidden
     * until configureChange, configureErr or socketStatusChange shows them again.
     */
    public void showRetryUI() {
        mirror_init_wifi_progress.setVisibility(View.VISIBLE);
        mirror_init_wifi_ok.setVisibility(View.GONE);
        mirror_init_wifi_layout.setVisibility(View.VISIBLE);
        mirror_init_socket_progress.setVisibility(View.VISIBLE);
        mirror_init_socket_ok.setVisibility(View.GONE);
        mirror_init_socket_layout.setVisibility(View.GONE);
        mirror_init_service_progress.setVisibility(View.VISIBLE);
        mirror_init_service_ok.setVisibility(View.GONE);
        mirror_init_service_layout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // The callback is removed before the view is torn down, so no later status change reaches
        // views that are about to be unbound.
        getMirrorManager().removeCallback(this);
        super.onDestroyView();
    }

    @Override
    public void socketStatusChange(int status) {
        if (getView() == null) {
            return;
        }
        // The device check comes before the status switch, so any status that arrives without a
        // device marks the blue row as failed and stops.
        if (getMirrorManager().getDevice() == null) {
            mirror_init_blue_ok.setImageDrawable(AppContext.getInstance().getDrawable(R.drawable.ic_icon_control_close_red));
            showFailUI(getString(R.string.device_disconnect_txt));
            return;
        }
        // 301: socket connected, 306: socket connection failed
        switch (status) {
            case 301:
                // Sends the message built by genInfo with an empty payload, then posts the
                // equipment-connected event before the UI is completed.
                getMirrorManager().sendMessage(genInfo(""));
                EventBus.getDefault().post(new EquipmentEvent(EquipmentEvent.ACTION_EQUIPMENT_CONNECTED));
                mirror_init_progress.setTargetPercent(100.0f);
                mirror_init_service_layout.setVisibility(View.VISIBLE);
                mirror_init_service_progress.setVisibility(View.GONE);
                mirror_init_service_ok.setVisibility(View.VISIBLE);
                // A new Timer per success; after 1000 ms it pops the fragment while its view is
                // still there, clears the stored password and posts event 7 from the timer thread,
                // not the UI thread, then ends its thread.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (getView() != null) {
                            getParentFragmentManager().popBackStack();
                        }
                        SharedPreferenceUtils.put(AppContext.getInstance(), "WIFI_PASSWORD", "");
                        EventBus.getDefault().post(new ConnectUIEvent(ConnectUIEvent.ACTION_CONNECT_CLOSE_PAGE));
                        timer.cancel();
                    }
                }, 1000);
                break;
            case 306:
                // The service row's spinner is replaced by the red cross and the build-service
                // failure text is shown with retry.
                mirror_init_service_progress.setVisibility(View.GONE);
                mirror_init_service_ok.setVisibility(View.VISIBLE);
                mirror_init_service_ok.setImageDrawable(AppContext.getInstance().getDrawable(R.drawable.ic_icon_control_close_red));
                showFailUI(getString(R.string.build_service_fail_txt));
                break;
            default:
                break;
        }

    }

    @Override
    public void getClientData(SocketInfo info) {
        if (getView() == null) {
            return;
        }
        info.getCode();
    }

    @Override
    public void mirrorInfoChange() {
        if (getMirrorManager().getDeviceInfo() == null)
            return;
        getMirrorManager().getDeviceInfo().getBrightness();
        getMirrorManager().getDeviceInfo().getVolume();
    }

    /**
     * Builds a SocketInfo with code 1002 and stores the content under key 1002 in its data;
     * genInfo("") gives code 1002 with the entry 1002 mapped to "".
     */
    private SocketInfo genInfo(String content) {
        SocketInfo info = new SocketInfo(1002);
        info.getData().put(1002, content);
        return info;
    }
}

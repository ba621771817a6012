/*
 * Lets the user confirm the Wi-Fi network name and enter its password for the mirror device, then
 * hands control back to the connect flow. onViewCreated subscribes to the mirror manager's
 * callbacks, and initSomething gets the WifiManager and registers a Wi-Fi state receiver. onResume
 * and that receiver both pass the manager's current network name to wifiChange, which either shows
 * and stores the name under "WIFI_NAME" or, when the name equals the no_internet string, opens the
 * system Wi-Fi settings once. Confirm saves the password under "WIFI_PASSWORD" and posts an init
 * event, and a configuration error clears both stored values. onDestroyView undoes the
 * subscription and the receiver registration.
 */
package com.privedex.tifit.ui.fragment.connect;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;
import com.privedex.tifit.event.ConnectUIEvent;
import com.privedex.tifit.listener.MirrorCallBack;
import com.privedex.tifit.ui.fragment.NoBottomFragment;
import com.privedex.tifit.utils.LogUtils;
import com.privedex.tifit.utils.OtherUtils;
import com.privedex.tifit.utils.SharedPreferenceUtils;
import com.privedex.tifit.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class MirrorSettingNetFragment extends NoBottomFragment implements MirrorCallBack.ConfigureWifiCallBack, MirrorCallBack.ConnectCallBack {


    /**
     * Set in initSomething and read in onResume to decide whether to refresh the name and password
     * or only show a toast.
     */
    private WifiManager mWifiManager;

    /**
     * Tracks which transformation the password field uses: false means the next eye click reveals
     * the text, true means it hides it again.
     */
    private boolean mPasswordVisible = false;

    /**
     * Set to true the first time wifiChange opens the Wi-Fi settings and never reset, so the
     * settings screen opens at most once per fragment instance.
     */
    private boolean mWifiSettingsOpened = false;

    /**
     * Kept so that onDestroyView unregisters the same instance that registerBroadcast registered.
     */
    private BroadcastReceiver broadcastReceiver;

    @BindView(R.id.mirror_net_wifi_name)
    TextView mirror_net_wifi_name;

    @BindView(R.id.mirror_wifi_ps)
    AppCompatEditText mirror_wifi_ps;

    @BindView(R.id.mirror_net_eye)
    ImageView mirror_net_eye;

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.fragment_mirror_setting_net;
    }

    @Override
    public int setStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subscribes to the mirror manager here; the matching removeCallback is in onDestroyView.
        getMirrorManager().addCallback(this);
    }

    @Override
    protected void initSomething() {
        OtherUtils.setEditTextCursor(mirror_wifi_ps);
        // Puts the cursor after any text already in the field.
        mirror_wifi_ps.setSelection(mirror_wifi_ps.getText().length());

        mWifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);

        // Registered against the activity and unregistered in onDestroyView, so the receiver lives
        // as long as this fragment's view.
        registerBroadcast();
    }

    @OnClick({R.id.mirror_net_close, R.id.mirror_net_confirm, R.id.mirror_net_eye})
    public void onClick(View view) {
        switch (view.getId()) {
            // Close pops this page and posts a close event; nothing is saved.
            case R.id.mirror_net_close:
                getParentFragmentManager().popBackStack();
                EventBus.getDefault().post(new ConnectUIEvent(ConnectUIEvent.ACTION_CONNECT_CLOSE_PAGE));
                break;
            // Stores the trimmed password (for example "  abc1 " becomes "abc1") before popping
            // and posting the init event, so the value is already in preferences when the event
            // goes out.
            case R.id.mirror_net_confirm:
                SharedPreferenceUtils.put(AppContext.getInstance(), "WIFI_PASSWORD", mirror_wifi_ps.getText().toString().trim());
                getParentFragmentManager().popBackStack();
                EventBus.getDefault().post(new ConnectUIEvent(ConnectUIEvent.ACTION_CONNECT_MIRROR_INIT));
                break;
            case R.id.mirror_net_eye:
                // Toggle between showing and hiding the password
                if (!mPasswordVisible) {
                    mirror_wifi_ps.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mirror_net_eye.setImageDrawable(AppContext.getInstance().getDrawable(R.drawable.ic_mirror_connect_eye_open));
                } else {
                    mirror_wifi_ps.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mirror_net_eye.setImageDrawable(AppContext.getInstance().getDrawable(R.drawable.ic_mirror_connect_eye));

                }
                // Flipped after the branch, so successive clicks alternate between shown and
                // hidden.
                mPasswordVisible = !mPasswordVisible;
                break;
            default:
                break;
        }
    }

    @Override
    public void configureErr(int errorCode) {
        SharedPreferenceUtils.put(AppContext.getInstance(), "WIFI_NAME", "");
        SharedPreferenceUtils.put(AppContext.getInstance(), "WIFI_PASSWORD", "");
    }

    @Override
    public void configureChange(int state) {
        if (getView() == null) {
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("======onResume====");

        // With Wi-Fi on, the name is refreshed and a saved password is refilled. With Wi-Fi off,
        // only a toast is shown and the fields keep their contents.
        if (mWifiManager.isWifiEnabled()) {
            LogUtils.e("======onResume===wifiChange=");
            wifiChange(getMirrorManager().getWifiName());
            String wifiPs = SharedPreferenceUtils.get(getActivity(), "WIFI_PASSWORD", "");
            // An empty or missing stored value leaves whatever the user typed in place.
            if (wifiPs != null && !wifiPs.equals(""))
                mirror_wifi_ps.setText(wifiPs);
        } else {
            ToastUtils.show(getString(R.string.no_wifi_internet));
        }

    }

    @Override
    public void wifiChange(String wifiName) {
        if (getView() == null) {
            LogUtils.e("======wifiChange====");
            return;
        }
        // Any other value, an empty string included, counts as a network name: it is shown in a
        // toast and in the label and saved under "WIFI_NAME".
        if (!getString(R.string.no_internet).equals(wifiName)) {
            ToastUtils.show(wifiName);
            mirror_net_wifi_name.setText(wifiName);
            SharedPreferenceUtils.put(AppContext.getInstance(), "WIFI_NAME", wifiName);
        } else {
            ToastUtils.show(getString(R.string.open_wifi_internet));
            // Open the system Wi-Fi settings screen
            Intent intent;
            // Above GINGERBREAD_MR1 the public settings action is used. Older levels target the
            // settings component directly with a VIEW action.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
                intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            } else {
                intent = new Intent();
                intent.setComponent(new ComponentName("com.android.settings",
                        "com.android.settings.WirelessSettings"));
                intent.setAction("android.intent.action.VIEW");
            }
            // Opens the settings screen only the first time this runs with no connection, so
            // coming back from it without connecting does not open it again from onResume.
            if (!mWifiSettingsOpened) {
                mWifiSettingsOpened = true;
                startActivity(intent);
            }
        }

    }

    @Override
    public void onDestroyView() {
        getMirrorManager().removeCallback(this);
        getActivity().unregisterReceiver(broadcastReceiver);
        super.onDestroyView();
    }

    @Override
    public void connected(BluetoothDevice device) {

    }

    @Override
    public void startScanning() {

    }

    @Override
    public void addDevice(ScanResult result) {

    }

    @Override
    public void disconnected() {
        ToastUtils.show(getString(R.string.device_disconnect_txt));
        EventBus.getDefault().post(new ConnectUIEvent(ConnectUIEvent.ACTION_CONNECT_CLOSE_PAGE));
        EventBus.getDefault().post(new ConnectUIEvent(ConnectUIEvent.ACTION_CONNECT_SELECT_MIRROR));
    }

    @Override
    public void stopScanning() {

    }

    /**
     * Only WIFI_STATE_ENABLED does work, by running wifiChange again with the manager's current
     * name. Every other state is only logged.
     */
    private void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                    // An intent without the extra falls back to WIFI_STATE_UNKNOWN, which is only
                    // logged.
                    int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);

                    switch (wifiState) {
                        case WifiManager.WIFI_STATE_DISABLING:
                            LogUtils.e("=====WIFI_STATE_DISABLING=====");

                            break;
                        case WifiManager.WIFI_STATE_DISABLED:
                            LogUtils.e("======WIFI_STATE_DISABLED====");
                            break;
                        case WifiManager.WIFI_STATE_ENABLING:
                            LogUtils.e("======WIFI_STATE_ENABLING====");
                            break;
                        case WifiManager.WIFI_STATE_ENABLED:
                            LogUtils.e("====WIFI_STATE_ENABLED======");
                            wifiChange(getMirrorManager().getWifiName());
                            break;
                        case WifiManager.WIFI_STATE_UNKNOWN:
                            LogUtils.e("=====WIFI_STATE_UNKNOWN=====");
                            break;
                    }
                }
            }
        };
        // Registered on the activity rather than the fragment, so onDestroyView must unregister
        // through getActivity() as well.
        getActivity().registerReceiver(broadcastReceiver, intentFilter);
    }
}

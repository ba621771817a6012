/*
 * Lists nearby devices of one chosen kind (mirror, tubing equipment or watch) as swipeable pages,
 * and starts a connection when a page's image is tapped. After the view is created, the fragment
 * registers with the mirror and watch managers and asks for location permission. success() then
 * starts the scan that device_type selects. Results arrive through the two addDevice overloads and
 * equipmentEvent and are collected into per-kind lists; each time, the whole holder list is
 * rebuilt and handed to MirrorsPagerAdapter. The chosen type, its display name and the selected
 * device are shared with other screens through static fields in Variable.
 */
package com.privedex.tifit.ui.fragment.connect;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.velraria.api.manager.BleDeviceManager;
import com.velraria.api.manager.TEquipment;
import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;
import com.privedex.tifit.adapter.ViewPagerAdapter;
import com.privedex.tifit.contant.Variable;
import com.privedex.tifit.event.ConnectUIEvent;
import com.privedex.tifit.event.EquipmentEvent;
import com.privedex.tifit.listener.MirrorCallBack;
import com.privedex.tifit.listener.PermissionCallBack;
import com.privedex.tifit.listener.WristwatchCallBack;
import com.privedex.tifit.ui.fragment.NoBottomFragment;
import com.privedex.tifit.ui.view.NoScrollViewPager;
import com.privedex.tifit.utils.LogUtils;
import com.privedex.tifit.utils.OtherUtils;
import com.privedex.tifit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Of the callbacks implemented here, connected, disconnected, startScanning, stopScanning and fail
 * do nothing beyond a view check. Only success, the two addDevice overloads and equipmentEvent
 * change state.
 */
public class MirrorSearchListFragment extends NoBottomFragment implements MirrorCallBack.ConnectCallBack, WristwatchCallBack.SearchCallBack, PermissionCallBack {

    @BindView(R.id.mirror_search_viewpager)
    NoScrollViewPager mirror_search_viewpager;

    @BindView(R.id.mirror_search_left)
    ImageView mirror_search_left;

    @BindView(R.id.mirror_search_right)
    ImageView mirror_search_right;

    @BindView(R.id.mirror_search_title)
    TextView mirror_search_title;

    @BindView(R.id.mirror_search_des)
    TextView mirror_search_des;

    private boolean isMirrorClick = false;

    private boolean isNetOK = true;

    /**
     * Kind of device to scan for, read from the "select_device_type" argument: 1 mirror, 2
     * equipment, 3 watch, as in success(). It stays 0 without arguments, and then success() starts
     * no scan.
     */
    private int device_type = 0;

    private AnimationDrawable animationDrawable;

    /**
     * Created in initSomething for the type in Variable.SELECT_TYPE; later it is refilled through
     * setViewHolder rather than replaced.
     */
    private MirrorsPagerAdapter mirrorsPagerAdapter;

    /**
     * Set only when registerBroadcast runs, which is for the mirror type, so onDestroyView's null
     * check skips unregistering for the other types.
     */
    private BroadcastReceiver wifiReceiver;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            device_type = getArguments().getInt("select_device_type");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering before scan() means results from the scan that success() starts already
        // reach addDevice.
        getMirrorManager().addCallback(this);
        getWristwatchManager().addCallback(this);
        scan();
    }

    /**
     * Results are kept in arrival order, and that order is the page order in the pager.
     */
    private List<ScanResult> mirrorResults = new ArrayList<>();
    /**
     * Addresses seen so far, shared by both addDevice overloads to drop repeat advertisements.
     */
    private List<String> macs = new ArrayList<>();
    private List<TEquipment> equipments = new ArrayList<>();
    private List<com.polidea.rxandroidble2.scan.ScanResult> watchResults = new ArrayList<>();


    @Override
    protected int getRootViewLayoutId() {
        return R.layout.fragment_mirror_search_list;
    }

    @Override
    protected void initSomething() {
        // The search page sets the same name only once it is shown, after these texts.
        Variable.SELECT_TYPE_NAME = AppContext.getInstance().getString(Variable.SELECT_TYPE == 1 ? R.string.mirror_txt
                : Variable.SELECT_TYPE == 2 ? R.string.tubing_text : R.string.hrc_watch_text);
        mirror_search_title.setText(AppContext.getInstance().getString(R.string.mirror_can_use_txt, Variable.SELECT_TYPE_NAME));
        // Starts with the single-device wording until addDevice finds a second device.
        mirror_search_des.setText(AppContext.getInstance().getString(R.string.search_device_num_txt,"一", Variable.SELECT_TYPE_NAME));
        // The searching overlay is added before any result exists.
        showDeviceSearchPage();
        // Each branch builds the adapter from a list that is still empty here; pages appear only
        // once results call setViewHolder.
        if (Variable.SELECT_TYPE == 1){
            mirrorsPagerAdapter = new MirrorsPagerAdapter(getMirrorHolders(mirrorResults));
            // Only the mirror type listens for Wi-Fi state changes.
            registerBroadcast();
        }
        if (Variable.SELECT_TYPE == 3){
            mirrorsPagerAdapter = new MirrorsPagerAdapter(getWristwatchHolders(watchResults));
        }
        if (Variable.SELECT_TYPE == 2){
            mirrorsPagerAdapter = new MirrorsPagerAdapter(getTubingHolders(equipments));
        }



        mirror_search_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeping currentIndex in step with swipes lets the arrow buttons step from the
                // page actually shown.
                currentIndex = position;
                // The right-arrow bound is the page count of the adapter for the selected type.
                mirror_search_right.setVisibility(position == mirrorsPagerAdapter.getCount() -1 ? View.GONE : View.VISIBLE);
                mirror_search_left.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });




        mirror_search_viewpager.setAdapter(mirrorsPagerAdapter);
    }

    /**
     * Index of the shown page, moved by onPageSelected and by the arrow clicks.
     */
    private int currentIndex = 0;

    @OnClick(value = {R.id.mirror_search_close, R.id.mirror_search_left, R.id.mirror_search_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mirror_search_close:
                // Pops this fragment and posts ACTION_CONNECT_CLOSE_PAGE so listeners know the
                // connect flow was closed.
                getParentFragmentManager().popBackStack();
                EventBus.getDefault().post(new ConnectUIEvent(ConnectUIEvent.ACTION_CONNECT_CLOSE_PAGE));
                break;
            case R.id.mirror_search_left:
                // At the first page there is nowhere to go, so the arrow is only hidden.
                if (currentIndex == 0){
                    mirror_search_left.setVisibility(View.GONE);
                    return;
                }
                currentIndex--;
                // setCurrentItem also fires onPageSelected, which sets currentIndex again and
                // refreshes both arrows.
                mirror_search_viewpager.setCurrentItem(currentIndex);
                break;
            case R.id.mirror_search_right:
                // Same bound as in onPageSelected: the page count - 1. With an empty list that
                // is -1, so the arrow hides at once.
                if (currentIndex >= mirrorsPagerAdapter.getCount() - 1){
                    mirror_search_right.setVisibility(View.GONE);
                    return;
                }
                currentIndex++;
                mirror_search_viewpager.setCurrentItem(currentIndex);
                break;
        }
    }

    /**
     * Asks for fine and coarse location, which Android requires for BLE scanning; the outcome
     * comes back through success() or fail() on this fragment. Without an activity, no request is
     * made and no scan starts.
     */
    private void scan() {
        List<PermissionCallBack> callBacks = new ArrayList<>();
        callBacks.add(this);
        if (getActivity() != null) {
            getPermissionManager().checkPermission(getActivity(), new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, callBacks, true);
        }
    }

    @Override
    public void success() {
        // 1: 镜子, 2: 器械, 3: 手表
        switch (device_type){
            case 1://开始扫描设备
                getMirrorManager().startScanning();
                break;
            case 3:
                getWristwatchManager().startScanning();
                break;
            case 2:
                // The equipment library is initialized on first use only. This fragment handles
                // equipment results in equipmentEvent.
                if (!BleDeviceManager.getInstance().getInitializationState()) BleDeviceManager.getInstance().initialize(AppContext.getInstance());
                BleDeviceManager.getInstance().scanEquipments();
                break;
        }

    }

    @Override
    public void fail() {
    }

    @Override
    public void onDestroyView() {
        // The mirror and watch callbacks are removed, their scans stopped and the Wi-Fi receiver
        // unregistered here.
        getMirrorManager().removeCallback(this);
        getMirrorManager().stopScanning();
        getWristwatchManager().removeCallback(this);
        getWristwatchManager().stopScanning();
        if (wifiReceiver != null) {
            getActivity().unregisterReceiver(wifiReceiver);
        }
        super.onDestroyView();
    }

    /**
     * The watch manager's scan start and stop notifications need no UI change here.
     */
    @Override
    public void startScanning() {
        if (getView() == null) {
            return;
        }

    }

    @Override
    public void stopScanning() {
        if (getView() == null) {
            return;
        }

    }

    @Override
    public void addDevice(com.polidea.rxandroidble2.scan.ScanResult scanResult) {
        if (getView() == null) {
            return;

        }

        String name = scanResult.getBleDevice().getName();

        if (getView() == null) return;
        if (name == null || "".equals(name) || !name.toLowerCase().startsWith("hew")) return;

        //移除设备搜索界面
        removeSearchPage();

        if (scanResult.getBleDevice().getName() == null) return;
        if (macs.contains(scanResult.getBleDevice().getMacAddress())) return;


        macs.add(scanResult.getBleDevice().getMacAddress());
        watchResults.add(scanResult);


        // The count comes from macs, and two or more devices show both arrows and the "多" wording.
        // With exactly one device, the arrows hide and "一" stays.
        if (macs.size() > 1) {
            mirror_search_left.setVisibility(View.VISIBLE);
            mirror_search_right.setVisibility(View.VISIBLE);
            mirror_search_des.setText(AppContext.getInstance().getString(R.string.search_device_num_txt, "多", Variable.SELECT_TYPE_NAME));
        } else if (macs.size() == 1) {
            mirror_search_left.setVisibility(View.GONE);
            mirror_search_right.setVisibility(View.GONE);
            mirror_search_des.setText(AppContext.getInstance().getString(R.string.search_device_num_txt, "一", Variable.SELECT_TYPE_NAME));
        }
        LogUtils.e("--watch--" + scanResult.getBleDevice().getMacAddress());
        getWristwatchHolders(watchResults);
        // The full holder list is rebuilt from watchResults on each new device, so every page view
        // is inflated again.
        mirrorsPagerAdapter.setViewHolder(getWristwatchHolders(watchResults));

    }

    @Override
    public void addDevice(ScanResult result) {
        if (getView() == null) {
            return;
        }
        String name = result.getDevice().getName();

        if (getView() == null) return;
        if (name == null || "".equals(name) || (!name.toLowerCase().startsWith("zh") && !name.toLowerCase().startsWith("en"))) return;

        //移除设备搜索界面
        removeSearchPage();

        // A repeat address returns here, after removeSearchPage has already posted its event.
        if (macs.contains(result.getDevice().getAddress())) return;
        macs.add(result.getDevice().getAddress());
        mirrorResults.add(result);

        // Here the count uses mirrorResults, so two mirrors show the arrows and the "多" wording.
        if (mirrorResults.size() > 1) {
            mirror_search_left.setVisibility(View.VISIBLE);
            mirror_search_right.setVisibility(View.VISIBLE);
            mirror_search_des.setText(AppContext.getInstance().getString(R.string.search_device_num_txt, "多", Variable.SELECT_TYPE_NAME));
        } else if (mirrorResults.size() == 1) {
            mirror_search_left.setVisibility(View.GONE);
            mirror_search_right.setVisibility(View.GONE);
            mirror_search_des.setText(AppContext.getInstance().getString(R.string.search_device_num_txt, "一", Variable.SELECT_TYPE_NAME));
        }
        LogUtils.e("--mirror--" + result.getDevice().getAddress());
        getMirrorHolders(mirrorResults);
        mirrorsPagerAdapter.setViewHolder(getMirrorHolders(mirrorResults));
    }

    /**
     * Only posts ACTION_CONNECT_DEVICE_LIST on EventBus; nothing is removed by this method itself.
     */
    private void removeSearchPage() {
        EventBus.getDefault().post(new ConnectUIEvent(ConnectUIEvent.ACTION_CONNECT_DEVICE_LIST));
    }

    /**
     * Created with the fragment, so the same instance is configured and added in
     * showDeviceSearchPage.
     */
    private MirrorSearchFragment mirrorSearchFragment = new MirrorSearchFragment();

    /**
     * 显示设备搜索界面
     */
    public void showDeviceSearchPage() {
        Bundle bundle = new Bundle();
        // Passes device_type on under the same key this fragment reads in onCreate.
        bundle.putInt("select_device_type",device_type);
        mirrorSearchFragment.setArguments(bundle);
        // Added to searchContainer on the child manager with a back stack entry.
        // commitAllowingStateLoss lets the commit run even after state was saved, at the cost of
        // it not being restored.
        getChildFragmentManager().beginTransaction()
                .add(R.id.searchContainer, mirrorSearchFragment, "MirrorSearchFragment")
                .addToBackStack("MirrorSearchFragment")
                .commitAllowingStateLoss();
    }

    /**
     * Builds one page per result in list order; each holder inflates its own view and receives
     * only the mirror result.
     */
    private List<MirrorsViewHolder> getMirrorHolders(List<ScanResult> list) {
        List<MirrorsViewHolder> holders = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ScanResult result = list.get(i);
            holders.add(new MirrorsViewHolder(getContext(), mirror_search_viewpager, Variable.SELECT_TYPE,result,null,null));
        }
        return holders;
    }

    /**
     * Same as getMirrorHolders, with only the watch result passed to each holder.
     */
    private List<MirrorsViewHolder> getWristwatchHolders(List<com.polidea.rxandroidble2.scan.ScanResult> list) {
        List<MirrorsViewHolder> holders = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            com.polidea.rxandroidble2.scan.ScanResult result = list.get(i);
            holders.add(new MirrorsViewHolder(getContext(), mirror_search_viewpager, Variable.SELECT_TYPE,null,result,null));
        }
        return holders;
    }

    /**
     * Same pattern for equipment: only the TEquipment is passed to each holder.
     */
    private List<MirrorsViewHolder> getTubingHolders(List<TEquipment> list) {
        List<MirrorsViewHolder> holders = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            TEquipment equipment = list.get(i);
            holders.add(new MirrorsViewHolder(getContext(), mirror_search_viewpager, Variable.SELECT_TYPE,null,null,equipment));
        }
        return holders;
    }

    /**
     * 器械扫描结果监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void equipmentEvent(EquipmentEvent event) {
        if(event.action == EquipmentEvent.ACTION_EQUIPMENT_SEARCH) {
            LogUtils.e(event.tEquipment.getName());
            removeSearchPage();
            equipments.add(event.tEquipment);
            getTubingHolders(equipments);
            mirrorsPagerAdapter.setViewHolder(getTubingHolders(equipments));
        }
    }



    @Override
    public void connected(BluetoothDevice device) {
    }

    @Override
    public void disconnected() {
    }

    /**
     * On each Wi-Fi state change, the receiver walks every network the ConnectivityManager
     * reports.
     */
    private void registerBroadcast(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        // The receiver is registered on the activity and kept so onDestroyView can unregister it.
        getActivity().registerReceiver(wifiReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Network[] networks = manager.getAllNetworks();
                StringBuilder sb = new StringBuilder();

                // 通过循环将网络信息逐个取出来
                if (networks.length > 0){
                    for (int i=0; i < networks.length; i++){
                        // 获取ConnectivityManager对象对应的NetworkInfo对象
                        NetworkInfo networkInfo = manager.getNetworkInfo(networks[i]);
                        sb.append(networkInfo.getTypeName() + " connect is "+networkInfo.isConnected());
                    }
                }else {
                    ToastUtils.show(getString(R.string.mirror_phone_net_tips_txt));
                }
            }
        },filter);
    }

    @Override
    public int setStatusBarColor() {
        return R.color.transparent;
    }


    /**
     * One pager page: an inflated item layout whose image starts a connection to the device it
     * shows. As an inner class, it reaches the fragment's managers and activity.
     */
    private class MirrorsViewHolder extends ViewPagerAdapter.ViewPagerHolder {

        /**
         * @param context   Context
         * @param pager     容器ViewPager
         */
        public MirrorsViewHolder(Context context, ViewPager pager, int deviceType, ScanResult mirrorResult,com.polidea.rxandroidble2.scan.ScanResult watchResult,TEquipment tEquipment) {
            super(R.layout.item_mirror_search_list_layout, context, pager);
            TextView name = itemView.findViewById(R.id.search_mirror_name);
            ImageView imageView = itemView.findViewById(R.id.search_mirror_img);
            // The image and label are picked from Variable.SELECT_TYPE, while the click action
            // below switches on deviceType. Callers pass the same value for both. Only the matching
            // result argument is non-null; the other two are null.
            switch (Variable.SELECT_TYPE){
                case 1:
                    imageView.setImageDrawable(AppContext.getInstance().getDrawable(R.drawable.ic_search_mirror_logo));
                    name.setText(AppContext.getInstance().getString(R.string.device_connect_name_txt, Variable.SELECT_TYPE_NAME,mirrorResult.getDevice().getName()));
                    break;
                case 2:
                    imageView.setImageDrawable(AppContext.getInstance().getDrawable(R.drawable.ic_tubing_img));
                    name.setText(AppContext.getInstance().getString(R.string.device_connect_name_txt, Variable.SELECT_TYPE_NAME,tEquipment.getName()));
                    break;
                case 3:
                    imageView.setImageDrawable(AppContext.getInstance().getDrawable(R.drawable.ic_hrc_img));
                    name.setText(AppContext.getInstance().getString(R.string.device_connect_name_txt, Variable.SELECT_TYPE_NAME,watchResult.getBleDevice().getName()));
                    break;
            }


            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirrors connect only when a network is up. Offline, the toast shows and
                    // return skips both the pop and the ACTION_CONNECTING_DEVICE post. Watches
                    // connect by MAC address, and only the mirror and equipment cases set a
                    // CONNECTED_* field.
                    switch (deviceType){
                        case 1:
                            if (OtherUtils.isNetworkConnected(getActivity())){
                                getMirrorManager().connect(mirrorResult);
                                Variable.SELECT_MIRROR_NAME = mirrorResult.getDevice().getName();
                                Variable.CONNECTED_MIRROR = mirrorResult;
                                getMirrorManager().stopScanning();
                            }else {
                                ToastUtils.show(getString(R.string.mirror_phone_net_tips_txt));
                                return;
                            }
                            break;
                        case 2:
                            BleDeviceManager.getInstance().connectEquipment(tEquipment);
                            BleDeviceManager.getInstance().stopScanEquipments();
                            Variable.SELECT_DEVICE_NAME = tEquipment.getName();
                            Variable.CONNECTED_EQUIPMENT = tEquipment;
                            break;
                        case 3:
                            getWristwatchManager().connect(watchResult.getBleDevice().getMacAddress(),true);
                            getWristwatchManager().stopScanning();
                            Variable.SELECT_DEVICE_NAME = watchResult.getBleDevice().getName();
                            break;
                    }



                    // After a tap that starts a connection the screen closes, and ConnectUIEvent 11
                    // tells the parent UI a connection was started.
                    getParentFragmentManager().popBackStack();
                    EventBus.getDefault().post(new ConnectUIEvent(ConnectUIEvent.ACTION_CONNECTING_DEVICE));
                }
            });
        }
    }

    /**
     * Keeps the pages in the base class's mHolders and makes ViewPager rebuild its page views
     * after every change.
     */
    private static class MirrorsPagerAdapter extends ViewPagerAdapter<MirrorsViewHolder> {

        /**
         * How many more getItemPosition calls must answer POSITION_NONE.
         */
        private int mChildCount = 0;

        public MirrorsPagerAdapter(List<MirrorsViewHolder> holders) {
            mHolders.addAll(holders);
        }

        public void setViewHolder(List<MirrorsViewHolder> holders){
            mHolders.clear();
            mHolders.addAll(holders);
            notifyDataSetChanged();
        }

        @Override
        public void notifyDataSetChanged() {
            // Taken before the pager asks for positions: with 3 pages, the next 3 calls return
            // POSITION_NONE, one per page.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager destroy the page and create it again. Once the count
            // is used up, the base answer is returned.
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }
    }

}

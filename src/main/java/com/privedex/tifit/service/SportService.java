/*
 * Background service that owns the Bluetooth equipment session. On creation it registers with
 * EventBus, starts an 8-second heartbeat log and wires the BleDeviceManager callbacks. Discovery,
 * connect and disconnect become EquipmentEvent posts and update the shared Variable flags and
 * AppContext entries; a connect also saves the last address. Sport data is reposted as
 * SportDataEvent. startWork runs a 3-second RxJava tick held in the static sDisposable, and
 * isWorkRunning checks that tick. stopService cancels the timer, the EventBus registration and the
 * tick, and raises sShouldStopService so that shouldStopService reports true afterwards.
 */
package com.privedex.tifit.service;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.velraria.api.manager.BleDeviceManager;
import com.velraria.api.manager.TEquipment;
import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;
import com.privedex.tifit.contant.Variable;
import com.privedex.tifit.event.CommonEvent;
import com.privedex.tifit.event.EquipmentEvent;
import com.privedex.tifit.event.SportDataEvent;
import com.privedex.tifit.service.daemon.AbsWorkService;
import com.privedex.tifit.utils.LogUtils;
import com.privedex.tifit.utils.SharedPreferenceUtils;
import com.privedex.tifit.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SportService extends AbsWorkService {

    private int reconnectCount = 0;

    //是否 需要被干掉
    public static boolean sShouldStopService;
    /**
     * Static so that isWorkRunning and stopService see the tick started by startWork, whichever
     * service instance calls them.
     */
    public static Disposable sDisposable;
    private Timer timer;
    /**
     * Static, so the connected device outlives a single service instance; isEquipmentConnected and
     * stopService both read it.
     */
    private static TEquipment mConnectedEquipment;
    private TEquipment mEquipment = null;
    private TEquipment[] mEquipments = null;


    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        timer = new Timer();
        // Runs on the Timer's own thread, first after 100 ms and then every 8000 ms, until
        // stopService cancels the timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtils.d("==service online==");
            }
        }, 100, 8000);

        initCallBack();
    }

    private void initCallBack() {

        BleDeviceManager.getInstance().initialize(AppContext.getInstance());
        BleDeviceManager.getInstance().setCallBack(new BleDeviceManager.BleDeviceManagerCallBack() {
            @Override
            public void equipmentManagerDidInitialized() {

            }

            @Override
            public void equipmentManagerDidDiscoverEquipment(TEquipment equipment) {

                // The array is sized from the manager's current device list and then filled in the
                // sorted order below.
                mEquipments = new TEquipment[BleDeviceManager.getInstance().getEquipments().size()];

                // strongest signal first
                List<TEquipment> list = new ArrayList<>(BleDeviceManager.getInstance().getEquipments());
                Collections.sort(list, new Comparator<TEquipment>() {
                    @Override
                    public int compare(TEquipment o1, TEquipment o2) {
                        // Sorts by descending RSSI. For example, with o1 at -40 and o2 at -70 the
                        // result is -70 - (-40) = -30, so the -40 device comes first.
                        return o2.getScanningRSSI() - o1.getScanningRSSI();
                    }
                });
                int index = 0;
                for (TEquipment e : list) {
                    mEquipments[index] = e;
                    index++;
                }

                // Every known device is posted again on each discovery, strongest first, so
                // subscribers receive repeats and not only the newly found device.
                for (TEquipment eq : mEquipments) {
                        list.add(eq);
                        EventBus.getDefault().post(new EquipmentEvent(EquipmentEvent.ACTION_EQUIPMENT_SEARCH, eq));

                }

            }

            @Override
            public void equipmentManagerDidUnBound() {

            }

            @Override
            public void equipmentManagerDidDisconnectEquipment(TEquipment equipment) {

                EventBus.getDefault().post(new EquipmentEvent(
                        EquipmentEvent.ACTION_EQUIPMENT_DISCONNECT, "CAN'T DISCONNECT"));

                // Undoes the connection state that equipmentManagerDidConnectEquipment publishes
                // in AppContext and Variable.
                AppContext.getInstance().put("machine_state", null);
                Variable.CONNECTED_EQUIPMENT_NAME = "";
                Variable.IS_DEVICE_CONNECTED = false;

            }

            @Override
            public void equipmentManagerDidConnectEquipment(TEquipment equipment) {

                BleDeviceManager.getInstance().stopScanEquipments();

                mConnectedEquipment = null;
                mEquipment = equipment;
                BleDeviceManager.getInstance().stopScanEquipments();
                mConnectedEquipment = equipment;
                // Publishes the connection in static Variable fields and AppContext so it can be
                // read outside this service.
                Variable.IS_DEVICE_CONNECTED = true;
                Variable.CONNECTED_EQUIPMENT = equipment;
                Variable.CONNECTED_EQUIPMENT_NAME = equipment.getName();
                AppContext.getInstance().put("machine_state", equipment);
                AppContext.getInstance().put("bluetooth_name",equipment.getName());

                SportService.this.mEquipment = equipment;
                ToastUtils.showCustomToastCenter(AppContext.getInstance().getString(R.string.connect_success_txt), Toast.LENGTH_SHORT);
                // Posted only after the Variable and AppContext entries are set, so a subscriber
                // that reads them sees the new device.
                EventBus.getDefault().post(new EquipmentEvent(
                        EquipmentEvent.ACTION_EQUIPMENT_CONNECTED, mEquipment));
                Log.e("equipmentManagerDidConnectEquipment", "=======connected device " + equipment.getAddress());
                addEquipment(mEquipment, true);
                // Shared preferences persist across restarts, so the address of the last connected
                // device is kept after the app closes.
                SharedPreferenceUtils.put(AppContext.getInstance(), "LAST_EQUIPMENT_ADDRESS", equipment.getAddress());

            }
        });

        BleDeviceManager.getInstance().setSportCallBack((equipment, data) -> {
            Log.e("划船机",data.toString());
            // Reposts each sport data callback unchanged on EventBus, from whatever thread
            // BleDeviceManager calls it on.
            EventBus.getDefault().post(new SportDataEvent<>(SportDataEvent.ACTION_ROW_SPORT_DATA,data));
        });

    }


    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered: a bind request gets no binder back.
        return null;
    }

    @Override
    public IBinder onBind(Intent intent, Void v) {
        return null;
    }

    @Override
    public Boolean shouldStopService(Intent intent, int flags, int startId) {
        // Reports false until stopService sets the static flag.
        return sShouldStopService;
    }

    @Override
    public void startWork(Intent intent, int flags, int startId) {

        // interval emits 0 after the first 3 s, then 1, 2 and so on every 3 s, until sDisposable
        // is disposed.
        sDisposable = Observable
                .interval(3,
                        TimeUnit.SECONDS)
                .doOnDispose(() -> {
                    System.out.println("service ");
                    // Disposing the tick, as stopService does, also calls cancelJobAlarmSub.
                    cancelJobAlarmSub();
                })
                .subscribe(count -> {
                    System.out.println("每 3 秒采集一次 service... count = " + count);

                    // Skips count 0, then fires every 18 ticks, which is every 54 s: count 18
                    // gives saveCount 0 and count 36 gives saveCount 1.
                    if ((count > 0) && (count % 18) == 0) {
                        System.out.println("保存数据到磁盘。 saveCount = " +
                                (count / 18 - 1));
                    }

                });

    }

    @Override
    public void stopWork(Intent intent, int flags, int startId) {
        stopService();
    }

    @Override
    public Boolean isWorkRunning(Intent intent, int flags, int startId) {
        //若还没有取消订阅，就说明任务仍在运行。
        return sDisposable != null && !sDisposable.isDisposed();
    }

    @Override
    public void onServiceKilled(Intent rootIntent) {

    }

    public void stopService() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        disconnectEquipment(mConnectedEquipment);
        EventBus.getDefault().unregister(this);
        // From here on shouldStopService returns true.
        sShouldStopService = true;
        if (sDisposable != null)
            sDisposable.dispose();
        cancelJobAlarmSub();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEventMain(CommonEvent event) {

    }


    //  1.你的手机支持蓝牙
    //  2.蓝牙今天开启着的
    public static boolean isBluetoothPhoneEnabled() {
        boolean enabled = false;
        // getDefaultAdapter returns null on a device without Bluetooth hardware, which this method
        // reports as false.
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        if (bluetooth != null && bluetooth.isEnabled()) {
            enabled = true;
        }
        return enabled;
    }


    private void addEquipment(TEquipment eq, boolean sort) {
    }


    private void disconnectEquipment(TEquipment equipment) {
    }

    public boolean isEquipmentConnected() {
        boolean flag = false;
        if (mConnectedEquipment != null) {
            // A device that is still connecting also counts as connected; a null device or any
            // other state gives false.
            if (mConnectedEquipment.getConnectionState() == TEquipment.EquipmentConnectionStateConnected ||
                    mConnectedEquipment.getConnectionState() == TEquipment.EquipmentConnectionStateConnecting) {
                flag = true;
            } else {
                flag = false;
            }
        } else {
            flag = false;
        }
        return flag;
    }

}

/*
 * Wraps the wristband library's manager so the app can scan for, connect to and sync a watch. Two
 * subscriptions made during construction receive connection states and errors on the main thread
 * and pass them to registered listeners. Those handlers also set the global connected flag and
 * keep the saved MAC in shared preferences. A connection starts a five-minute sync timer and a
 * two-minute battery timer. Each sync parses raw records by type into the day-data DAO or the
 * sport helper, then calls syncDayData. init must run first, because mActivity is used for
 * preferences, dialogs and the enable prompts.
 */
package com.privedex.tifit.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.garmetor.wristband2.WristbandApplication;
import com.garmetor.wristband2.WristbandManager;
import com.garmetor.wristband2.bean.BatteryStatus;
import com.garmetor.wristband2.bean.ConnectionState;
import com.garmetor.wristband2.bean.data.BloodPressureData;
import com.garmetor.wristband2.bean.data.HeartRateData;
import com.garmetor.wristband2.bean.data.OxygenData;
import com.garmetor.wristband2.bean.data.SleepData;
import com.garmetor.wristband2.bean.data.SportData;
import com.garmetor.wristband2.bean.data.StepData;
import com.garmetor.wristband2.exceptions.AuthenticatedException;
import com.garmetor.wristband2.packet.SyncDataParser;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.scan.ScanResult;
import com.polidea.rxandroidble2.scan.ScanSettings;
import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;
import com.privedex.tifit.contant.Variable;
import com.privedex.tifit.entity.UserInfo;
import com.privedex.tifit.listener.WristwatchCallBack;
import com.privedex.tifit.net.bean.output.UserInfoResponse;
import com.privedex.tifit.utils.LogUtils;
import com.privedex.tifit.utils.OtherUtils;
import com.privedex.tifit.utils.SharedPreferenceUtils;
import com.privedex.tifit.utils.wristwatch.SyncHelper;
import com.privedex.tifit.utils.wristwatch.WristwatchHelper;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Overview 手环操作类
 */
public final class WristwatchManager implements IWristwatchManager {

  /**
   * Preference key for the last connected MAC; the same key plus "_name" holds the device name in
   * the application store.
   */
  private static final String WATCH_BLUETOOTH = "watch_bluetooth";

  /**
   * Set only by init; used for preference access, the rebind dialog and the Bluetooth and location
   * prompts.
   */
  private Activity mActivity;
  /**
   * Set in connected and nulled in disconnected; startSyncData and startHeart do nothing while it
   * is null.
   */
  private RxBleDevice mDevice;
  /**
   * Sync timer; a null value means not running, which startSync checks so it never schedules
   * twice. mBatteryTimer follows the same rule.
   */
  private Timer mTimer;
  private Timer mBatteryTimer;

  /**
   * stopSync and stopHeart dispose these without nulling them, so the guards test isDisposed as
   * well as null.
   */
  private Disposable mSyncDisposable;
  private Disposable mHeartDisposable;
  private Disposable mScanDisposable;

  /**
   * MAC used for reconnects: loaded by init, set by connect and connected, and cleared by
   * disconnected only when a device had been connected.
   */
  private String mMacAddress;

  /**
   * Listeners by role; addCallback puts a callback that implements several interfaces into each
   * matching list.
   */
  private final ArrayList<WristwatchCallBack.ConnectCallBack> mConnectCallBack = new ArrayList<>();
  private final ArrayList<WristwatchCallBack.SearchCallBack> mSearchCallBack = new ArrayList<>();
  private final ArrayList<WristwatchCallBack.TransferCallBack> mTransferCallBack = new ArrayList<>();
  /**
   * Pending removals: refreshCallBack applies them at the start of every dispatch, so a listener
   * can remove itself from inside its own callback without changing a list during iteration.
   */
  private final ArrayList<WristwatchCallBack> mRemoveCallBacks = new ArrayList<>();

  /**
   * Set by startScanning only after the Bluetooth and location checks pass; cleared by
   * stopScanning.
   */
  private boolean isScanning = false;
  /**
   * Declared before the two listener fields below, whose initializers subscribe to it; field
   * initializers run in declaration order before the constructor body.
   */
  private final WristbandManager mWristbandManager = WristbandApplication.getWristbandManager();
  private final AppContext mApplication;

  /**
   * Built from the app database and network manager; it stores sport records and runs syncDayData
   * after each completed sync.
   */
  private final SyncHelper mHelper;

  public WristwatchManager(AppContext application) {
    mApplication = application;
    mHelper = new SyncHelper(mApplication.getDataBase(), mApplication.getNetworkManager());
  }

  //手环返回的状态监听
  @SuppressLint("CheckResult")
  private final Disposable mStateDisposable = mWristbandManager.observerConnectionState()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(connectionState -> {
        // Only CONNECTED and DISCONNECTED are matched; every other state is treated as connecting.
        if (connectionState == ConnectionState.CONNECTED) {
          connected();
        } else if (connectionState == ConnectionState.DISCONNECTED) {
          disconnected();
        } else {
          connecting();
        }
      }, throwable -> LogUtils.e("手环状态出错\n" + throwable.toString()));

  //手环返回的连接错误监听
  private final Disposable mErrorDisposable = mWristbandManager.observerConnectionError()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(connectionError -> {
        // Authentication failures ask the user to rebind; confirming reconnects with the last
        // known MAC and the rebind flag set to true. mActivity is dereferenced here, so init must
        // have run before any connection error can arrive.
        LogUtils.e(connectionError.getThrowable().toString());
        if (connectionError.getThrowable() instanceof AuthenticatedException) {
          AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
          builder.setMessage(mActivity.getString(R.string.bind_watch_hint))
              .setPositiveButton(R.string.confirm_text, (dialog, which) -> {
                // disconnected may have cleared the MAC before the user confirms; the dialog then
                // simply closes.
                if (mMacAddress == null) {
                  return;
                }
                connect(mMacAddress, true);
              })
              .setNegativeButton(R.string.cancel_text, (dialog, which) -> {
              });
          builder.show();
        } else {
          // Other connection errors, and an error in this stream itself, both end in connectedErr.
          connectedErr();
          LogUtils.e("手环 ErrorDisposable 出错\n" + connectionError.getThrowable().toString());
        }
      }, throwable -> {
        LogUtils.e("手环 ErrorDisposable 出错\n" + throwable.toString());
        connectedErr();
      });

  /**
   * 正在连接
   */
  private void connecting() {
    refreshCallBack();
    for (WristwatchCallBack.ConnectCallBack callBack : mConnectCallBack) {
      callBack.connecting();
    }
  }

  /**
   * 断开连接
   */
  private void disconnected() {
    // The timers are cancelled before the flag and saved MAC are cleared, so no further sync or
    // battery tick is scheduled after the link drops.
    refreshCallBack();
    stopDisposable();
    Variable.IS_WATCH_CONNECTED = false;
    AppContext.getInstance().put(WATCH_BLUETOOTH + "_name", "");
    SharedPreferenceUtils.put(mActivity, WATCH_BLUETOOTH, "");
    // Listeners hear disconnected only if a device had been connected, so a DISCONNECTED state
    // after a failed attempt is silent. Both mDevice checks must come before mDevice is nulled.
    // The MAC survives when there was no device, so the rebind dialog can still retry.
    if (mDevice != null) {
      for (WristwatchCallBack.ConnectCallBack callBack : mConnectCallBack) {
        callBack.disconnected();
      }
    }
    if (mDevice != null) {
      mMacAddress = null;
    }
    mDevice = null;
  }

  /**
   * 连接错误
   */
  private void connectedErr(){
    // Unlike disconnected, this keeps mDevice and mMacAddress and notifies every connect listener.
    refreshCallBack();
    stopDisposable();
    Variable.IS_WATCH_CONNECTED = false;
    AppContext.getInstance().put(WATCH_BLUETOOTH + "_name", "");
    SharedPreferenceUtils.put(mActivity, WATCH_BLUETOOTH, "");
    for (WristwatchCallBack.ConnectCallBack callBack : mConnectCallBack) {
      callBack.connectedErr();
    }
  }

  /**
   * 连接成功
   */
  private void connected() {
    refreshCallBack();
    // The device and MAC are set before the listeners fire, so a listener calling getDevice sees
    // the new device; the timers start last.
    mDevice = mWristbandManager.getRxBleDevice();
    mMacAddress = mDevice.getMacAddress();
    Variable.IS_WATCH_CONNECTED = true;
    AppContext.getInstance().put(WATCH_BLUETOOTH + "_name", mDevice.getName());
    // The saved MAC is what init reads for auto-connect. disconnected and connectedErr clear it to
    // an empty string, not null, which init takes as no saved device.
    SharedPreferenceUtils.put(mActivity, WATCH_BLUETOOTH, mMacAddress);
    for (WristwatchCallBack.ConnectCallBack callBack : mConnectCallBack) {
      callBack.connected();
    }
    startDisposable();
  }

  /**
   * 添加设备
   */
  private void addDevice(ScanResult device) {
    refreshCallBack();
    for (WristwatchCallBack.SearchCallBack callBack : mSearchCallBack) {
      callBack.addDevice(device);
    }
  }

  /**
   * 获取电量
   */
  private void getBattery(BatteryStatus status) {
    // Runs on the main thread, because the battery request observes there.
    refreshCallBack();
    for (WristwatchCallBack.TransferCallBack callBack : mTransferCallBack) {
      callBack.getBattery(status);
    }
  }

  /**
   * 获取 Bpm
   */
  private void getBpm(int bpm) {
    refreshCallBack();
    for (WristwatchCallBack.TransferCallBack callBack : mTransferCallBack) {
      callBack.getBpm(bpm);
    }
  }

  /**
   * 开始扫描
   */
  private void startScan() {
    refreshCallBack();
    for (WristwatchCallBack.SearchCallBack callBack : mSearchCallBack) {
      callBack.startScanning();
    }
  }

  /**
   * 停止扫描
   */
  private void stopScan() {
    refreshCallBack();
    for (WristwatchCallBack.SearchCallBack callBack : mSearchCallBack) {
      callBack.stopScanning();
    }
  }

  /**
   * 移除已标记为移除的 callBack
   */
  private void refreshCallBack() {
    // Removal goes by equals and drops one occurrence per list, so a callback added twice stays
    // registered once. A callback found in no list is ignored.
    for (WristwatchCallBack callBack : mRemoveCallBacks) {
      mConnectCallBack.remove(callBack);
      mSearchCallBack.remove(callBack);
      mTransferCallBack.remove(callBack);
    }
    mRemoveCallBacks.clear();
  }

  /**
   * 从手环同步数据
   */
  private void startSyncData() {
    // A timer tick does nothing without a connected device and a logged-in user id.
    if (getDevice() == null || UserInfoResponse.getInstance().getUser_id() == null) {
      return;
    }
    // Between 04:00 and 12:00 sleep monitoring is exited first. Its errors are swallowed and the
    // call is not awaited, so the sync starts at once.
    if (isInExitSleepMonitorTime()) {
      //退出睡眠监测
      mWristbandManager.exitSleepMonitor()
          .onErrorComplete()
          .subscribe();
    }
    // observeOn with delayError true moves parsing and DAO writes onto io threads and delivers an
    // error only after the records already queued.
    mSyncDisposable = mWristbandManager
        .syncData()
        //在子线程完成
        .observeOn(Schedulers.io(), true)
        .flatMapCompletable(syncDataRaw -> {
          // The data type code picks the parser and the destination; a type not listed here is
          // skipped but still completes.
          if (syncDataRaw.getDataType() == 3) {
            //心率
            List<HeartRateData> heartRateDataList = SyncDataParser
                .parserHeartRateData(syncDataRaw.getDatas());
            WristwatchHelper.putHeartRateValue(heartRateDataList,
                mApplication.getDataBase().getDayDataDao());
            LogUtils.e("同步心率");
          } else if (syncDataRaw.getDataType() == 5) {
            //血压
            List<BloodPressureData> bloodPressureDataList = SyncDataParser
                .parserBloodPressureData(syncDataRaw.getDatas());
            WristwatchHelper.putBloodPressureValue(bloodPressureDataList,
                mApplication.getDataBase().getDayDataDao());
            LogUtils.e("同步血压");
          } else if (syncDataRaw.getDataType() == 4) {
            //血氧
            List<OxygenData> oxygenDataList = SyncDataParser
                .parserOxygenData(syncDataRaw.getDatas());
            WristwatchHelper.putOxygenValue(oxygenDataList,
                mApplication.getDataBase().getDayDataDao());
            LogUtils.e("同步血氧");
          } else if (syncDataRaw.getDataType() == 2) {
            //睡眠
            List<SleepData> sleepDataList = SyncDataParser
                .parserSleepData(syncDataRaw.getDatas(), syncDataRaw.getConfig());
            WristwatchHelper.putSleepValue(sleepDataList,
                mApplication.getDataBase().getDayDataDao());
            LogUtils.e("同步睡眠");
          } else if (syncDataRaw.getDataType() == 16) {
            //运动
            List<SportData> dataList = SyncDataParser.parserSportData(syncDataRaw.getDatas(),
                syncDataRaw.getConfig());
            mHelper.putSportValue(dataList);
            LogUtils.e("同步运动");
          } else if (syncDataRaw.getDataType() == 1) {
            //步数
            List<StepData> stepList = SyncDataParser.parserStepData(syncDataRaw.getDatas(),
                syncDataRaw.getConfig());
            WristwatchHelper
                .putStepValue(stepList, mApplication.getDataBase().getDayDataDao());
            LogUtils.e("同步步数");
          }
          // Every record completes at once, so the chain ends when the sync stream ends. An
          // exception while storing any record fails the whole sync and skips syncDayData.
          return Completable.complete();
        })
        .subscribe(() -> {
          // Runs on an io thread, since no scheduler switch follows the observeOn above.
          mHelper.syncDayData();//日
          LogUtils.e("Sync Data Success");
        }, throwable -> LogUtils.e("Sync Data Failed\n" + throwable.toString()));
  }

  private void startBattery() {
    if (mBatteryTimer != null) {
      return;
    }
    mBatteryTimer = new Timer();
    // The first request is sent at once, then every 120000 ms (2 × 60 × 1000). The timer thread
    // only issues the request. Request subscriptions are not kept, so stopBattery stops new
    // requests but not one already in flight.
    mBatteryTimer.schedule(new TimerTask() {
      @Override
      public void run() {
        mWristbandManager.requestBattery()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(WristwatchManager.this::getBattery,
                throwable -> LogUtils.e("电量获取失败"));
      }
    }, 0, 2 * 60 * 1000);
  }

  private void stopBattery() {
    if (mBatteryTimer != null) {
      mBatteryTimer.cancel();
      mBatteryTimer = null;
    }
  }

  private void startDisposable() {
    startSync();
    startBattery();
  }

  /**
   * This also stops the heart stream, which startDisposable does not start; only startHeart starts
   * it.
   */
  private void stopDisposable() {
    stopSync();
    stopHeart();
    stopBattery();
  }

  /**
   * 判断当前时间是否在退出睡眠监测时间（04:00 到 12:00）
   */
  private boolean isInExitSleepMonitorTime() {
    // The window is inclusive at both ends. For example, 03:59 gives 239 (false), 04:00 gives 240
    // (true), 12:00 gives 720 (true) and 12:01 gives 721 (false).
    Calendar calendar = Calendar.getInstance();
    int hour = calendar.get(Calendar.HOUR_OF_DAY);
    int minute = calendar.get(Calendar.MINUTE);
    int minuteOfDay = hour * 60 + minute;
    return minuteOfDay >= 4 * 60 && minuteOfDay <= 12 * 60;
  }

  private boolean bluetoothEnabled() {
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    // A missing adapter counts as disabled, so startScanning shows the enable prompt.
    return adapter != null && adapter.isEnabled();
  }

  /**
   * 初始化，有保存的设备时延迟自动连接
   *
   * @param activity activity
   */
  @Override
  public void init(Activity activity) {
    mActivity = activity;
    // The default is null; an empty string, as written on disconnect or error, also means no saved
    // device.
    mMacAddress = SharedPreferenceUtils.get(mActivity, WATCH_BLUETOOTH, null);
    if (mMacAddress != null && !mMacAddress.isEmpty()) {
      // Auto-connect is delayed 3000 ms after the decor view is posted. connect is not a rebind
      // here, so the rebind flag is false.
      mActivity.getWindow().getDecorView().postDelayed(() ->
          connect(mMacAddress, false), 3000);
    }
  }

  /**
   * 定时同步数据
   */
  @Override
  public void startSync() {
    if (mTimer != null) {
      return;
    }
    mTimer = new Timer();
    //开始同步，5分钟同步一次
    mTimer.schedule(new TimerTask() {
      @Override
      public void run() {
        startSyncData();
      }
    }, 0, 5 * 60 * 1000);
  }

  /**
   * 停止同步数据
   */
  @Override
  public void stopSync() {
    if (mTimer != null) {
      mTimer.cancel();
      mTimer = null;
    }
    // Each tick replaces the handle, so only the latest sync is disposed.
    if (mSyncDisposable == null || mSyncDisposable.isDisposed()) {
      return;
    }
    mSyncDisposable.dispose();
  }

  @SuppressLint("CheckResult")
  @Override
  public void startHeart() {
    // The second guard keeps at most one live real-time stream.
    if (getDevice() == null) {
      return;
    }
    if (mHeartDisposable != null && !mHeartDisposable.isDisposed()) {
      return;
    }
    // When the real-time stream terminates, doAfterTerminate calls startHeart again once the
    // subscriber is disposed, which resubscribes while a device is still present. Disposing
    // through stopHeart does not terminate the stream, so the restart never fires on an explicit
    // stop.
    mHeartDisposable = mWristbandManager.openHealthyRealTimeData(1, 255)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(disposable -> {
          //heart rate is on
        })
        .doAfterTerminate(this::startHeart)
        .doOnDispose(() -> {
          //heart rate is off
        })
        .subscribe(healthyDataResult -> getBpm(healthyDataResult.getHeartRate()),
            throwable -> LogUtils.e("打开心率失败\n" + throwable.toString()));
  }

  @Override
  public void stopHeart() {
    // Disposing does not terminate the stream, so doAfterTerminate does not restart it.
    if (mHeartDisposable == null || mHeartDisposable.isDisposed()) {
      return;
    }
    mHeartDisposable.dispose();
  }

  @Override
  public boolean isScanning() {
    return isScanning;
  }

  @Override
  public SyncHelper getSyncHelper() {
    return mHelper;
  }

  @SuppressLint("CheckResult")
  @Override
  public void startScanning() {
    // When Bluetooth or location is off, the user gets the matching prompt and scanning does not
    // start; the caller must call again afterwards.
    if (!bluetoothEnabled()) {
      Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      mActivity.startActivity(intent);
      return;
    }
    if (!mApplication.getAppLocationManager().isProviderEnabled()) {
      mApplication.getAppLocationManager().openLocation(mActivity);
      return;
    }

    // Any connection is closed first, and listeners hear startScanning before the scan subscribes.
    disconnect();
    isScanning = true;
    startScan();
    ScanSettings settings = new ScanSettings.Builder()
        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
        .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
        .build();

    // Each result goes to addDevice; a scan error routes through stopScanning, so the flag drops
    // and listeners hear stopScanning.
    mScanDisposable = WristbandApplication.getRxBleClient()
        .scanBleDevices(settings)
        .subscribe(this::addDevice, throwable -> stopScanning());
  }

  @Override
  public void stopScanning() {
    // Later calls are no-ops once the flag is cleared. Listeners are notified only when a scan
    // stream exists, and the handle is not nulled after disposal.
    if (!isScanning) {
      return;
    }
    isScanning = false;
    if (mScanDisposable == null) {
      return;
    }
    stopScan();
    mScanDisposable.dispose();
  }

  @Override
  public void addCallback(WristwatchCallBack callBack) {
    // The checks are independent, so one object may be added to up to three lists.
    if (callBack instanceof WristwatchCallBack.ConnectCallBack) {
      mConnectCallBack.add((WristwatchCallBack.ConnectCallBack) callBack);
    }
    if (callBack instanceof WristwatchCallBack.SearchCallBack) {
      mSearchCallBack.add((WristwatchCallBack.SearchCallBack) callBack);
    }
    if (callBack instanceof WristwatchCallBack.TransferCallBack) {
      mTransferCallBack.add((WristwatchCallBack.TransferCallBack) callBack);
    }
  }

  @Override
  public void removeCallback(WristwatchCallBack callBack) {
    // Takes effect at the next dispatch, and the callback still gets events until then. Re-adding
    // it before that dispatch still lets the queued removal drop it.
    mRemoveCallBacks.add(callBack);
  }

  @Override
  public RxBleDevice getDevice() {
    return mDevice;
  }

  @Override
  public WristbandManager getWristbandManager() {
    return mWristbandManager;
  }

  @Override
  public void connect(String mac, boolean rebind) {
    //已连接直接返回
    if (isConnected()) {
      return;
    }
    // Age is NOW_YEAR minus the birth year from date_of_birth, which is parsed as a long (0 when
    // absent); a non-numeric value throws NumberFormatException.
    UserInfoResponse userInfo = UserInfoResponse.getInstance();
    // The MAC is stored before the library call, so the rebind dialog can retry with it.
    mMacAddress = mac;
    // The logged-in user's id and profile are passed (female maps to the boolean argument being
    // true, as UserInfo's sex 0 did).
    mWristbandManager.connect(mac, userInfo.getUser_id(),
        rebind, mApplication.getString(R.string.female_txt).equals(userInfo.getGender()),
        UserInfo.NOW_YEAR - OtherUtils.getYear(userInfo.getDate_of_birth() == null ? 0 : Long.parseLong(userInfo.getDate_of_birth())),
        userInfo.getHeight(), userInfo.getWeight());
  }

  @Override
  public void disconnect() {
    if (!isConnected()) {
      return;
    }
    // The timers stop here directly, without waiting for a DISCONNECTED state to reach
    // disconnected.
    stopDisposable();
    mWristbandManager.close();
  }

  @Override
  public boolean isConnected() {
    // Reads the library's live state, not Variable.IS_WATCH_CONNECTED.
    return mWristbandManager.isConnected();
  }
}

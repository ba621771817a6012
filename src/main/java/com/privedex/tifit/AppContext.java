/*
 * Sets up the process-wide application object when the app starts and hands out shared services
 * through the static getInstance(). onCreate runs in a fixed order: it fills the video database
 * path, starts the wristband SDK, builds the Room database and the managers, publishes the
 * instance, and last sets up Umeng analytics and the share platforms. Other code reaches the
 * managers through interface-typed getters. It shares state through a string-keyed object map and
 * static fields.
 */
package com.privedex.tifit;

import androidx.room.Room;

import com.garmetor.wristband2.WristbandApplication;
import com.mob.MobApplication;
import com.privedex.tifit.contant.ContentParams;
import com.privedex.tifit.manager.AppDataBase;
import com.privedex.tifit.manager.AppLocationManager;
import com.privedex.tifit.manager.ILocationManager;
import com.privedex.tifit.manager.IMirrorManager;
import com.privedex.tifit.manager.INetworkManager;
import com.privedex.tifit.manager.IPermissionManager;
import com.privedex.tifit.manager.IWristwatchManager;
import com.privedex.tifit.manager.MirrorManager;
import com.privedex.tifit.manager.NetworkManager;
import com.privedex.tifit.manager.PermissionManager;
import com.privedex.tifit.manager.WristwatchManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 全局内容
 */
public class AppContext extends MobApplication {

    /**
     * Key names only; callers use these strings to store and read values, and a changed value
     * would stop already-stored entries from matching.
     */
    public static final String USER_NEW_ID = "is_new";
    public static final String SESSION_KEY = "session_key";
    public static final String SESSION_ID = "session_id";
    public static final String LOGIN_TYPE = "login_type";
    public static final String TIME_STAMP = "timestamp";
    //当前设备ID
    public static final String CONSTANT_KEY_DEVICE_EQUIPMENT_ID = "equipment_id";
    //上次连接的设备地址
    public static final String CONSTANT_KEY_LAST_EQUIPMENT_ADDRESS = "LAST_EQUIPMENT_ADDRESS";
    //当前设备名称（蓝牙连接名称）
    public static final String CONSTANT_KEY_BLUETOOTH_NAME = "bluetooth_name";
    //手表名称
    public static final String CONSTANT_KEY_WATCH_BLUETOOTH_NAME = "watch_bluetooth_name";
    //当前设备名称（默认名称）
    public static final String CONSTANT_KEY_DEVICE_NAME = "device_name";
    public static final String CONSTANT_KEY_DEVICE_MODE = "device_mode";
    //当前设备目标名称
    public static final String USER_TARGET_NAME = "user_target";
    //分享图片
    public static final String CONSTANT_KEY_SHARE_IMG = "share_img";
    //WIFI名称
    public static final String CONNECT_WIFI_NAME = "WIFI_NAME";
    //WIFI密码
    public static final String CONNECT_WIFI_PS = "WIFI_PASSWORD";
    //视频数据库地址
    public static String videoDbPath = "";
    /**
     * Set only in onCreate, after the database and managers are built, so getInstance() returns
     * null until then, including inside the manager constructors.
     */
    private static AppContext mInstance;
    //状态栏
    public static LinkedList<Integer> statusBarStack = new LinkedList<>();
    /**
     * Stores into a plain HashMap with no locking; a second put with the same key replaces the
     * earlier value, and entries live as long as this application object.
     */
    public void put(String key, Object value) {
        map.put(key, value);
    }
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Returns null both for a missing key and for a key stored with a null value.
     */
    public Object get(String key) {
        return map.get(key);
    }
    public static AppContext getInstance() {
        return mInstance;
    }
    private NetworkManager mNetworkManager;
    private AppDataBase mDataBase;
    private PermissionManager mPermissionManager;
    private WristwatchManager mWristwatchManager;
    private MirrorManager mMirrorManager;
    private AppLocationManager mAppLocationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Built under the app's cache directory and kept static, so code can read it without going
        // through getInstance().
        videoDbPath = getCacheDir().getAbsolutePath() + "/VideoFile/Player_Download.db";
        // The wristband SDK is started before the database and managers that may use it, with its
        // debug output turned off.
        initWristbandApplication();
        initDB();
        initManager();
        // Assigned only after initDB and initManager, so the managers get this context through
        // their constructors rather than through getInstance().
        mInstance = this;
        umInit();
    }

    private void initDB() {
        // allowMainThreadQueries lets Room queries run on the UI thread instead of throwing; the
        // database file is named "tifit_db".
        mDataBase = Room.databaseBuilder(this, AppDataBase.class, "tifit_db")
                .allowMainThreadQueries()
                .build();

    }


    /**
     * Returns an empty string when the package lookup throws, so callers never get an exception,
     * only "".
     */
    public synchronized String getVersionName() {
        String name = "";
        try {
            name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * 友盟初始
     */
    private void umInit() {
        // Starts Umeng with the key and secret from ContentParams, channel "umeng", as a phone
        // device type.
        UMConfigure.init(this, ContentParams.ym_key, "umeng",
                UMConfigure.DEVICE_TYPE_PHONE, ContentParams.ym_secret);
        // Turns off Umeng's capture of uncaught exceptions.
        MobclickAgent.setCatchUncaughtExceptions(false);
        UMConfigure.setLogEnabled(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        PlatformConfig.setWeixin(ContentParams.wx_key, ContentParams.wx_secret);
        // The WeChat and QQ share setups both use this one provider authority for file sharing.
        PlatformConfig.setWXFileProvider("com.privedex.tifit.fileprovider");
        PlatformConfig.setQQZone(ContentParams.qq_key, ContentParams.qq_secret);
        PlatformConfig.setQQFileProvider("com.privedex.tifit.fileprovider");

    }

    /**
     * Returns null if called before onCreate has run initManager.
     */
    public ILocationManager getAppLocationManager() {
        return mAppLocationManager;
    }

    /**
     * Each manager except PermissionManager gets this application as its context; all five are
     * made once per process.
     */
    private void initManager() {
        mNetworkManager = new NetworkManager(AppContext.this);
        mWristwatchManager = new WristwatchManager(AppContext.this);
        mMirrorManager = new MirrorManager(AppContext.this);
        mAppLocationManager = new AppLocationManager(AppContext.this);
        mPermissionManager = new PermissionManager();
    }

    private void initWristbandApplication() {
        WristbandApplication.init(this);
        WristbandApplication.setDebugEnable(false);
    }

    public IPermissionManager getPermissionManager() {
        return mPermissionManager;
    }

    public IMirrorManager getMirrorManager() {
        return mMirrorManager;
    }

    public IWristwatchManager getWristwatchManager() {
        return mWristwatchManager;
    }

    public INetworkManager getNetworkManager() {
        return mNetworkManager;
    }

    public AppDataBase getDataBase() {
        return mDataBase;
    }
}

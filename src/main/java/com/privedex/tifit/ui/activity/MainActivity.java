/*
 * Main screen: a bottom navigation bar wired through NavigationUI to the NavController of
 * nav_host_fragment. EventBus handlers navigate, log out to ActionActivity, hide or show the bar,
 * open the Bluetooth permission dialog and clear connected-device state. onCreate asks for storage
 * permission and then creates the video databases and download manager. It also checks whether
 * saved state came from another process and asks for exemption from battery optimisation. Each
 * resume schedules SportService to start, and onDestroy stops it. Permission results become a
 * toast or queued actions and are reported to the app's permission manager.
 */
package com.privedex.tifit.ui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aliyun.player.alivcplayerexpand.util.database.DatabaseManager;
import com.aliyun.player.alivcplayerexpand.util.database.LongVideoDatabaseManager;
import com.aliyun.player.alivcplayerexpand.util.download.AliyunDownloadManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;
import com.privedex.tifit.contant.Variable;
import com.privedex.tifit.event.CommonEvent;
import com.privedex.tifit.event.EquipmentEvent;
import com.privedex.tifit.event.UIEvent;
import com.privedex.tifit.service.SportService;
import com.privedex.tifit.ui.fragment.NoBottomFragment;
import com.privedex.tifit.ui.view.dialog.BluePermissionsDialog;
import com.privedex.tifit.utils.AlertUtil;
import com.privedex.tifit.utils.PermissionUtil;
import com.privedex.tifit.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity {

    public static final String TAG = "MainActivity";

    private static final String CONSTANT_KEY_PROCESS_ID = "process_id";

    /**
     * Captured when the activity object is created and saved in onSaveInstanceState. On restore, a
     * saved id that differs (for example 1234 saved, 5678 now) means the process was recreated, so
     * onCreate restarts from ActionActivity.
     */
    private int processId = android.os.Process.myPid();

    private Intent sportIntent;
    @BindView(R.id.nav_view)
    BottomNavigationView bottomNavigationView;

    private long mTimeStamp;

    private AliyunDownloadManager mAliyunDownloadManager;

    NavController navController;

    private BluePermissionsDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initPermission();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Binding and registration must come before the post below, because a MAIN-mode event
        // posted on the main thread is delivered at once and its handler uses
        // bottomNavigationView.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        if (NoBottomFragment.mStartNum != 0) {
            EventBus.getDefault().post(new UIEvent(UIEvent.ACTION_HIDE_BOTTOM));
        }

        // A null tint list stops the bar from tinting item icons, so each icon keeps its own
        // colours.
        bottomNavigationView.setItemIconTintList(null);
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupWithNavController(bottomNavigationView, navController);
        // finish() does not stop the rest of onCreate, so the battery check and dialog creation
        // still run on this path.
        if (savedInstanceState != null && savedInstanceState.getInt(CONSTANT_KEY_PROCESS_ID) != processId) {
            startActivity(new Intent(MainActivity.this, ActionActivity.class));
            finish();
        }

        if (!isIgnoringBatteryOptimizations()) {
            requestIgnoreBatteryOptimizations();
        }
        // Created once here and shown only later, by ACTION_SHOW_BLUE_PERMISSION_DIALOG.
        dialog = new BluePermissionsDialog(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sportIntent = new Intent(this, SportService.class);
        // Starts the service 2000 ms after each resume, unless the activity has been destroyed by
        // then. Repeated starts go to the same running service, and onDestroy stops it.
        bottomNavigationView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()) {
                    startService(sportIntent);
                }
            }
        }, 2000);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(CONSTANT_KEY_PROCESS_ID, processId);
    }
    /**
     * With storage already granted, the databases are created at once. Otherwise the setup is
     * queued with PermissionUtil; when run, it checks the permission again and shows an alert if
     * it is still missing.
     */
    private void initPermission() {
        if (!PermissionUtil.hasPermission(this, PermissionUtil.STORAGE)) {
            ArrayList<Runnable> runnables = new ArrayList<>();
            Runnable initStorage = new Runnable() {
                @Override
                public void run() {
                    if (PermissionUtil.hasPermission(getApplicationContext(), PermissionUtil.STORAGE)) {
                        initDataBase();
                    } else {
                        AlertUtil.showAlert(getApplicationContext(), getString(R.string.check_storage_hint));
                    }
                }
            };
            runnables.add(initStorage);
            PermissionUtil.checkPermission(this, PermissionUtil.STORAGE, runnables);
        }else {
            initDataBase();
        }
    }
    /**
     * Both callers in initPermission reach this only when storage permission is held.
     */
    private void initDataBase() {
        //数据库处理初始化。
        DatabaseManager.getInstance().createDataBase(this, AppContext.videoDbPath);
        LongVideoDatabaseManager.getInstance().createDataBase(this);
        mAliyunDownloadManager = AliyunDownloadManager.getInstance(this);
        mAliyunDownloadManager.setMaxNum(1);//设置同时缓存的视频数量
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    public void onBackPressed() {
        // Back goes through when the last hint was under 5000 ms ago or any fragment back stack is
        // non-empty. For example, with no back stack, a first press shows the hint; a second press
        // 2000 ms later reports process end to Umeng and calls the default handling.
        if (!(System.currentTimeMillis() - mTimeStamp > 5000) || checkFragmentBackPressed()) {
            MobclickAgent.onKillProcess(this);
            super.onBackPressed();
        } else {
            mTimeStamp = System.currentTimeMillis();
            ToastUtils.showCustomTextToastCenter(getString(R.string.quit_hint));
        }
    }
    /**
     * 检查当前是否有Fragment在回退栈中
     */
    private boolean checkFragmentBackPressed() {
        // Walks down from the activity's manager through each level's primary navigation fragment,
        // such as the NavHostFragment. It returns true at the first non-empty back stack and false
        // once a level has no primary navigation fragment.
        FragmentManager fragmentManager = getSupportFragmentManager();
        do {
            //判断是否有Fragment存在BackStack中
            if (fragmentManager.getBackStackEntryCount() != 0) {
                return true;
            }
            //获取NavHostFragment
            Fragment navHostFragment = fragmentManager.getPrimaryNavigationFragment();
            if (navHostFragment != null) {
                //获取其子FragmentManager
                fragmentManager = navHostFragment.getChildFragmentManager();
            } else {
                fragmentManager = null;
            }
        } while (fragmentManager != null);
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Depth-first search: for each fragment it checks that fragment's child manager for the tag,
     * then recurses into it. The first match wins and null means none; fragments tagged directly
     * in fm itself are not matched.
     */
    private Fragment getFragmentByTag(FragmentManager fm, String tag) {
        Fragment targetFragment = null;
        for (Fragment fragment : fm.getFragments()) {
            targetFragment = fragment.getChildFragmentManager().findFragmentByTag(tag);
            if (targetFragment != null) {
                break;
            }
            targetFragment = getFragmentByTag(fragment.getChildFragmentManager(), tag);
            if (targetFragment != null) {
                break;
            }
        }
        return targetFragment;
    }

    /**
     * 处理权限回调结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Denied permission names are joined as in ActionActivity, with a full-width comma and no
        // repeats; for example, X, X, Y gives "X，Y".
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array is ignored, so neither requestRejected nor requestGranted is
        // called.
        if (grantResults.length == 0) {
            return;
        }
        StringBuilder manifest = null;
        for (int index = 0; permissions.length > index; index++) {
            if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                if (manifest == null) {
                    manifest = new StringBuilder(PermissionUtil.manifestToString(permissions[index]));
                } else {
                    if (!manifest.toString().contains(PermissionUtil.manifestToString(permissions[index]))) {
                        manifest.append("，").append(PermissionUtil.manifestToString(permissions[index]));
                    }
                }
            }
        }
        // A denial toasts the names and tells the permission manager the request was rejected.
        // Otherwise the queued actions run and the manager is told the request was granted. The
        // text is empty only if every denied name is empty, which counts as granted.
        if (manifest != null && !manifest.toString().equals("")) {
            PermissionUtil.showToast(manifest.toString());
            AppContext.getInstance().getPermissionManager().requestRejected();
        } else {
            PermissionUtil.runAction();
            AppContext.getInstance().getPermissionManager().requestGranted();
        }
    }



    /**
     * Reports false when no PowerManager is available, which makes onCreate ask for the exemption.
     */
    private boolean isIgnoringBatteryOptimizations() {
        boolean isIgnoring = false;
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        }
        return isIgnoring;
    }
    /**
     * Opens the system prompt for this package. Any exception, such as no activity handling the
     * intent, is printed and otherwise ignored.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void requestIgnoreBatteryOptimizations() {
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // sportIntent is only created in onResume, so it is null if the activity is destroyed
        // before ever resuming.
        if (sportIntent != null) {
            stopService(sportIntent);
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUIEvent(UIEvent event) {
        switch (event.action) {
            case UIEvent.ACTION_SHOW_JUMP_HOME:
                // Pops up to two destinations before navigating home; popBackStack returns false
                // and pops nothing when the stack is empty.
                navController.popBackStack();
                navController.popBackStack();
                navController.navigate(R.id.navigation_home);
                break;
            case UIEvent.ACTION_LOGOUT:
                // The extra makes ActionActivity skip the splash and location request and show the
                // login fragment.
                Intent intent = new Intent(MainActivity.this, ActionActivity.class);
                intent.putExtra("MainActivity", "MainActivity");
                startActivity(intent);
                finish();
                break;
            case UIEvent.ACTION_HIDE_BOTTOM://隐藏底部导航栏
                bottomNavigationView.setVisibility(View.GONE);
                break;
            case UIEvent.ACTION_SHOW_BOTTOM:
                bottomNavigationView.setVisibility(View.VISIBLE);
                break;
            case UIEvent.ACTION_SPORT:
                Bundle bundle=new Bundle();
                // The sports destination receives is_event = true in its arguments.
                bundle.putBoolean("is_event",true);
                navController.navigate(R.id.navigation_sports,bundle);
                break;
            case UIEvent.ACTION_SHOW_BLUE_PERMISSION_DIALOG:
                dialog.show();
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void equipmentEvent(EquipmentEvent event){
        switch (event.action) {
            case EquipmentEvent.ACTION_EQUIPMENT_CONNECTED:
                if (event.tEquipment != null && event.tEquipment.getName() == null) {
                }
                break;
            case EquipmentEvent.ACTION_EQUIPMENT_DISCONNECT:
            case EquipmentEvent.ACTION_EQUIPMENT_CONNECTED_ERROR:
                // Disconnect and connection error share this reset: the global connection flag and
                // equipment are cleared, and the five stored device keys are set to null.
                Variable.IS_DEVICE_CONNECTED = false;
                Variable.CONNECTED_EQUIPMENT = null;
                AppContext.getInstance().put("bluetooth_name", null);
                AppContext.getInstance().put("isConnected_device", null);
                AppContext.getInstance().put("device_mode", null);
                AppContext.getInstance().put("device_name", null);
                AppContext.getInstance().put("machine_state", null);

                break;

        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent event) {
    }
}

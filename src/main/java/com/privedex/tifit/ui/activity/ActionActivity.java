/*
 * Hosts the splash, guide, login and user-profile setup screens inside one FrameLayout and swaps
 * them in response to UIEvent posts on the EventBus. onCreate binds the view and registers for
 * events. It then either posts the login event, when launched with a "MainActivity" extra, or
 * requests location permission and shows the splash fragment. Permission results come back through
 * onRequestPermissionsResult, which either toasts the names of denied permissions or lets
 * PermissionUtil run its queued actions. The back key and the quit-app event share one timestamp,
 * so only a second request within 5000 ms goes through.
 */
package com.privedex.tifit.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mob.MobSDK;
import com.mob.tools.utils.SharePrefrenceHelper;
import com.privedex.tifit.R;
import com.privedex.tifit.entity.UserInfo;
import com.privedex.tifit.event.UIEvent;
import com.privedex.tifit.ui.fragment.common.WebViewFragment;
import com.privedex.tifit.ui.fragment.login.LoginFragment;
import com.privedex.tifit.ui.fragment.login.OtherLoginFragment;
import com.privedex.tifit.ui.fragment.login.UserAvatarFragment;
import com.privedex.tifit.ui.fragment.login.UserBirthFragment;
import com.privedex.tifit.ui.fragment.login.UserHeightFragment;
import com.privedex.tifit.ui.fragment.login.UserPurposeFragment;
import com.privedex.tifit.ui.fragment.splash.GuideFragment;
import com.privedex.tifit.ui.fragment.splash.SplashFragment;
import com.privedex.tifit.utils.PermissionUtil;
import com.privedex.tifit.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActionActivity extends AppCompatActivity {
    @BindView(R.id.action_splash)
    FrameLayout action_splash;

    private String TAG = "ActionActivity";
    /**
     * Time of the last quit hint, shared by onBackPressed and ACTION_QUIT_APP. It starts at 0, so
     * the first request is always more than 5000 ms later and only shows the hint.
     */
    private long mTimeStamp;

    public static boolean mShowRequestPermission = true;

    private SharePrefrenceHelper sharePrefrenceHelper;

    Unbinder unbind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A launcher intent that lands on a task which already has activities beneath this one
        // just finishes, so the existing task comes forward instead of a second splash being
        // stacked on it. init is skipped on this path.
        if (!isTaskRoot()
                && intent != null
                && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && intent.getAction() != null
                && intent.getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_action);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        showMobPrivacyDirect();
        // Registration must happen before the post below: EventBus delivers a MAIN-mode event
        // posted from the main thread straight away, so an unregistered activity would miss the
        // login event.
        init();
        // MainActivity adds this extra on logout, which skips the splash and the location request
        // and goes straight to the login fragment.
        if (getIntent().getStringExtra("MainActivity") != null) {
            EventBus.getDefault().post(new UIEvent(UIEvent.ACTION_SHOW_LOGIN_FRAGMENT));
        } else {
            checkPermission();
            getSupportFragmentManager().beginTransaction()
                    .replace(action_splash.getId(), SplashFragment.newInstance(), "SplashFragment")
                    .commitAllowingStateLoss();
        }
    }

    private void init() {
        unbind = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }


    /**
     * Submits the privacy grant to the Mob SDK once. The isGrant flag in the privacy preferences
     * is set after the first submit, and later launches return early.
     */
    private void showMobPrivacyDirect() {
        sharePrefrenceHelper = new SharePrefrenceHelper(MobSDK.getContext());
        sharePrefrenceHelper.open("privacy", 1);
        if (sharePrefrenceHelper.getBoolean("isGrant")) {
            return;
        }
        submitPolicyGrantResult(true);
        sharePrefrenceHelper.putBoolean("isGrant", true);
    }

    private void submitPolicyGrantResult(boolean granted) {
        MobSDK.submitPolicyGrantResult(granted, null);
    }

    /**
     * Every screen change arrives here on the main thread. replace swaps the single visible
     * fragment. The web view and avatar screens are added on top with a back stack entry, so back,
     * once past the double-press check, removes them and reveals the screen underneath.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeUIEvent(final UIEvent event) {
        switch (event.action) {
            case UIEvent.ACTION_SHOW_GUIDE_FRAGMENT:
                getSupportFragmentManager().beginTransaction()
                        .replace(action_splash.getId(), GuideFragment.newInstance(), "GuideFragment")
                        .commitAllowingStateLoss();
                break;
            case UIEvent.ACTION_SHOW_LOGIN_FRAGMENT:
                getSupportFragmentManager().beginTransaction()
                        .replace(action_splash.getId(), LoginFragment.newInstance(), "LoginFragment")
                        .commitAllowingStateLoss();
                break;
            // The poster must put a WebViewFragment.WebViewContext in event.obj, or the cast
            // throws ClassCastException.
            case UIEvent.ACTION_WEB_VIEW:
                getSupportFragmentManager().beginTransaction()
                        .add(action_splash.getId(), WebViewFragment.newInstance((WebViewFragment.WebViewContext) event.obj), "WebViewFragment")
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
                break;
            case UIEvent.ACTION_SHOW_OTHER_LOGIN_FRAGMENT:
                getSupportFragmentManager().beginTransaction()
                        .replace(action_splash.getId(), OtherLoginFragment.newInstance(), "OtherLoginFragment")
                        .commitAllowingStateLoss();
                break;

            case UIEvent.ACTION_SHOW_MAIN:
                // Finishing removes this onboarding activity, so back from MainActivity does not
                // return to it.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case UIEvent.ACTION_SHOW_BIRTH_PAGE://用户生日
                getSupportFragmentManager().beginTransaction()
                        .replace(action_splash.getId(), new UserBirthFragment(), "UserBirthFragment")
                        .commitAllowingStateLoss();
                break;
            case UIEvent.ACTION_SHOW_HEIGHT_PAGE://用户身高
                getSupportFragmentManager().beginTransaction()
                        .replace(action_splash.getId(), new UserHeightFragment(), "UserHeightFragment")
                        .commitAllowingStateLoss();

                break;
            case UIEvent.ACTION_SHOW_PURPOSE_PAGE://训练目标
                getSupportFragmentManager().beginTransaction()
                        .replace(action_splash.getId(), new UserPurposeFragment(), "UserPurposeFragment")
                        .commitAllowingStateLoss();
                break;
            case UIEvent.ACTION_SHOW_AVATAR_PAGE://用户头像
                getSupportFragmentManager().beginTransaction()
                        .add(action_splash.getId(), new UserAvatarFragment(), "UserAvatarFragment")
                        .addToBackStack("UserAvatarFragment")
                        .commitAllowingStateLoss();
                break;

            case UIEvent.ACTION_QUIT_APP:
                // Same rule as onBackPressed: for example, a quit 3000 ms after the hint finishes,
                // while one 6000 ms after shows the hint again and restarts the window.
                if (System.currentTimeMillis() - mTimeStamp > 5000) {
                    mTimeStamp = System.currentTimeMillis();
                    ToastUtils.showCustomTextToastCenter(getString(R.string.quit_hint));
                } else {
                    finish();
                }

                break;

        }

    }

    /**
     * The location lookup is wrapped as a Runnable and handed to PermissionUtil.
     * onRequestPermissionsResult later calls PermissionUtil.runAction when no requested permission
     * was denied.
     */
    private void checkPermission() {
        ArrayList<Runnable> runnables = new ArrayList<>();
        Runnable fetchLocation = new Runnable() {
            @Override
            public void run() {
                UserInfo.getInstance().getLonlat(ActionActivity.this);
                UserInfo.getInstance().getPlace(ActionActivity.this);
            }
        };
        runnables.add(fetchLocation);
        PermissionUtil.checkPermission(this, PermissionUtil.LOCATION, runnables);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the permission dialog is interrupted, is ignored: no
        // toast and no queued action.
        if (grantResults.length == 0) {
            return;
        }
        StringBuilder manifest = null;
        // Joins the readable names of denied permissions with a full-width comma, skipping a name
        // already in the text. For example, denials whose names are X, X and Y give "X，Y".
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
        // Any denial reports the names and leaves the queued actions unrun; only a request with no
        // denial runs them.
        if (manifest != null) {
            PermissionUtil.showToast(manifest.toString());
        } else {
            PermissionUtil.runAction();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // unbind stays null when onCreate finished early for a non-root launcher intent, since
        // init never ran.
        if (unbind != null) {
            unbind.unbind();
        }
    }

    @Override
    public void onBackPressed() {
        // The first press, or one more than 5000 ms after the last hint, shows the hint and
        // records the time. A press within 5000 ms goes to the default handling, which pops a back
        // stack entry if there is one or else finishes.
        if (System.currentTimeMillis() - mTimeStamp > 5000) {
            mTimeStamp = System.currentTimeMillis();
            ToastUtils.showCustomTextToastCenter(getString(R.string.quit_hint));
        } else {
            super.onBackPressed();

        }
    }

    @Override
    public void onResume() {
        super.onResume();//友盟
        // Umeng session tracking: each onResume call is paired with MobclickAgent.onPause in
        // onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 设置回传到分享平台页面或SSO回调
         * */
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}

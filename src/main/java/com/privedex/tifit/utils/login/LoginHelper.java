/*
 * Runs third-party login through the UMeng social SDK: doLogin checks that the platform's app is
 * installed, then asks the SDK to authorize and fetch the user's profile, and LoginListener passes
 * a successful result on to the caller's LoginDataObserver. Failures and cancellation are only
 * logged, so the observer hears nothing in those cases.
 */
package com.privedex.tifit.utils.login;

import android.app.Activity;

import com.privedex.tifit.R;
import com.privedex.tifit.utils.LogUtils;
import com.privedex.tifit.utils.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Use: 第三方登陆
 */
public class LoginHelper {
    /**
     * 第三方登录，授权并获取用户信息
     *
     * @param platform 第三方平台
     * @param activity 提供Activity上下文
     */
    public static void doLogin(SHARE_MEDIA platform, Activity activity, final LoginDataObserver listener) {
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);   //获取用户信息时需要授权
        final UMShareAPI umShareAPI = UMShareAPI.get(activity);
        // Without the platform's app nothing is requested; the user only sees a toast from
        // getHintString, which yields a string resource for QQ and WEIXIN and 0 for any other
        // platform.
        if (!umShareAPI.isInstall(activity, platform)) {
            ToastUtils.show(getHintString(platform));
            return;
        }
        // The config has to be in place before getPlatformInfo runs so that request uses it.
        umShareAPI.setShareConfig(config);  //给umShareAPI设置config
        umShareAPI.getPlatformInfo(activity, platform, new LoginListener(listener));   //授权并获取用户信息
    }

    /**
     * 没有安装相应的App给出提示
     *
     * @param platform 第三方平台
     */
    private static int getHintString(SHARE_MEDIA platform) {
        switch (platform) {
            case QQ:
                return R.string.no_find_qq_app;
            case WEIXIN:
                return R.string.no_find_wechat_app;
        }
        return 0;
    }

    /**
     * 第三方登录授权监听
     */
    private static final class LoginListener implements UMAuthListener {

        private final LoginDataObserver mObserver;

        public LoginListener(LoginDataObserver listener) {
            this.mObserver = listener;
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtils.e("开始登录");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> data) {
            // Called with the platform and the profile key-value map; the observer must be
            // non-null.
            mObserver.getData(platform, data);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            LogUtils.e(throwable.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            LogUtils.e("登录已取消");
        }
    }

    public interface LoginDataObserver {
        void getData(SHARE_MEDIA platform, Map<String, String> data);
    }

}

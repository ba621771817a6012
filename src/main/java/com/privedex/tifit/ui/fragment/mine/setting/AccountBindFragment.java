/*
 * Account and binding page. It shows the phone number, login type and WeChat/QQ binding state from
 * the shared UserInfoResponse, and lets the user bind WeChat or QQ. Turning a switch on sets it
 * back off and starts the platform login through LoginHelper. sendBind then builds and sends the
 * bind request from the returned profile. The view model's result sets the switch and, on success,
 * marks the shared user info as bound. The exit and logoutPhone rows open LogoutFragment and
 * CheckPhoneFragment as child pages.
 */
package com.privedex.tifit.ui.fragment.mine.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;
import com.privedex.tifit.net.bean.input.BindQQRequest;
import com.privedex.tifit.net.bean.input.BindWeChatRequest;
import com.privedex.tifit.net.bean.input.UserInfoRequest;
import com.privedex.tifit.net.bean.output.UserInfoResponse;
import com.privedex.tifit.ui.fragment.RefreshFragment;
import com.privedex.tifit.ui.view.SlideButton;
import com.privedex.tifit.utils.OtherUtils;
import com.privedex.tifit.utils.SharedPreferenceUtils;
import com.privedex.tifit.utils.ToastUtils;
import com.privedex.tifit.utils.login.LoginHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 账号与绑定：手机号、登录方式、微信/QQ绑定开关，退出登录与注销账号入口
 */
public class AccountBindFragment extends RefreshFragment<AccountBindModel> {

    @BindView(R.id.weChatSlideButton)
    SlideButton weChatSlideButton;
    @BindView(R.id.qqSlideButton)
    SlideButton qqSlideButton;
    @BindView(R.id.back_title_txt)
    TextView back_title_txt;
    @BindView(R.id.phoneText)
    TextView phoneText;
    @BindView(R.id.setting_login_type_text)
    TextView setting_login_type_text;
    @BindView(R.id.changePhoneLayout)
    RelativeLayout changePhoneLayout;

    @Override
    protected void initView() {
        back_title_txt.setText(getString(R.string.account_bind_txt));
        UserInfoResponse info = UserInfoResponse.getInstance();
        // The phone row shows only for accounts that have a phone number.
        changePhoneLayout.setVisibility(info.getIsphone() == 1 ? View.VISIBLE : View.GONE);
        phoneText.setText(info.getMobile_number());
        setting_login_type_text.setText(getLoginType(info.getAuth_type()));
        // A flag of 0, or any value other than 1, leaves the switch off.
        weChatSlideButton.setChecked(info.getIswx() == 1);
        qqSlideButton.setChecked(info.getIsqq() == 1);
        // The switch has already flipped when the listener runs; it is set back until the server
        // confirms the binding.
        weChatSlideButton.setOnClickListener(v -> bind(SHARE_MEDIA.WEIXIN, weChatSlideButton));
        qqSlideButton.setOnClickListener(v -> bind(SHARE_MEDIA.QQ, qqSlideButton));
    }

    @Override
    protected void initViewModel() {
        mViewModel = new ViewModelProvider(this).get(AccountBindModel.class);
        // WeChat and QQ results come through separate live data, each tied to its own switch.
        mViewModel.getBindWX().observe(this, success -> {
            bindResult(success, weChatSlideButton);
            if (success) {
                // Setting the shared flag means a later initView, which reads this flag, shows the
                // switch on.
                UserInfoResponse.getInstance().setIswx(1);
            }
        });
        mViewModel.getBindQQ().observe(this, success -> {
            bindResult(success, qqSlideButton);
            if (success) {
                UserInfoResponse.getInstance().setIsqq(1);
            }
        });
    }

    /**
     * 登录方式："1" 手机号，"2" 微信，"3" QQ，其余为一键登录
     */
    private String getLoginType(String authType) {
        // Example: "2" gives the WeChat text, while null or "4" fall through to the one-key text.
        if ("2".equals(authType)) {
            return getString(R.string.wechat_txt);
        } else if ("3".equals(authType)) {
            return getString(R.string.qq_txt);
        } else if ("1".equals(authType)) {
            return getString(R.string.phone_login_txt);
        }
        return getString(R.string.one_key_login_txt);
    }

    private void bind(SHARE_MEDIA platform, SlideButton button) {
        // After the flip, an unchecked switch means the user tried to turn a bound switch off.
        if (!button.isChecked()) {
            // No unbind call exists: a bound account stays bound.
            button.setChecked(true);
            ToastUtils.show(R.string.already_bind_txt);
            return;
        }
        // The switch stays off while the login runs; only a successful bind result turns it on.
        button.setChecked(false);
        LoginHelper.doLogin(platform, getActivity(), this::sendBind);
    }

    /**
     * Builds the bind request from the platform's user info. For QQ the union id is left out,
     * because AccountBindModel does not sign it.
     */
    private void sendBind(SHARE_MEDIA platform, Map<String, String> data) {
        // Session id and timestamp are read once and shared by whichever request is built.
        String sessionId = SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", "");
        long timestamp = Long.parseLong(OtherUtils.getCurrentTimeStamp());
        // Gender is female only when the profile's value equals this app's female string. A
        // missing or different value, for example null, gives MAN.
        int gender = getString(R.string.female_txt).equals(data.get("gender")) ? UserInfoRequest.WOMAN : UserInfoRequest.MAN;
        if (platform == SHARE_MEDIA.WEIXIN) {
            BindWeChatRequest request = new BindWeChatRequest();
            request.setSession_id(sessionId);
            request.setTimestamp(timestamp);
            request.setUser_nickname(data.get("name"));
            request.setGender(gender);
            request.setUser_avatar_url(data.get("iconurl"));
            request.setWx_open_id(data.get("openid"));
            request.setWx_union_id(data.get("unionid"));
            mViewModel.sendBindWeChat(request);
        } else {
            BindQQRequest request = new BindQQRequest();
            request.setSession_id(sessionId);
            request.setTimestamp(timestamp);
            request.setUser_nickname(data.get("name"));
            request.setGender(gender);
            request.setUser_avatar_url(data.get("iconurl"));
            request.setQq_open_id(data.get("openid"));
            mViewModel.sendBindQQ(request);
        }
    }

    private void bindResult(Boolean success, SlideButton button) {
        button.setChecked(success);
        ToastUtils.show(success ? R.string.bind_success_txt : R.string.bind_fail_txt);
    }

    @OnClick({R.id.back_title_img, R.id.exitTextView, R.id.logoutPhoneLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_title_img:
                getParentFragmentManager().popBackStack();
                break;
            case R.id.exitTextView:
                // The logout and phone-check pages are added into rootView with a back-stack
                // entry, so back returns here.
                getChildFragmentManager().beginTransaction()
                        .add(rootView.getId(), LogoutFragment.newInstance(), "LogoutFragment")
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
                break;
            case R.id.logoutPhoneLayout:
                getChildFragmentManager().beginTransaction()
                        .add(rootView.getId(), new CheckPhoneFragment(), "CheckPhoneFragment")
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.fragment_account_bind;
    }
}

/*
 * Handles phone-number login with an SMS code, and third-party login, by passing input to
 * OtherLoginViewModel and reacting to the two results it publishes. Sending a code checks the
 * number, asks the view model to send, and starts a 60-second countdown on the send button;
 * verifyResult cuts that countdown short when the send fails. Logging in checks the number and a
 * non-empty code first, and loginResult turns the response into a navigation event. Third-party
 * login goes through LoginHelper and ends in the same view-model login, so every login route
 * reaches loginResult.
 */
package com.privedex.tifit.ui.fragment.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.privedex.tifit.R;
import com.privedex.tifit.event.UIEvent;
import com.privedex.tifit.net.bean.output.LoginResponse;
import com.privedex.tifit.ui.fragment.RefreshFragment;
import com.privedex.tifit.utils.CountDownTimerUtils;
import com.privedex.tifit.utils.OtherUtils;
import com.privedex.tifit.utils.ToastUtils;
import com.privedex.tifit.utils.login.LoginHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

/**
 * 手机号+验证码登录，以及微信/QQ登录
 */
public class OtherLoginFragment extends RefreshFragment<OtherLoginViewModel> {

    @BindView(R.id.back_title_txt)
    TextView back_title_txt;
    @BindView(R.id.phoneEdit)
    EditText phoneEdit;
    @BindView(R.id.codeEdit)
    EditText codeEdit;
    @BindView(R.id.sendCodeText)
    TextView sendCodeText;

    /**
     * Only the latest countdown is kept; onDestroyView cancels it.
     */
    private CountDownTimerUtils countDownTimer;

    public static OtherLoginFragment newInstance() {
        return new OtherLoginFragment();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // Nothing loads on pull-to-refresh, so the refresh is marked complete at once.
        refreshDataComplete(true);
    }

    @Override
    protected void initView() {
        back_title_txt.setText(getString(R.string.phone_login_txt));
    }

    @Override
    protected void initViewModel() {
        mViewModel = new ViewModelProvider(this).get(OtherLoginViewModel.class);
        // Both observers use the fragment, not its view, as lifecycle owner.
        mViewModel.isLogin().observe(this, this::loginResult);
        mViewModel.getVerifyState().observe(this, this::verifyResult);
    }

    /**
     * Same continuation as the one-click login: new users go to onboarding (35), others to main (6).
     */
    private void loginResult(LoginResponse loginResponse) {
        // The view model publishes null for any failed login, including a success that carried no
        // data.
        if (loginResponse == null) {
            ToastUtils.show(getString(R.string.login_fail_txt));
            return;
        }
        // Any value other than 1 counts as an existing user.
        if (loginResponse.getIsNew() == 1) {
            EventBus.getDefault().post(new UIEvent(UIEvent.ACTION_SHOW_AVATAR_PAGE));
        } else {
            EventBus.getDefault().post(new UIEvent(UIEvent.ACTION_SHOW_MAIN));
        }
    }

    private void verifyResult(Boolean success) {
        if (success) {
            ToastUtils.show(R.string.code_send_success_txt);
        } else {
            // A failed send stops the countdown, so the code can be asked for again at once.
            ToastUtils.show(R.string.code_send_fail_txt);
            if (countDownTimer != null) {
                // onFinish is called by hand after cancel, so the timer's end-of-countdown
                // handling runs now.
                countDownTimer.cancel();
                countDownTimer.onFinish();
            }
        }
    }

    @OnClick({R.id.back_title_img, R.id.sendCodeText, R.id.phoneLoginText, R.id.weChatLoginText, R.id.qqLoginText})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_title_img:
                EventBus.getDefault().post(new UIEvent(UIEvent.ACTION_SHOW_LOGIN_FRAGMENT));
                break;
            case R.id.sendCodeText:
                if (!checkPhone()) {
                    return;
                }
                // The request goes out before the countdown starts; each tap that passes
                // checkPhone creates a new timer, which replaces the one in the field.
                mViewModel.sendVerify(OtherUtils.getEditTextContent(phoneEdit));
                // 60000 ms in total with a 1000 ms interval gives sixty one-second steps.
                countDownTimer = new CountDownTimerUtils(sendCodeText, 60000, 1000);
                countDownTimer.start();
                break;
            case R.id.phoneLoginText:
                if (!checkPhone()) {
                    return;
                }
                // The code is checked only for being empty; its format is left to the server.
                if (OtherUtils.getEditTextContent(codeEdit).isEmpty()) {
                    ToastUtils.show(R.string.input_code_txt);
                    return;
                }
                mViewModel.phoneLogin(OtherUtils.getEditTextContent(phoneEdit), OtherUtils.getEditTextContent(codeEdit));
                break;
            case R.id.weChatLoginText:
                thirdLogin(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.qqLoginText:
                thirdLogin(SHARE_MEDIA.QQ);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a toast for an empty number first, then for one that fails validatePhoneNumber;
     * returns true only when both checks pass.
     */
    private boolean checkPhone() {
        String phone = OtherUtils.getEditTextContent(phoneEdit);
        if (phone.isEmpty()) {
            ToastUtils.show(R.string.input_phone_txt);
            return false;
        }
        if (!OtherUtils.validatePhoneNumber(phone)) {
            ToastUtils.show(R.string.phone_error_txt);
            return false;
        }
        return true;
    }

    /**
     * Umeng authorises on the platform app and hands back its user info; the openid logs in.
     */
    private void thirdLogin(SHARE_MEDIA platform) {
        // The callback maps the platform to the auth type the view model expects: QQ gives "3" and
        // anything else, here WEIXIN, gives "2"; the id is the "openid" entry of the returned map.
        LoginHelper.doLogin(platform, getActivity(), (media, data) ->
                mViewModel.thirdLogin(media == SHARE_MEDIA.QQ ? "3" : "2", data.get("openid")));
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown, so it no longer updates the send button once the view is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.other_login_fragment;
    }
}

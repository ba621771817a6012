/*
 * Shows the login entry screen: two policy texts with tappable colored ranges, buttons that switch
 * to another login screen, and a one-tap carrier login through SecVerify. initView fills in the
 * policy texts and calls preVerify when the device supports verification. Tapping selfLogin runs
 * verify, which opens the library's auth page. A returned token goes to
 * OtherLoginViewModel.mobLogin, and the login result comes back through the observer set up in
 * initViewModel. Every outcome is passed on as a UIEvent posted on the default EventBus rather
 * than handled here.
 */
package com.privedex.tifit.ui.fragment.login;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.mob.secverify.GetTokenCallback;
import com.mob.secverify.OAuthPageEventCallback;
import com.mob.secverify.OperationCallback;
import com.mob.secverify.PageCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.UiLocationHelper;
import com.mob.secverify.common.exception.VerifyErr;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.ui.component.CommonProgressDialog;
import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;
import com.privedex.tifit.event.UIEvent;
import com.privedex.tifit.net.bean.output.LoginResponse;
import com.privedex.tifit.ui.fragment.RefreshFragment;
import com.privedex.tifit.ui.fragment.common.WebViewFragment;
import com.privedex.tifit.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoginFragment extends RefreshFragment<OtherLoginViewModel> {
    private String TAG = "LoginFragment";

    /**
     * Set just before verify starts, so the page-open callback can log how many milliseconds
     * opening the page took.
     */
    private long starttime;
    /**
     * Set once in initView from SecVerify.isVerifySupport; preVerify runs only when it is true.
     */
    private boolean isVerifySupport = false;
    @BindView(R.id.phoneText)
    TextView loginPhone;
    @BindView(R.id.supportPhoneText)
    TextView supportPhoneText;
    @BindView(R.id.privacyPolicyText)
    TextView privacyPolicyText;
    @BindView(R.id.supportPolicyText)
    TextView supportPolicyText;

    /**
     * Chooses what showExceptionMsg toasts: false gives a short user message, true gives the full
     * code, message and cause.
     */
    private boolean devMode = false;
    /**
     * When it is 1, showExceptionMsg closes the auth page before reporting the error.
     */
    private int defaultUi = 0;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // Nothing is loaded here, so the refresh is reported complete at once.
        refreshDataComplete(true);
    }

    @Override
    protected void initView() {
        // LinkMovementMethod is what passes taps to the ClickableSpans; without it the ranges are
        // colored but cannot be clicked.
        privacyPolicyText.setText(getPolicyText());
        privacyPolicyText.setMovementMethod(LinkMovementMethod.getInstance());

        supportPolicyText.setText(getSupportPolicyText());
        supportPolicyText.setMovementMethod(LinkMovementMethod.getInstance());

        isVerifySupport = SecVerify.isVerifySupport();
        if (isVerifySupport) {
            preVerify();
        }

    }

    @Override
    protected void initViewModel() {
        mViewModel = new ViewModelProvider(this).get(OtherLoginViewModel.class);
        // Every login result from the view model, including a null one, goes to getUserInfo.
        mViewModel.isLogin().observe(this, loginResponse -> {
            getUserInfo(loginResponse);
        });
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(LoginResponse loginResponse) {
        // A null result shows the failure toast and posts no event.
        if (loginResponse == null) {
            ToastUtils.show(getString(R.string.login_fail_txt));
            return;
        }
        // An isNew of 1 sends a new user to the avatar page; any other value, for example 0, opens
        // the main screen.
        if (loginResponse.getIsNew() == 1) {
            EventBus.getDefault().post(new UIEvent(UIEvent.ACTION_SHOW_AVATAR_PAGE));
        } else {
            EventBus.getDefault().post(new UIEvent(UIEvent.ACTION_SHOW_MAIN));
        }
    }

    /**
     * 获取隐私政策文字
     */
    private SpannableString getPolicyText() {
        String string = getResources().getString(R.string.policy_txt);
        SpannableString spannableString = new SpannableString(string);

        // The span ranges are fixed character offsets into the policy_txt resource, 7 to 11 and 12
        // to 16. If the text or a translation changes, these offsets must change too, and an end
        // past the text length makes setSpan throw.
        int useStart = 7;
        int useEnd = 11;

        Pair useService = new Pair<>(useStart, useEnd);

        int privacyStart = 12;
        int privacyEnd = 16;

        Pair privacy = new Pair<>(privacyStart, privacyEnd);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ToastUtils.show("\u7528\u6237\u534f\u8bae");
                // Opens the bundled agreement page by posting a web-view event, instead of
                // starting the web view from here.
                WebViewFragment.WebViewContext context = new WebViewFragment.WebViewContext("file:///android_asset/tifit_agreement.html", getString(R.string.setting_user_protocol), "");
                EventBus.getDefault().post(new UIEvent(UIEvent.ACTION_WEB_VIEW, context));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Colors the span text with the app green; the super call before it keeps the
                // default link underline.
                ds.setColor(AppContext.getInstance().getColor(R.color.tifit_green));
            }
        }, (Integer) useService.first, (Integer) useService.second, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ToastUtils.show("\u9690\u79c1\u653f\u7b56");
                // Works like the first span but opens the privacy page; the ranges 7 to 11 and 12
                // to 16 do not overlap, so each tap reaches only one handler.
                WebViewFragment.WebViewContext context = new WebViewFragment.WebViewContext("file:///android_asset/tifit_privacy.html", getString(R.string.setting_terms_text), "");
                EventBus.getDefault().post(new UIEvent(UIEvent.ACTION_WEB_VIEW, context));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(AppContext.getInstance().getColor(R.color.tifit_green));
            }
        }, (Integer) privacy.first, (Integer) privacy.second, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * 获取3方支持隐私政策文字
     */
    private SpannableString getSupportPolicyText() {
        String string = getResources().getString(R.string.support_policy_txt);
        SpannableString spannableString = new SpannableString(string);

        // A single span over characters 2 to 14 of support_policy_txt, which opens the same
        // agreement page as the first policy span.
        int useStart = 2;
        int useEnd = 14;

        Pair useService = new Pair<>(useStart, useEnd);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ToastUtils.show("\u4e09\u65b9\u534f\u8bae");
                WebViewFragment.WebViewContext context = new WebViewFragment.WebViewContext("file:///android_asset/tifit_agreement.html", getString(R.string.setting_user_protocol), "");
                EventBus.getDefault().post(new UIEvent(UIEvent.ACTION_WEB_VIEW, context));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(AppContext.getInstance().getColor(R.color.tifit_green));
            }
        }, (Integer) useService.first, (Integer) useService.second, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


        return spannableString;
    }


    @OnClick({R.id.loginPhone, R.id.otherLoginType, R.id.selfLogin})
    public void onClick(View view) {
        // loginPhone and otherLoginType both post the event that shows the other login screen;
        // only selfLogin starts the one-tap flow.
        switch (view.getId()) {
            case R.id.loginPhone:
            case R.id.otherLoginType:
                EventBus.getDefault().post(new UIEvent(UIEvent.ACTION_SHOW_OTHER_LOGIN_FRAGMENT));
                break;
            case R.id.selfLogin:
                verify();
                break;
            default:
        }
    }

    /**
     * Sets a 5000 ms timeout and debug mode, then asks the library to prepare verification;
     * success does nothing and a failure is only logged, so verify can still be tried afterwards.
     */
    public void preVerify() {

        // 开启超时时间
        SecVerify.setTimeOut(5000);
        // 打开调试模式
        SecVerify.setDebugMode(true);
        SecVerify.preVerify(new OperationCallback<Void>() {
            @Override
            public void onComplete(Void data) {
            }

            @Override
            public void onFailure(VerifyException e) {
                Log.e(TAG, e.toString());
            }
        });
    }

    private void verify() {
        // This progress dialog is dismissed later by the page callback, by tokenToPhone or by
        // showExceptionMsg, whichever runs first.
        CommonProgressDialog.showProgressDialog(getActivity());

        // Sets the page closing option and the adapter class, given by its full name, and closes
        // any auth page still open before a new one is requested.
        SecVerify.autoFinishOAuthPage(true);
        SecVerify.setAdapterFullName("com.privedex.tifit.ui.view.MobLoginAdapter");
        SecVerify.finishOAuthPage();

        // Registers listeners for auth-page events; each one only logs, and none of them changes
        // the login flow.
        SecVerify.OtherOAuthPageCallBack(new OAuthPageEventCallback() {

            @Override
            public void initCallback(OAuthPageEventResultCallback cb) {
                cb.pageOpenCallback(new PageOpenedCallback() {
                    @Override
                    public void handle() {
                        Log.e(TAG, System.currentTimeMillis() + " pageOpened");
                        Log.e(TAG, System.currentTimeMillis() - starttime + "ms is the time pageOpen take ");
                    }
                });
                cb.loginBtnClickedCallback(new LoginBtnClickedCallback() {
                    @Override
                    public void handle() {
                        Log.e(TAG, System.currentTimeMillis() + " loginBtnClicked");
                    }
                });
                cb.agreementPageClosedCallback(new AgreementPageClosedCallback() {
                    @Override
                    public void handle() {
                        Log.e(TAG, System.currentTimeMillis() + " agreementPageClosed");
                    }
                });
                cb.agreementPageOpenedCallback(new AgreementClickedCallback() {
                    @Override
                    public void handle() {
                        Log.e(TAG, System.currentTimeMillis() + " agreementPageOpened");
                    }
                });
                cb.cusAgreement1ClickedCallback(new CusAgreement1ClickedCallback() {
                    @Override
                    public void handle() {
                        Log.e(TAG, System.currentTimeMillis() + " cusAgreement1ClickedCallback");
                    }
                });
                cb.cusAgreement2ClickedCallback(new CusAgreement2ClickedCallback() {
                    @Override
                    public void handle() {
                        Log.e(TAG, System.currentTimeMillis() + " cusAgreement2ClickedCallback");
                    }
                });
                cb.checkboxStatusChangedCallback(new CheckboxStatusChangedCallback() {
                    @Override
                    public void handle(boolean b) {
                        Log.e(TAG, System.currentTimeMillis() + " current status is " + b);
                    }
                });
                cb.pageCloseCallback(new PageClosedCallback() {
                    @Override
                    public void handle() {
                        Log.e(TAG, System.currentTimeMillis() + " pageClosed");
                        // When the page closes, logs the recorded numbers for each view in the
                        // page, one number per log line.
                        HashMap<String, List<Integer>> viewLocations = UiLocationHelper.getInstance().getViewLocations();
                        if (viewLocations == null) {
                            return;
                        }
                        for (String key : viewLocations.keySet()) {
                            List<Integer> list = viewLocations.get(key);
                            if (list != null && list.size() > 0) {
                                for (int i : list) {
                                    Log.e(TAG, i + " xywh");
                                }
                            }
                        }
                    }
                });
            }
        });
        // Taken after the callbacks are registered and right before verify, so the page-open log
        // measures only the time the library took to show the page.
        starttime = System.currentTimeMillis();
        SecVerify.verify(new PageCallback() {
            @Override
            public void pageCallback(int page, String pageId) {
                Log.e(TAG, page + " " + pageId);
                // Any page code other than 6119140 dismisses the progress dialog; that one code
                // leaves it showing.
                if (page != 6119140) {
                    CommonProgressDialog.dismissProgressDialog();
                    Log.e(TAG, page + " " + pageId);
                }

            }
        }, new GetTokenCallback() {
            @Override
            public void onComplete(VerifyResult data) {
                // The token is exchanged for a login through the view model, whose reply then
                // reaches getUserInfo.
                tokenToPhone(data);
            }

            @Override
            public void onFailure(VerifyException e) {
                showExceptionMsg(e);
            }
        });
    }

    /**
     * 用获取到的token换号码
     *
     * @param data token
     */
    private void tokenToPhone(VerifyResult data) {
        // Dismisses the first dialog, then shows a new one for the login request; a null result
        // leaves no dialog open and sends no request.
        CommonProgressDialog.dismissProgressDialog();
        if (data != null) {
            Log.e(TAG, "verify token received");
            CommonProgressDialog.showProgressDialog(getActivity());
            mViewModel.mobLogin(data);
        }
    }

    public void showExceptionMsg(VerifyException e) {
        if (defaultUi == 1) {
            SecVerify.finishOAuthPage();
        }

        CommonProgressDialog.dismissProgressDialog();
        Log.e(TAG, "verify failed", e);
        int code = e.getCode();
        String errMsg = e.getMessage();
        Throwable cause = e.getCause();
        String causeMsg = null;
        if (cause != null) {
            causeMsg = cause.getMessage();
        }
        // The full text is built in every case but is only toasted when devMode is true.
        String displayMsg = "错误码: " + code + "\n错误信息: " + errMsg;
        if (!TextUtils.isEmpty(causeMsg)) {
            displayMsg += "\n详细信息: " + causeMsg;
        }
        String msg;

        if (!devMode) {
            // Without devMode, only the no-SIM, unsupported-operator and cellular-disabled errors
            // show the library's message; any other code shows a fixed network message.
            if (code == VerifyErr.C_NO_SIM.getCode() || code == VerifyErr.C_UNSUPPORTED_OPERATOR.getCode() || code == VerifyErr.C_CELLULAR_DISABLED.getCode()) {
                msg = errMsg;
            } else {
                msg = "当前网络不稳定";
            }
        } else {
            msg = displayMsg;
        }
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.login_fragment;
    }

    @Override
    public int setStatusBarColor() {
        return R.color.transparent;
    }
}

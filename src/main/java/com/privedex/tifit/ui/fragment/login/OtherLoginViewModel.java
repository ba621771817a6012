/*
 * Builds the request for each login route and for sending an SMS code, stamps it with the current
 * time, and hands it to the network helper with itself as callback. Results come back through
 * getData, keyed by request code. A code request publishes a Boolean on the verify stream. A login
 * request first stores the session data in shared preferences, then publishes the LoginResponse,
 * or null on failure, on the login stream.
 */
package com.privedex.tifit.ui.fragment.login;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mob.secverify.datatype.VerifyResult;
import com.privedex.tifit.AppContext;
import com.privedex.tifit.net.NetWorkHelper;
import com.privedex.tifit.net.bean.ResponseBean;
import com.privedex.tifit.net.bean.input.LoginRequest;
import com.privedex.tifit.net.bean.input.MobTechRequest;
import com.privedex.tifit.net.bean.input.VerifyRequest;
import com.privedex.tifit.net.bean.output.LoginResponse;
import com.privedex.tifit.ui.fragment.BaseViewModel;
import com.privedex.tifit.utils.LogUtils;
import com.privedex.tifit.utils.OtherUtils;
import com.privedex.tifit.utils.SharedPreferenceUtils;

/**
 * 登录viewModel：一键登录、手机验证码登录、微信/QQ登录。None of these calls is signed; a
 * successful login stores the session that every later signed call uses.
 */
public class OtherLoginViewModel extends BaseViewModel {
    /**
     * Written only from getData, for the login request code.
     */
    private MutableLiveData<LoginResponse> login = new MutableLiveData<>();
    /**
     * True when the code request succeeded, false otherwise.
     */
    private MutableLiveData<Boolean> verify = new MutableLiveData<>();

    /**
     * 一键登录：运营商token换登录
     */
    public void mobLogin(VerifyResult result) {
        MobTechRequest request = new MobTechRequest();
        request.setToken(result.getToken());
        request.setOp_token(result.getOpToken());
        request.setOperator(result.getOperator());
        // The timestamp helper returns a string that is parsed to a long here; a non-numeric value
        // would throw NumberFormatException.
        request.setTimestamp(Long.parseLong(OtherUtils.getCurrentTimeStamp()));
        getNetHelper().mobLogin(request, this);
    }

    /**
     * 获取短信验证码
     */
    public void sendVerify(String phone) {
        VerifyRequest request = new VerifyRequest();
        request.setMobile_number(phone);
        request.setTimestamp(Long.parseLong(OtherUtils.getCurrentTimeStamp()));
        // The first argument of getVerify is passed as an empty string for this call.
        getNetHelper().getVerify("", request, this);
    }

    /**
     * 手机号+验证码登录
     */
    public void phoneLogin(String phone, String code) {
        LoginRequest request = new LoginRequest();
        // Auth type "1" marks phone-and-code login, beside the "2" and "3" that thirdLogin
        // receives.
        request.setAuth_type("1");
        request.setMobile_number(phone);
        request.setVerify_code(code);
        login(request);
    }

    /**
     * 微信/QQ登录，authType "2" 微信，"3" QQ
     */
    public void thirdLogin(String authType, String openId) {
        LoginRequest request = new LoginRequest();
        request.setAuth_type(authType);
        request.setOpen_id(openId);
        login(request);
    }

    /**
     * Shared by the phone and third-party routes, so both are stamped at send time.
     */
    private void login(LoginRequest request) {
        request.setTimestamp(Long.parseLong(OtherUtils.getCurrentTimeStamp()));
        getNetHelper().login(request, this);
    }

    /**
     * null means the login failed
     */
    public LiveData<LoginResponse> isLogin() {
        return login;
    }

    public LiveData<Boolean> getVerifyState() {
        return verify;
    }

    @Override
    public void getData(ResponseBean data, int requestCode) {
        // The super call runs before any branch below reads mIsRequestSuccess.
        super.getData(data, requestCode);
        // Failed calls log their response code; a null response is not logged.
        if (!mIsRequestSuccess && data != null) {
            LogUtils.e("返回码 " + data.getResp_code());
        }
        switch (requestCode) {
            case NetWorkHelper.CONSTANT_REQUEST_CODE_VERIFY:
                // LiveData.setValue must run on the main thread, so this callback has to arrive
                // there.
                verify.setValue(mIsRequestSuccess);
                break;
            case NetWorkHelper.CONSTANT_REQUEST_CODE_LOGIN:
                // On success the body is cast to LoginResponse; on failure data is not read, so a
                // null data is fine then.
                LoginResponse response = mIsRequestSuccess ? (LoginResponse) data.getData() : null;
                if (response != null) {
                    // The session is stored before observers run, so the next screen can already
                    // make signed calls.
                    SharedPreferenceUtils.put(AppContext.getInstance(), "session_id", response.getSession_id());
                    SharedPreferenceUtils.put(AppContext.getInstance(), "session_key", response.getSession_key());
                    SharedPreferenceUtils.put(AppContext.getInstance(), "is_new", response.getIsNew());
                }
                login.setValue(response);
                break;
            default:
                break;
        }
    }
}

/*
 * Decides whether a stored session belongs to a new user. checkUser sends a signed request, and
 * the answer comes back through getData under a request code. The check-user answer is published
 * on isNew and stored as is_new. When the user is not new, a second signed request fetches the
 * profile, and its answer fills the UserInfoResponse singleton and Variable.USER_TARGET_NAME. If
 * the check fails, the last stored is_new is published instead, so the observer always gets a
 * value.
 */
package com.privedex.tifit.ui.fragment.splash;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;
import com.privedex.tifit.contant.Variable;
import com.privedex.tifit.net.NetWorkHelper;
import com.privedex.tifit.net.bean.ResponseBean;
import com.privedex.tifit.net.bean.input.GetUserInfoRequest;
import com.privedex.tifit.net.bean.output.CheckUserNewResponse;
import com.privedex.tifit.net.bean.output.UserInfoResponse;
import com.privedex.tifit.ui.fragment.BaseViewModel;
import com.privedex.tifit.utils.HMACSHA256Util;
import com.privedex.tifit.utils.LogUtils;
import com.privedex.tifit.utils.OtherUtils;
import com.privedex.tifit.utils.SharedPreferenceUtils;
import com.privedex.tifit.utils.ToastUtils;

import java.util.SortedMap;
import java.util.TreeMap;

public class SplashViewModel extends BaseViewModel {
    private Context context;
    /**
     * The splash screen observes this. Only setResponse writes it.
     */
    private MutableLiveData<Integer> isNew = new MutableLiveData<>();


    public void checkUser() {
        // TreeMap keeps the keys sorted, so the signature always covers session_id and then
        // timestamp, in that order.
        SortedMap<String, String> params = new TreeMap<>();
        params.put("session_id", SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        // The same timestamp string is both signed and sent as a long. The two must match, so it
        // is read only once.
        String timestamp = OtherUtils.getCurrentTimeStamp();
        params.put("timestamp", timestamp);
        String sign = HMACSHA256Util.get_signature(params);
        getNetHelper().checkUser(sign, SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""),Long.parseLong(timestamp), this);
    }

    /**
     * getData is the callback for both requests, because each one passes this to the network
     * helper.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void getData(ResponseBean responseBean, int requestCode) {
        switch (requestCode) {

            case NetWorkHelper.CONSTANT_REQUEST_CODE_CHECK_USER:
                // A failed check (null bean or data) hands back the stored is_new. For 223 a null
                // responseBean would throw when getData is called.
                setResponse(responseBean == null ? null : (CheckUserNewResponse) responseBean.getData());
                break;
            case NetWorkHelper.CONSTANT_REQUEST_CODE_USER_INFO:
                setUserInfo((UserInfoResponse) responseBean.getData());
                break;
            // Any other request code is ignored.
            default:
        }

    }


    private void setUserInfo(UserInfoResponse loginResponse){
        // When the profile is missing, a network-failure toast is shown and the singleton keeps
        // its previous values.
        if (loginResponse == null) {
            ToastUtils.show(R.string.net_fail_txt);
            return;
        } else {
            //填充用户信息
            UserInfoResponse.getInstance().setUser_nickname(loginResponse.getUser_nickname());
            UserInfoResponse.getInstance().setUser_id(loginResponse.getUser_id());
            UserInfoResponse.getInstance().setSession_id(loginResponse.getSession_id());
            UserInfoResponse.getInstance().setGender(loginResponse.getGender());
            UserInfoResponse.getInstance().setHeight(loginResponse.getHeight());
            UserInfoResponse.getInstance().setWeight(loginResponse.getWeight());
            UserInfoResponse.getInstance().setUser_avatar_url(loginResponse.getUser_avatar_url());
            UserInfoResponse.getInstance().setVip_type(loginResponse.getVip_type());
            UserInfoResponse.getInstance().setDate_of_birth(loginResponse.getDate_of_birth());
            UserInfoResponse.getInstance().setMobile_number(loginResponse.getMobile_number());
            UserInfoResponse.getInstance().setVip_url(loginResponse.getVip_url());
            UserInfoResponse.getInstance().setIsqq(loginResponse.getIsqq());
            UserInfoResponse.getInstance().setIswx(loginResponse.getIswx());
            UserInfoResponse.getInstance().setIsphone(loginResponse.getIsphone());
            UserInfoResponse.getInstance().setAuth_type(loginResponse.getAuth_type());
            UserInfoResponse.getInstance().setUser_target(loginResponse.getUser_target());
            UserInfoResponse.getInstance().setDue_date(loginResponse.getDue_date());
            // This is copied after the singleton is filled, so it holds the target just received.
            Variable.USER_TARGET_NAME = UserInfoResponse.getInstance().getUser_target();
            LogUtils.e(UserInfoResponse.getInstance().toString());
        }
    }

    private void setResponse(CheckUserNewResponse checkUserNewResponse) {
        if (checkUserNewResponse == null) {
            // The fallback defaults to 1. With no stored value, a failed check treats the user as
            // new and sends them to the new-user screen.
            isNew.setValue(SharedPreferenceUtils.get(AppContext.getInstance(), "is_new", 1));
            return;
        }
        LogUtils.e("是否先用户 ： " + checkUserNewResponse.getIsnew());
        // LiveData.setValue must run on the main thread, so this callback is expected to arrive
        // there.
        isNew.setValue(checkUserNewResponse.getIsnew());
        // Stored so that a later failed check can fall back to this answer.
        SharedPreferenceUtils.put(AppContext.getInstance(), "is_new", checkUserNewResponse.getIsnew());
        // For example, isnew 0 goes on to fetch the profile, while isnew 1 stops here and no
        // profile is requested.
        if (checkUserNewResponse.getIsnew() != 1) {
            GetUserInfoRequest request = new GetUserInfoRequest();
            request.setSession_id(SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
            String timestamp = OtherUtils.getCurrentTimeStamp();
            request.setTimestamp(Long.parseLong(timestamp));

            // Signed the same way as checkUser: sorted session_id and timestamp.
            SortedMap<String, String> params = new TreeMap<>();
            params.put("session_id", request.getSession_id());
            params.put("timestamp", timestamp);
            String sign = HMACSHA256Util.get_signature(params);
            getNetHelper().getUserInfo(sign, request, this);
        }
    }

    public MutableLiveData<Integer> getIsNew() {
        return isNew;
    }

    /**
     * Stores the context the splash screen passes in. Nothing else in this class reads it.
     */
    public void setContext(Context context) {
        this.context=context;
    }

}

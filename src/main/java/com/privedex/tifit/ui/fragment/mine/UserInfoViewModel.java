/*
 * Sends the profile screen's requests to the server, passing itself as the callback: image upload,
 * profile update, goal fetch, user-info fetch and nickname check. getData turns the replies into
 * LiveData values according to the request code. Every request except the image upload is signed
 * over a TreeMap of its parameters, and the TreeMap's sorted keys fix the order the signature
 * sees. A successful profile update starts a fresh user-info fetch, and user-info replies are
 * copied into the shared UserInfoResponse instance and Variable.USER_TARGET_NAME.
 */
package com.privedex.tifit.ui.fragment.mine;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;
import com.privedex.tifit.contant.Variable;
import com.privedex.tifit.net.NetWorkHelper;
import com.privedex.tifit.net.bean.ResponseBean;
import com.privedex.tifit.net.bean.input.CheckNameRequest;
import com.privedex.tifit.net.bean.input.GetUserInfoRequest;
import com.privedex.tifit.net.bean.input.UpLoadImageRequest;
import com.privedex.tifit.net.bean.input.UserInfoRequest;
import com.privedex.tifit.net.bean.output.UpLoadImageResponse;
import com.privedex.tifit.net.bean.output.UserInfoResponse;
import com.privedex.tifit.net.bean.output.UserTargetResponse;
import com.privedex.tifit.ui.fragment.BaseViewModel;
import com.privedex.tifit.utils.HMACSHA256Util;
import com.privedex.tifit.utils.LogUtils;
import com.privedex.tifit.utils.OtherUtils;
import com.privedex.tifit.utils.SharedPreferenceUtils;
import com.privedex.tifit.utils.ToastUtils;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class UserInfoViewModel extends BaseViewModel {
    /**
     * True when the last profile update returned resp_code 0, false otherwise. It is set only in
     * getData.
     */
    private MutableLiveData<Boolean> saveState = new MutableLiveData<>();
    private MutableLiveData<UserTargetResponse> target = new MutableLiveData<>();
    private MutableLiveData<UpLoadImageResponse> upLoadImageResponseMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> check=new MutableLiveData<>();

    /**
     * The upload is not signed: only the session id, the current timestamp and the files go into
     * the request. Long.parseLong throws if the timestamp string is not a plain integer.
     */
    public void upLoadImage(List<Object> files) {
        UpLoadImageRequest request = new UpLoadImageRequest();
        request.setSession_id(SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        request.setTimestamp(Long.parseLong(OtherUtils.getCurrentTimeStamp()));
        request.setFiles(files);
        getNetHelper().upLoadImage(request, this);
    }

    /**
     * The session id and timestamp come from the request object rather than being generated here.
     * The avatar URL is signed only when it is neither null nor the text "null". For example, a
     * URL of "null" signs eight keys instead of nine.
     */
    public void changeUser(UserInfoRequest userInfoRequest) {
        SortedMap<String, String> params = new TreeMap<>();
        params.put("session_id", userInfoRequest.getSession_id());
        params.put("timestamp", userInfoRequest.getTimestamp());
        params.put("user_nickname", userInfoRequest.getUser_nickname());
        if (userInfoRequest.getUser_avatar_url() != null && !userInfoRequest.getUser_avatar_url().equals("null")) {
            params.put("user_avatar_url", userInfoRequest.getUser_avatar_url());
        }
        // A missing birth date is signed as the getter's default, so the request carries that value too.
        userInfoRequest.setDate_of_birth(userInfoRequest.getDate_of_birth());
        params.put("date_of_birth", userInfoRequest.getDate_of_birth());
        params.put("gender", String.valueOf(userInfoRequest.getGender()));
        params.put("weight", String.valueOf(userInfoRequest.getWeight()));
        params.put("height", String.valueOf(userInfoRequest.getHeight()));
        params.put("user_target", String.valueOf(userInfoRequest.getUser_target()));
        // The signed map and the request object are built separately, so a field added to one has
        // to be added to the other as well.
        String signature = HMACSHA256Util.get_signature(params);
        LogUtils.e(" 用户信息 " + UserInfoRequest.getInstance().toString());
        NetWorkHelper.getInstance().updateProfile(signature, userInfoRequest, this);
    }

    /**
     * Exposed as read-only LiveData so that only this class changes the value.
     */
    public LiveData<Boolean> getSaveState() {
        return saveState;
    }

    /**
     * The timestamp is read once and the same string is used in the signed map and, parsed to a
     * long, as the request argument, so the two always agree.
     */
    public void sendTargetRe() {
        SortedMap<String, String> params = new TreeMap<>();
        String timestamp = OtherUtils.getCurrentTimeStamp();
        params.put("timestamp", timestamp);
        params.put("session_id", SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        String signature = HMACSHA256Util.get_signature(params);
        getNetHelper().getUserTarget(signature,
                SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""),
                Long.parseLong(timestamp), this);
    }
    /**
     * Follows the same pattern as the goal request, with the nickname added to the signed keys.
     * The answer arrives as the check value, which is true only when resp_code is 0.
     */
    public void checkName(String nickname){
        CheckNameRequest checkNameRequest=new CheckNameRequest();
        checkNameRequest.setSession_id(SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        String timestamp=OtherUtils.getCurrentTimeStamp();
        checkNameRequest.setTimestamp(Long.parseLong(timestamp));
        checkNameRequest.setUser_nickname(nickname);
        SortedMap<String, String> params = new TreeMap<>();
        params.put("session_id",SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        params.put("user_nickname",nickname);
        params.put("timestamp",timestamp);
        String signature=HMACSHA256Util.get_signature(params);
        getNetHelper().checkName(signature,checkNameRequest,this);
    }

    public LiveData<UserTargetResponse> getTarget() {
        return target;
    }

    /**
     * Runs the base handling first, then routes by request_code and ignores any code not listed.
     * LiveData.setValue must run on the main thread, so this callback has to be delivered there.
     * Each cast assumes the data type that matches the code.
     */
    @Override
    public void getData(ResponseBean responseBean, int request_code) {
        super.getData(responseBean, request_code);
        // Only a missing reply is dropped: the save (220) and the name check (229) read their own
        // resp_code, so a refusal still reaches the observers.
        if (responseBean == null){
            return;
        }
        switch (request_code) {
            case NetWorkHelper.CONSTANT_REQUEST_CODE_USER_TARGET:
                target.setValue((UserTargetResponse) responseBean.getData());
                break;
            case NetWorkHelper.CONSTANT_REQUEST_CODE_USER_INFO:
                setUserInfo((UserInfoResponse) responseBean.getData());
                break;
            case NetWorkHelper.CONSTANT_REQUEST_CODE_UPDATE_PROFILE:
                // The save result is published before getInfo sends the follow-up fetch, so
                // observers see it first. For example, resp_code 0 gives true and starts a
                // user-info request, while any other code gives false and nothing more is sent.
                saveState.setValue(responseBean.getResp_code() != 0 ? false : true);
                getInfo(responseBean);
                break;
            case NetWorkHelper.CONSTANT_REQUEST_CODE_UPLOAD_IMAGE:
                upLoadImageResponseMutableLiveData.setValue((UpLoadImageResponse) responseBean.getData());
                break;
            case NetWorkHelper.CONSTANT_REQUEST_CODE_CHECK_NAME:
                check.setValue(responseBean.getResp_code()!=0?false:true);
                break;
        }

    }

   public LiveData<Boolean> getCheck(){
        return check;
   }

    public LiveData<UpLoadImageResponse> upLoadImageResponse() {
        return upLoadImageResponseMutableLiveData;
    }

    /**
     * A null payload only shows the network-failure toast and leaves the shared instance
     * unchanged. Otherwise each field is copied into the existing instance rather than replacing
     * it, so code already holding that instance sees the new values.
     */
    private void setUserInfo(UserInfoResponse response) {
        if (response == null) {
            ToastUtils.show(R.string.net_fail_txt);
            return;
        }
        UserInfoResponse.getInstance().setSession_id(response.getSession_id());
        UserInfoResponse.getInstance().setUser_id(response.getUser_id());
        UserInfoResponse.getInstance().setUser_nickname(response.getUser_nickname());
        UserInfoResponse.getInstance().setGender(response.getGender());
        UserInfoResponse.getInstance().setHeight(response.getHeight());
        UserInfoResponse.getInstance().setWeight(response.getWeight());
        UserInfoResponse.getInstance().setUser_avatar_url(response.getUser_avatar_url());
        UserInfoResponse.getInstance().setVip_type(response.getVip_type());
        UserInfoResponse.getInstance().setDate_of_birth(response.getDate_of_birth());
        UserInfoResponse.getInstance().setMobile_number(response.getMobile_number());
        UserInfoResponse.getInstance().setVip_url(response.getVip_url());
        UserInfoResponse.getInstance().setIsqq(response.getIsqq());
        UserInfoResponse.getInstance().setIswx(response.getIswx());
        UserInfoResponse.getInstance().setIsphone(response.getIsphone());
        UserInfoResponse.getInstance().setAuth_type(response.getAuth_type());
        UserInfoResponse.getInstance().setUser_target(response.getUser_target());
        UserInfoResponse.getInstance().setDue_date(response.getDue_date());
        // The global goal name is refreshed from the copied value so it stays in step with the
        // shared profile.
        Variable.USER_TARGET_NAME = UserInfoResponse.getInstance().getUser_target();
        LogUtils.e(UserInfoResponse.getInstance().toString());
    }

    /**
     * Does nothing unless resp_code is 0. Otherwise it signs the stored session id and a fresh
     * timestamp, and reuses that timestamp string in the request.
     */
    private void getInfo(ResponseBean responseBean) {
        if (responseBean.getResp_code() == 0) {
            GetUserInfoRequest getUserInfoRequest=new GetUserInfoRequest();
            getUserInfoRequest.setSession_id(SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
            String timestamp=OtherUtils.getCurrentTimeStamp();
            getUserInfoRequest.setTimestamp(Long.parseLong(timestamp));
            SortedMap<String,String> params=new TreeMap<>();
            params.put("session_id",SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
            params.put("timestamp",timestamp);
            String signature=HMACSHA256Util.get_signature(params);
            getNetHelper().getUserInfo(signature,getUserInfoRequest,this);
        }
    }
}

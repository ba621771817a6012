/*
 * Fetches the profile page's data and publishes each reply to its own LiveData. Each of the four
 * request methods signs the current session id and a fresh timestamp with HMACSHA256Util and
 * passes the request to the net helper with this view model as callback. Replies return through
 * getData, which routes by request code; the user-info reply is also copied into the
 * UserInfoResponse singleton and Variable.USER_TARGET_NAME before its LiveData is set.
 */
package com.privedex.tifit.ui.fragment.mine;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;
import com.privedex.tifit.contant.Variable;
import com.privedex.tifit.net.NetWorkHelper;
import com.privedex.tifit.net.bean.ResponseBean;
import com.privedex.tifit.net.bean.input.GetUserInfoRequest;
import com.privedex.tifit.net.bean.output.SaleSupportResponse;
import com.privedex.tifit.net.bean.output.UserInfoResponse;
import com.privedex.tifit.net.bean.output.UserTargetResponse;
import com.privedex.tifit.net.bean.output.VipUrlResponse;
import com.privedex.tifit.ui.fragment.BaseViewModel;
import com.privedex.tifit.utils.HMACSHA256Util;
import com.privedex.tifit.utils.LogUtils;
import com.privedex.tifit.utils.OtherUtils;
import com.privedex.tifit.utils.SharedPreferenceUtils;
import com.privedex.tifit.utils.ToastUtils;

import java.util.SortedMap;
import java.util.TreeMap;

public class MineViewModel extends BaseViewModel {

    /**
     * One LiveData per request type; each holds the latest successful reply data, possibly null,
     * and keeps its earlier value when a request fails.
     */
    private MutableLiveData<UserInfoResponse> userInfo = new MutableLiveData<>();
    private MutableLiveData<UserTargetResponse> target = new MutableLiveData<>();
    private MutableLiveData<SaleSupportResponse> support = new MutableLiveData<>();
    private MutableLiveData<VipUrlResponse> vipUrl=new MutableLiveData<>();

    public void getUserInfo() {
        GetUserInfoRequest request = new GetUserInfoRequest();
        // session_id comes from shared preferences with an empty default, so a missing session
        // still sends and signs an empty string.
        request.setSession_id(SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        // One timestamp string serves both the request and the signature, so the signed and sent
        // values match; Long.parseLong throws NumberFormatException if it is not a plain integer.
        String timestamp = OtherUtils.getCurrentTimeStamp();
        request.setTimestamp(Long.parseLong(timestamp));
        // TreeMap orders keys alphabetically, so "session_id" always precedes "timestamp" when the
        // signature is built, whatever order the puts use; the other request methods put them the
        // other way round and still sign the same ordering.
        SortedMap<String, String> map = new TreeMap<>();
        map.put("session_id", SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        map.put("timestamp", timestamp);
        String signature = HMACSHA256Util.get_signature(map);
        getNetHelper().getUserInfo(signature, request, MineViewModel.this);
    }

    public LiveData<UserInfoResponse> userInfo() {
        return userInfo;
    }

    public void sendTargetRe() {
        // Same signing scheme as getUserInfo; only the net-helper call and its callback request
        // code differ.
        SortedMap<String, String> map = new TreeMap<>();
        String currentTimeStamp = OtherUtils.getCurrentTimeStamp();
        map.put("timestamp", currentTimeStamp);
        map.put("session_id", SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        String signature = HMACSHA256Util.get_signature(map);
        getNetHelper().getUserTarget(signature, SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""), Long.parseLong(currentTimeStamp), MineViewModel.this);
    }

    public void saleSupport() {
        SortedMap<String, String> map = new TreeMap<>();
        String currentTimeStamp = OtherUtils.getCurrentTimeStamp();
        map.put("timestamp", currentTimeStamp);
        map.put("session_id", SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        String signature = HMACSHA256Util.get_signature(map);
        getNetHelper().saleSupport(signature, SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""), Long.parseLong(currentTimeStamp), MineViewModel.this);
    }

    public void openUrl(){
        SortedMap<String,String> map=new TreeMap<>();
        String currentTimeStamp = OtherUtils.getCurrentTimeStamp();
        map.put("timestamp", currentTimeStamp);
        map.put("session_id", SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        String signature=HMACSHA256Util.get_signature(map);
        getNetHelper().getOpenVipUrl(signature, SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""), Long.parseLong(currentTimeStamp), MineViewModel.this);

    }

    public LiveData<UserTargetResponse> getTarget() {
        return target;
    }

    public LiveData<SaleSupportResponse> getSupport() {
        return support;
    }

    public LiveData<VipUrlResponse> getOpenUrl(){return vipUrl;}

    @Override
    public void getData(ResponseBean bean, int requestCode) {
        // The check below reads mIsRequestSuccess, a BaseViewModel field, after super.getData has
        // handled the reply.
        super.getData(bean, requestCode);
        // On failure nothing is published, so observers keep their previous value; bean may be
        // null on this path, hence the guard before logging.
        if (!mIsRequestSuccess) {
            if(bean!=null)
                LogUtils.e("返回 code " + bean.getResp_code());
            return;
        }
        // The request code picks the cast for bean.getData(); an unknown code publishes nothing.
        // setValue must run on the main thread, so getData has to be called there.
        switch (requestCode) {
            case NetWorkHelper.CONSTANT_REQUEST_CODE_USER_INFO:
                // The singleton is updated before the LiveData fires, so MineFragment's observer
                // already sees the new shared data; null data still reaches the LiveData after
                // setUserInfo shows the failure toast.
                setUserInfo((UserInfoResponse) bean.getData());
                userInfo.setValue((UserInfoResponse) bean.getData());
                break;
            case NetWorkHelper.CONSTANT_REQUEST_CODE_USER_TARGET:
                target.setValue((UserTargetResponse) bean.getData());
                break;
            case NetWorkHelper.CONSTANT_REQUEST_CODE_SALE_SUPPORT:
                support.setValue((SaleSupportResponse) bean.getData());
                break;
            case NetWorkHelper.CONSTANT_REQUEST_CODE_OPEN_URL://获取 开通会员的网页地址
                vipUrl.setValue((VipUrlResponse) bean.getData());
                break;
        }
    }

    private void setUserInfo(UserInfoResponse response) {
        // Reached when a successful reply carried no data; a toast reports a network failure and
        // the shared object is left as it was.
        if (response == null) {
            ToastUtils.show(R.string.net_fail_txt);
            return;
        }

        // Copies each field into the object returned by getInstance(), so readers of that shared
        // object see this reply's values.
        UserInfoResponse.getInstance().setUser_nickname(response.getUser_nickname());
        UserInfoResponse.getInstance().setUser_id(response.getUser_id());
        UserInfoResponse.getInstance().setSession_id(response.getSession_id());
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
        // Read back from the object just filled, so it equals this reply's user_target.
        Variable.USER_TARGET_NAME = UserInfoResponse.getInstance().getUser_target();
        LogUtils.e(UserInfoResponse.getInstance().toString());
    }
}

/*
 * Sends a signed logout request for the stored session and reports the outcome as a Boolean
 * LiveData that LogoutFragment observes. The request reuses GetUserInfoRequest to carry the
 * session id and timestamp. getData maps the reply to true only for a successful call with
 * resp_code 0.
 */
package com.privedex.tifit.ui.fragment.mine.setting;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.privedex.tifit.AppContext;
import com.privedex.tifit.net.NetWorkHelper;
import com.privedex.tifit.net.bean.ResponseBean;
import com.privedex.tifit.net.bean.input.GetUserInfoRequest;
import com.privedex.tifit.ui.fragment.BaseViewModel;
import com.privedex.tifit.utils.HMACSHA256Util;
import com.privedex.tifit.utils.LogUtils;
import com.privedex.tifit.utils.OtherUtils;
import com.privedex.tifit.utils.SharedPreferenceUtils;

import java.util.SortedMap;
import java.util.TreeMap;

public class LogoutViewModel extends BaseViewModel {
    private MutableLiveData<Boolean> logout = new MutableLiveData<>();//退出登录

    public void logout() {
        GetUserInfoRequest request = new GetUserInfoRequest();
        // One timestamp string feeds both the signed map and the request, so the signed and sent
        // values match.
        String timestamp = OtherUtils.getCurrentTimeStamp();
        SortedMap<String, String> params = new TreeMap<>();
        params.put("session_id", SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        params.put("timestamp", timestamp);
        request.setSession_id(SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        request.setTimestamp(Long.parseLong(timestamp));
        // Signed over session_id and timestamp, in the key order the TreeMap holds.
        String signature = HMACSHA256Util.get_signature(params);
        getNetHelper().logout(signature, request, this);
    }

    public LiveData<Boolean> getLogout() {
        return logout;
    }

    @Override
    public void getData(ResponseBean responseBean, int request_code) {
        super.getData(responseBean, request_code);
        if (mIsRequestSuccess) {
            // Replies with other request codes leave logout untouched.
            if (request_code == NetWorkHelper.CONSTANT_REQUEST_CODE_LOGOUT) {
                logout.setValue(responseBean.getResp_code() == 0);
            }
        } else {
            // Unlike AccountBindModel, a failed request still posts false, so the screen hears
            // back and shows the failure toast.
            logout.setValue(false);
            if (responseBean != null) {
                LogUtils.e("返回 code " + responseBean.getResp_code());
            }
        }
    }
}

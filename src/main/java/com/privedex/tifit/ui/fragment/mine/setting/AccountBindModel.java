/*
 * Sends signed requests to bind a QQ or WeChat account and to fetch version information, then
 * turns the network callback into LiveData values that the UI observes. Each send method copies
 * request fields into a key-sorted map, computes an HMAC-SHA256 signature over it, and hands the
 * signature, the request data and this model (as callback) to the network helper. Results arrive
 * through getData, which routes by request code to one of three LiveData holders. A failed request
 * is only logged, so observers receive no value for it.
 */
package com.privedex.tifit.ui.fragment.mine.setting;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.privedex.tifit.AppContext;
import com.privedex.tifit.net.NetWorkHelper;
import com.privedex.tifit.net.bean.ResponseBean;
import com.privedex.tifit.net.bean.input.BindQQRequest;
import com.privedex.tifit.net.bean.input.BindWeChatRequest;
import com.privedex.tifit.net.bean.output.VersionResponse;
import com.privedex.tifit.ui.fragment.BaseViewModel;
import com.privedex.tifit.utils.HMACSHA256Util;
import com.privedex.tifit.utils.LogUtils;
import com.privedex.tifit.utils.OtherUtils;
import com.privedex.tifit.utils.SharedPreferenceUtils;

import java.util.SortedMap;
import java.util.TreeMap;

public class AccountBindModel extends BaseViewModel {
    /**
     * Each holder is written only in getData and is exposed read-only through its getter.
     */
    private MutableLiveData<Boolean> bind_qq = new MutableLiveData<>();
    private MutableLiveData<Boolean> bind_wx = new MutableLiveData<>();
    private MutableLiveData<VersionResponse> version = new MutableLiveData<>();

    public void sendBindQQ(BindQQRequest request) {
        // A TreeMap keeps keys in natural string order, so the signature input is the same
        // whatever order the puts run in.
        SortedMap<String, String> params = new TreeMap<>();
        params.put("timestamp", String.valueOf(request.getTimestamp()));
        params.put("session_id", request.getSession_id());
        params.put("user_nickname", request.getUser_nickname());
        params.put("gender", String.valueOf(request.getGender()));
        params.put("user_avatar_url", request.getUser_avatar_url());
        params.put("qq_open_id", request.getQq_open_id());
        // The signature covers exactly the fields put above. A field added to the request without
        // being added here is left out of the signature.
        String signature = HMACSHA256Util.get_signature(params);
        getNetHelper().bindQQ(signature, request,this);
    }


    public void sendBindWeChat(BindWeChatRequest request) {
        SortedMap<String, String> params = new TreeMap<>();
        params.put("timestamp", String.valueOf(request.getTimestamp()));
        params.put("session_id", request.getSession_id());
        params.put("user_nickname", request.getUser_nickname());
        params.put("gender", String.valueOf(request.getGender()));
        params.put("user_avatar_url", request.getUser_avatar_url());
        // Unlike the QQ path, two ids are signed here: the open id and the union id.
        params.put("wx_open_id", request.getWx_open_id());
        params.put("wx_union_id", request.getWx_union_id());
        String signature = HMACSHA256Util.get_signature(params);
        getNetHelper().bindWeChat(signature, request,this);
    }


    public void getVersion() {
        SortedMap<String, String> params = new TreeMap<>();
        // session_id comes from shared preferences with an empty-string default. The same stored
        // value is read again below for the request itself.
        params.put("session_id", SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        // The timestamp string is both signed and parsed to a long for the request, so both carry
        // the same instant. A non-numeric value would make Long.parseLong throw.
        String timestamp = OtherUtils.getCurrentTimeStamp();
        params.put("timestamp", timestamp);
        String signature = HMACSHA256Util.get_signature(params);
        getNetHelper().getVersion(signature, SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""), Long.parseLong(timestamp), this);
    }


    public LiveData<Boolean> getBindQQ() {
        return bind_qq;
    }

    public LiveData<Boolean> getBindWX() {
        return bind_wx;
    }

    public LiveData<VersionResponse> getVersionData() {
        return version;
    }

    @Override
    public void getData(ResponseBean responseBean, int request_code) {
        // mIsRequestSuccess is read only after super.getData has handled this response.
        super.getData(responseBean, request_code);
        if (mIsRequestSuccess) {
            switch (request_code) {
                case NetWorkHelper.CONSTANT_REQUEST_CODE_BIND_QQ:
                    // A response counts as bound only when its resp_code is 0; any other code
                    // posts false. LiveData.setValue must run on the main thread, so this callback
                    // has to be delivered there.
                    bind_qq.setValue(responseBean.getResp_code() == 0);
                    break;
                case NetWorkHelper.CONSTANT_REQUEST_CODE_BIND_WE_CHAT:
                    bind_wx.setValue(responseBean.getResp_code() == 0);
                    break;
                case NetWorkHelper.CONSTANT_REQUEST_CODE_VERSION:
                    // The data is cast directly, so a payload of any other type throws
                    // ClassCastException here.
                    version.setValue((VersionResponse) responseBean.getData());
                    break;
            }
        } else if (responseBean != null) {
            // The code is logged only when a response object exists; no LiveData changes on this
            // path.
            LogUtils.e("返回 code " + responseBean.getResp_code());
        }
    }
}

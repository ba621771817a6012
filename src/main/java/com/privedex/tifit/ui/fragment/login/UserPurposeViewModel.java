/*
 * Requests the list of user goals from the network helper and publishes the parsed response
 * through a LiveData. sendTargetRe signs the session id and timestamp. The helper calls getData
 * back on this object, which posts to target only when the request succeeded and the code is the
 * goal-list code.
 */
package com.privedex.tifit.ui.fragment.login;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;
import com.privedex.tifit.net.NetWorkHelper;
import com.privedex.tifit.net.bean.ResponseBean;
import com.privedex.tifit.net.bean.output.UserTargetResponse;
import com.privedex.tifit.ui.fragment.BaseViewModel;
import com.privedex.tifit.utils.HMACSHA256Util;
import com.privedex.tifit.utils.OtherUtils;
import com.privedex.tifit.utils.SharedPreferenceUtils;
import com.privedex.tifit.utils.ToastUtils;

import java.util.SortedMap;
import java.util.TreeMap;

public class UserPurposeViewModel extends BaseViewModel {
    private MutableLiveData<UserTargetResponse> target = new MutableLiveData<>();

    public UserPurposeViewModel() {
        super();
    }

    public void sendTargetRe() {
        // TreeMap keeps its keys sorted, so the signature covers session_id and then timestamp,
        // whatever order they are put in.
        SortedMap<String, String> map = new TreeMap<>();
        String timestamp = OtherUtils.getCurrentTimeStamp();
        map.put("timestamp", timestamp);
        map.put("session_id",SharedPreferenceUtils.get(AppContext.getInstance(),"session_id",""));
        // The same timestamp string is signed and, parsed as a long, sent with the request, so the
        // two match. A non-numeric timestamp would make parseLong throw.
        getNetHelper().getUserTarget(HMACSHA256Util.get_signature(map), SharedPreferenceUtils.get(AppContext.getInstance(),"session_id",""), Long.parseLong(timestamp), this);
    }

    /**
     * 获取用户目标
     */
    public LiveData<UserTargetResponse> getTarget() {
        return target;
    }

    @Override
    public void getData(ResponseBean bean, int requestCode) {
        super.getData(bean, requestCode);
        // mIsRequestSuccess is read after super.getData, so the base call must run first. On
        // failure the LiveData keeps its previous value.
        if (!this.mIsRequestSuccess) {
            ToastUtils.show(R.string.net_error_txt);
            return;
        }

        switch (requestCode) {
            // 获取用户目标列表
            case NetWorkHelper.CONSTANT_REQUEST_CODE_USER_TARGET:
                target.setValue((UserTargetResponse) bean.getData());
                break;
        }
    }
}

/*
 * Fetches the user's sport records and exposes them as LiveData for the training screen to
 * observe. myData builds a signed request from the stored session id, the current timestamp and
 * the operation flag, and hands it to the network helper with this view model as the callback.
 * getData then receives the reply, and only a successful reply for the sport-data request id
 * stores its list. reSetData clears the value so that observers see null.
 */
package com.privedex.tifit.ui.fragment.sport;

import androidx.lifecycle.MutableLiveData;

import com.privedex.tifit.AppContext;
import com.privedex.tifit.net.NetWorkHelper;
import com.privedex.tifit.net.bean.ResponseBean;
import com.privedex.tifit.net.bean.output.MyDataResponse;
import com.privedex.tifit.ui.fragment.BaseViewModel;
import com.privedex.tifit.utils.HMACSHA256Util;
import com.privedex.tifit.utils.LogUtils;
import com.privedex.tifit.utils.OtherUtils;
import com.privedex.tifit.utils.SharedPreferenceUtils;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class TrainingDataViewModel extends BaseViewModel {

    // 我的运动数据
    private MutableLiveData<List<MyDataResponse>> myData = new MutableLiveData<>();

    /**
     * Requests the user's sport data; the result arrives later in getData with
     * CONSTANT_REQUEST_CODE_SPORT_DATA.
     */
    public void myData(String oper_flag) {
        // 获取当前时间戳
        String timestamp = OtherUtils.getCurrentTimeStamp();
        //需要加签参数
        SortedMap<String, String> params = new TreeMap<String, String>() {{
            // The empty string is passed as the default when no session id is stored.
            put("session_id", SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));// 用户凭证
            put("timestamp", timestamp);// 时间戳
            put("oper_flag", oper_flag);// 操作标志
        }};
        // Because the map is a TreeMap, the parameters are ordered by key before signing; the same
        // session id, flag and timestamp are then passed to the request next to the signature.
        String sign = HMACSHA256Util.get_signature(params);
        // The timestamp string is parsed back to a long here, so it must be numeric or this throws
        // NumberFormatException.
        getNetHelper().getMyData(sign, SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""), oper_flag, Long.parseLong(timestamp), this);
    }

    @Override
    public void getData(ResponseBean data, int requestId) {
        super.getData(data, requestId);
        // mIsRequestSuccess is read after the parent has handled the reply; on failure only the
        // response code is logged, when a reply exists, and myData keeps its previous value.
        if (!mIsRequestSuccess) {
            if (data != null) {
                LogUtils.e("返回码 " + data.getResp_code());
            }
            return;
        }
        switch (requestId) {
            case NetWorkHelper.CONSTANT_REQUEST_CODE_SPORT_DATA:
                // Only this request updates myData; other ids are ignored.
                myData.setValue((List<MyDataResponse>) data.getData());
                break;
            default:
                break;
        }
    }

    public MutableLiveData<List<MyDataResponse>> getMyData() {
        return myData;
    }

    /**
     * Setting null lets observers tell a cleared state apart from an empty list of records.
     */
    public void reSetData() {
        myData.setValue(null);
    }
}

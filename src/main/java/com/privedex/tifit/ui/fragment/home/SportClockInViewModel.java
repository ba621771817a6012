/*
 * Fetches one month of clock-in data for the current session and publishes it through a LiveData
 * that the clock-in fragment observes. refreshPunch sends the request with the view model as
 * callback. The network helper answers through getData, which sets the LiveData only for
 * successful clock-in responses.
 */
package com.privedex.tifit.ui.fragment.home;

import androidx.lifecycle.MediatorLiveData;

import com.privedex.tifit.AppContext;
import com.privedex.tifit.net.NetWorkHelper;
import com.privedex.tifit.net.bean.ResponseBean;
import com.privedex.tifit.net.bean.output.ClockInResponse;
import com.privedex.tifit.ui.fragment.BaseViewModel;
import com.privedex.tifit.utils.HMACSHA256Util;
import com.privedex.tifit.utils.OtherUtils;
import com.privedex.tifit.utils.SharedPreferenceUtils;

import java.util.SortedMap;
import java.util.TreeMap;

public class SportClockInViewModel extends BaseViewModel {

    private MediatorLiveData<ClockInResponse> mPunchData=new MediatorLiveData<>();

    public void refreshPunch(int year,int month){
        // A TreeMap keeps the keys sorted, so the signature is computed over the parameters in a
        // fixed order. The same session, month timestamp and time are also passed as separate
        // arguments and must match the signed values.
        SortedMap<String, String> params = new TreeMap<>();
        params.put("session_id", SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        params.put("find_time", OtherUtils.getTimeStamp(String.valueOf(year), String.valueOf(month)) +"");
        String timeStamp = OtherUtils.getCurrentTimeStamp();
        params.put("timestamp", timeStamp);
        getNetHelper().getSportClockIn(
                HMACSHA256Util.get_signature(params), SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""), OtherUtils.getTimeStamp(String.valueOf(year), String.valueOf(month)) + "",Long.parseLong(timeStamp),this);
    }

    public MediatorLiveData<ClockInResponse> getPunchData(){
        return mPunchData;
    }

    @Override
    public void getData(ResponseBean responseBean, int code) {
        super.getData(responseBean, code);
        // super.getData runs first. A failed request leaves the LiveData unchanged, so the
        // fragment keeps its last data.
        if (!mIsRequestSuccess) {
            return;
        }
        switch (code){
            // Other codes are ignored.
            case NetWorkHelper.CONSTANT_REQUEST_CODE_CLOCK_IN:
                mPunchData.setValue((ClockInResponse) responseBean.getData());
                break;
        }
    }
}

/*
 * Sends three signed requests through getNetHelper: load the device list, bind a device and unbind
 * a device. Each signature is computed by HMACSHA256Util over a TreeMap of the request parameters.
 * Responses come back to getData with a request code, which routes each result into its own
 * LiveData for the fragment to observe.
 */
package com.privedex.tifit.ui.fragment.mine;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.privedex.tifit.AppContext;
import com.privedex.tifit.net.NetWorkHelper;
import com.privedex.tifit.net.bean.ResponseBean;
import com.privedex.tifit.net.bean.input.BindDeviceRequest;
import com.privedex.tifit.net.bean.input.UnBindDeviceRequest;
import com.privedex.tifit.net.bean.output.MyDeviceResponse;
import com.privedex.tifit.ui.fragment.BaseViewModel;
import com.privedex.tifit.utils.HMACSHA256Util;
import com.privedex.tifit.utils.OtherUtils;
import com.privedex.tifit.utils.SharedPreferenceUtils;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class MyDeviceViewModel extends BaseViewModel {
    private MutableLiveData<List<MyDeviceResponse>> myDevices = new MutableLiveData<>();
    private MutableLiveData<Boolean> unBind = new MutableLiveData<>();
    private MutableLiveData<Boolean> bind = new MutableLiveData<>();



    public void getMyDevice() {
        String timeStamp = OtherUtils.getCurrentTimeStamp();
        // TreeMap yields its entries in key order, so the signed parameters have a fixed order
        // regardless of put order, for example facility_id, facility_name, facility_type,
        // session_id, soft_version, timestamp.
        SortedMap<String, String> sortedMap = new TreeMap<String, String>();
        sortedMap.put("session_id", SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        sortedMap.put("timestamp", timeStamp);
        // The same timestamp string is both signed and sent as a long, so the two always agree.
        getNetHelper().getMyDevice(HMACSHA256Util.get_signature(sortedMap), SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""), Long.parseLong(timeStamp), this);
    }

    public void bindDevice(BindDeviceRequest bindDeviceRequest) {
        SortedMap<String, String> sortedMap = new TreeMap<String, String>();
        sortedMap.put("session_id", bindDeviceRequest.getSession_id());
        sortedMap.put("timestamp", String.valueOf(bindDeviceRequest.getTimestamp()));
        sortedMap.put("facility_id", bindDeviceRequest.getFacility_id());
        // String.valueOf turns a null name into the text "null", and soft_version is signed only
        // when non-null, so a missing version is left out of the signature rather than signed as
        // "null".
        sortedMap.put("facility_name",String.valueOf(bindDeviceRequest.getFacility_name()));
        sortedMap.put("facility_type", String.valueOf(bindDeviceRequest.getFacility_type()));
        if (bindDeviceRequest.getSoft_version() != null){
            sortedMap.put("soft_version",bindDeviceRequest.getSoft_version());
        }
        String sign = HMACSHA256Util.get_signature(sortedMap);
        getNetHelper().bindDevice(sign, bindDeviceRequest, this);
    }

    public void unBindDevice(UnBindDeviceRequest unBindDeviceRequest) {
        SortedMap<String, String> sortedMap = new TreeMap<String, String>();
        // The session id is read from preferences here, not from the request's own field; the
        // fragment fills both from the same preference.
        sortedMap.put("session_id", SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        sortedMap.put("timestamp", String.valueOf(unBindDeviceRequest.getTimestamp()));
        sortedMap.put("facility_id", unBindDeviceRequest.getFacility_id());
        String sign = HMACSHA256Util.get_signature(sortedMap);
        getNetHelper().unBindDevice(sign,unBindDeviceRequest, this);
    }

    @Override
    public void getData(ResponseBean bean, int requestCode) {
        super.getData(bean, requestCode);
        // When the base handling marks the request as failed, no LiveData is updated and observers
        // see nothing.
        if (!mIsRequestSuccess) {
            return;
        }
        switch (requestCode) {
            case NetWorkHelper.CONSTANT_REQUEST_CODE_BIND_DEVICE:
                // A resp_code of 0 becomes true; any other code becomes false.
                bind.setValue((bean.getResp_code() == 0));
                break;

            case NetWorkHelper.CONSTANT_REQUEST_CODE_UNBIND_DEVICE:
                unBind.setValue((bean.getResp_code() == 0));
                break;

            case NetWorkHelper.CONSTANT_REQUEST_CODE_MY_DEVICE:
                // LiveData.setValue must run on the main thread, so getData has to be called
                // there; the data is cast to a list without a check.
                myDevices.setValue((List<MyDeviceResponse>) bean.getData());
                break;
        }
    }

    /**
     * Returned as read-only LiveData so only this view model can post values.
     */
    public LiveData<List<MyDeviceResponse>> myDevice() {
        return myDevices;
    }

    public LiveData<Boolean> unBindDeviceState() {
        return unBind;
    }

    public LiveData<Boolean> bindDeviceState() {
        return bind;
    }
}

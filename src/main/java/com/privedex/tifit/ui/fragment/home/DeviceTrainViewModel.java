/*
 * Fetches the list of device courses and holds it in LiveData for DeviceTrainFragment. sendRequest
 * signs the session id and timestamp and calls deviceCourse with this as callback. getData stores
 * the reply for CONSTANT_REQUEST_CODE_DEVICE_PROJECT, and getDetail exposes it.
 */
package com.privedex.tifit.ui.fragment.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.privedex.tifit.AppContext;
import com.privedex.tifit.net.NetWorkHelper;
import com.privedex.tifit.net.bean.ResponseBean;
import com.privedex.tifit.net.bean.output.DeviceCourseResponse;
import com.privedex.tifit.ui.fragment.BaseViewModel;
import com.privedex.tifit.utils.HMACSHA256Util;
import com.privedex.tifit.utils.OtherUtils;
import com.privedex.tifit.utils.SharedPreferenceUtils;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 设备训练页面viewModel
 */
public class DeviceTrainViewModel extends BaseViewModel {

    public void sendRequest() {
        // One timestamp string is both signed and sent as a long, so the two always match; a
        // non-numeric value makes Long.parseLong throw.
        String currentTimeStamp = OtherUtils.getCurrentTimeStamp();
        SortedMap<String, String> params = new TreeMap<>();
        params.put("session_id", SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        params.put("timestamp", currentTimeStamp);
        String sign = HMACSHA256Util.get_signature(params);
        getNetHelper().deviceCourse(sign, SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""), Long.parseLong(currentTimeStamp), this);
    }

    private MutableLiveData<List<DeviceCourseResponse>> deviceCourseResponse = new MutableLiveData<>();


    @Override
    public void getData(ResponseBean baseResponse, int requestCode) {
        super.getData(baseResponse, requestCode);
        // A failed request leaves the stored list unchanged, and nothing is shown from here.
        if (!mIsRequestSuccess) {
        } else {
            if (requestCode == NetWorkHelper.CONSTANT_REQUEST_CODE_DEVICE_PROJECT) {
                // Unchecked cast; this request id must return a list of DeviceCourseResponse.
                deviceCourseResponse.setValue((List<DeviceCourseResponse>) baseResponse.getData());
            }
        }
    }

    /**
     * Typed as LiveData, so observers cannot call setValue without a cast.
     */
    public LiveData<List<DeviceCourseResponse>> getDetail() {
        return deviceCourseResponse;
    }
}

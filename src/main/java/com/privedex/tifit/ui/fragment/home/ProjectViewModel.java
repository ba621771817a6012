/*
 * Fetches the project list and publishes it. sendRequest signs session_id and a timestamp taken
 * once, then calls projectList with this object as callback. getData stores the list in
 * deviceCourseResponse only for successful CONSTANT_REQUEST_CODE_PROJECT_LIST replies.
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

public class ProjectViewModel extends BaseViewModel {
    private MutableLiveData<List<DeviceCourseResponse>> deviceCourseResponse = new MutableLiveData<>();
    public void sendRequest() {
        String timestamp = OtherUtils.getCurrentTimeStamp();
        SortedMap<String, String> sortedMap = new TreeMap<>();
        sortedMap.put("session_id", SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        sortedMap.put("timestamp", timestamp);
        // The signer sees session_id before timestamp because TreeMap sorts keys.
        String signature = HMACSHA256Util.get_signature(sortedMap);
        getNetHelper().projectList(signature, SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""), Long.parseLong(timestamp), this);
    }

    @Override
    public void getData(ResponseBean result, int requestCode) {
        super.getData(result, requestCode);
        // On failure nothing is shown and the previous list stays published.
        if (!mIsRequestSuccess) {
            return;
        }
        if (requestCode == NetWorkHelper.CONSTANT_REQUEST_CODE_PROJECT_LIST) {
            // The cast relies on this code carrying a list of DeviceCourseResponse.
            deviceCourseResponse.setValue((List<DeviceCourseResponse>) result.getData());
        }
    }

    /**
     * Exposes the list as read-only LiveData for ProjectFragment to observe.
     */
    public LiveData<List<DeviceCourseResponse>> getDetail() {
        return deviceCourseResponse;
    }
}

/*
 * Requests the first-level filter types for the current session and exposes the result as
 * read-only LiveData for the course-collection fragment. sendFilter signs the session and current
 * timestamp and hands itself to the network helper as callback. getData stores the response only
 * when the request succeeded and the code is the first-filter code.
 */
package com.privedex.tifit.ui.fragment.home.course;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.privedex.tifit.AppContext;
import com.privedex.tifit.net.NetWorkHelper;
import com.privedex.tifit.net.bean.ResponseBean;
import com.privedex.tifit.net.bean.output.FirstTypeResponse;
import com.privedex.tifit.ui.fragment.BaseViewModel;
import com.privedex.tifit.utils.HMACSHA256Util;
import com.privedex.tifit.utils.OtherUtils;
import com.privedex.tifit.utils.SharedPreferenceUtils;

import java.util.SortedMap;
import java.util.TreeMap;

public class CourseCollectViewModel extends BaseViewModel {
    private MutableLiveData<FirstTypeResponse> first=new MutableLiveData<>();

    public void sendFilter() {
        String timeStamp = OtherUtils.getCurrentTimeStamp();
        // Sorted keys give the signature a fixed parameter order; the session and timestamp passed
        // beside it are the same values.
        SortedMap<String, String> params = new TreeMap<>();
        params.put("session_id", SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        params.put("timestamp", timeStamp);
        getNetHelper().getFirstFilter(HMACSHA256Util.get_signature(params), SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""), Long.parseLong(timeStamp), this);
    }

    @Override
    public void getData(ResponseBean responseBean, int requestCode) {
        super.getData(responseBean, requestCode);
        if (!mIsRequestSuccess) {
            return;
        }
        switch (requestCode) {
            case NetWorkHelper.CONSTANT_REQUEST_CODE_FIRST_FILTER:
                first.setValue((FirstTypeResponse) responseBean.getData());
                break;
        }
    }

    /**
     * Returned as LiveData so observers cannot set values.
     */
    public LiveData<FirstTypeResponse> getFirst(){
        return first;
    }
}

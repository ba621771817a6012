/*
 * Fetches one project's detail and publishes it. sendRequest signs session_id, course_topic_id and
 * a timestamp taken once, then calls projectDetail with this object as callback. getData publishes
 * the reply on detailProject only when it succeeded and carries
 * CONSTANT_REQUEST_CODE_PROJECT_DETAIL.
 */
package com.privedex.tifit.ui.fragment.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.privedex.tifit.AppContext;
import com.privedex.tifit.net.NetWorkHelper;
import com.privedex.tifit.net.bean.ResponseBean;
import com.privedex.tifit.net.bean.output.RecommendProjectResponse;
import com.privedex.tifit.ui.fragment.BaseViewModel;
import com.privedex.tifit.utils.HMACSHA256Util;
import com.privedex.tifit.utils.OtherUtils;
import com.privedex.tifit.utils.SharedPreferenceUtils;

import java.util.SortedMap;
import java.util.TreeMap;

public class ProjectDetailViewModel extends BaseViewModel {
    private MutableLiveData<RecommendProjectResponse> detailProject = new MutableLiveData<>();

    public void sendRequest(String projectId) {
        String timestamp = OtherUtils.getCurrentTimeStamp();
        SortedMap<String, String> sortedMap = new TreeMap<>();
        sortedMap.put("session_id", SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        sortedMap.put("timestamp", timestamp);
        // The project id is part of the signed map and sorts first, so the signer sees
        // course_topic_id, session_id, timestamp in that order.
        sortedMap.put("course_topic_id", projectId);
        String signature = HMACSHA256Util.get_signature(sortedMap);
        getNetHelper().projectDetail(signature, SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""), projectId, Long.parseLong(timestamp), this);
    }

    @Override
    public void getData(ResponseBean result, int requestCode) {
        super.getData(result, requestCode);
        // Failures show no message here; the LiveData keeps its previous value.
        if (!mIsRequestSuccess) {
            return;
        }
        if (requestCode == NetWorkHelper.CONSTANT_REQUEST_CODE_PROJECT_DETAIL) {
            // The cast relies on this code always carrying a RecommendProjectResponse.
            detailProject.setValue((RecommendProjectResponse) result.getData());
        }
    }

    public LiveData<RecommendProjectResponse> getDetail() {
        return detailProject;
    }
}

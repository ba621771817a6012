/*
 * Builds signed requests for one course's details and for toggling whether it is collected, and
 * exposes the replies as LiveData. Each request method copies its fields into a key-sorted map and
 * passes the map's signature, together with the request object, to the network helper. It
 * registers this view model as the callback. getData then routes each reply by request code into
 * one of two LiveData fields, which a screen observes through the two getters.
 */
package com.privedex.tifit.ui.fragment.home.course;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.privedex.tifit.AppContext;
import com.privedex.tifit.net.NetWorkHelper;
import com.privedex.tifit.net.bean.ResponseBean;
import com.privedex.tifit.net.bean.input.CollectCourseRequest;
import com.privedex.tifit.net.bean.input.CourseDetailRequest;
import com.privedex.tifit.net.bean.output.CourseDetailResponse;
import com.privedex.tifit.ui.fragment.BaseViewModel;
import com.privedex.tifit.utils.HMACSHA256Util;
import com.privedex.tifit.utils.OtherUtils;
import com.privedex.tifit.utils.SharedPreferenceUtils;
import com.privedex.tifit.utils.ToastUtils;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * The type Course details view model.
 */
public class CourseDetailsViewModel extends BaseViewModel {
    /**
     * Holds the latest course detail body. LiveData.setValue must run on the main thread, so
     * getData has to be called there.
     */
    private MutableLiveData<CourseDetailResponse> responseMutableLiveData = new MutableLiveData<>();
    /**
     * True when the last collect reply had resp_code 0. False for any other code that still
     * counted as a success.
     */
    private MutableLiveData<Boolean> collect = new MutableLiveData<>();

    /**
     * Course detail.
     *
     * @param request the request
     */
    public void courseDetail (CourseDetailRequest request){
        // TreeMap orders keys by ascending String order, so the signature input does not depend on
        // insertion order. The three values mirror fields of the request sent alongside.
        SortedMap<String, String> param = new TreeMap<>();
        param.put("session_id",request.getSession_id());
        param.put("timestamp",String.valueOf(request.getTimestamp()));
        param.put("course_id",request.getCourse_id());
        getNetHelper().courseDetail(HMACSHA256Util.get_signature(param), request, this);
    }

    /**
     * Course collect state.
     *
     * @param course_id the course id
     * @param operFlag  the oper flag
     */
    public void courseCollectState(String course_id,String operFlag){
        SortedMap<String,String> param = new TreeMap<>();
        // The session id is read from preferences twice: once for the map and once for the
        // request. The timestamp string is read once and reused, so map and request carry the same
        // value. Long.parseLong throws NumberFormatException if the string is not numeric.
        param.put("session_id",SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        String timestamp = OtherUtils.getCurrentTimeStamp();
        param.put("timestamp",timestamp);
        param.put("course_id",course_id);
        param.put("oper_flag",operFlag);
        CollectCourseRequest request = new CollectCourseRequest();
        request.setCourse_id(course_id);
        request.setOper_flag(operFlag);
        request.setSession_id(SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        request.setTimestamp(Long.parseLong(timestamp));
        getNetHelper().collectCourse(HMACSHA256Util.get_signature(param) , request , this);
    }

    /**
     * The course detail request delivers course details and the course collect request reports the
     * result of a collect toggle. Any other code that succeeds is ignored silently.
     */
    @Override
    public void getData(ResponseBean responseBean, int requestCode) {
        // super.getData runs before mIsRequestSuccess is read.
        super.getData(responseBean, requestCode);
        if (mIsRequestSuccess){
            switch (requestCode){
                case NetWorkHelper.CONSTANT_REQUEST_CODE_COURSE_DETAIL:
                    // The cast expects the detail request code to carry a CourseDetailResponse
                    // body. Any other body type throws ClassCastException.
                    responseMutableLiveData.setValue((CourseDetailResponse) responseBean.getData());
                    break;
                case NetWorkHelper.CONSTANT_REQUEST_CODE_COURSE_COLLECT:
                    collect.setValue(responseBean.getResp_code() == 0);
                    break;
            }
        }else {
            // Any failed request, whatever its code, shows the same failure toast and leaves both
            // LiveData values unchanged.
            ToastUtils.show("数据请求失败！");
        }
    }

    /**
     * Gets course detail.
     *
     * @return the course detail
     */
    public LiveData<CourseDetailResponse> getCourseDetail(){
        return responseMutableLiveData;
    }

    /**
     * Gets collect state.
     *
     * @return the collect state
     */
    public LiveData<Boolean> getCollectState(){
        return collect;
    }
}

/*
 * Builds signed requests for filtered course lists, filter categories and course collect toggles,
 * and publishes each reply into its own LiveData. Each request method puts its parameters into a
 * key-sorted map and signs that map. It then passes the signature, the request and this model, as
 * the callback, to the network helper. Replies return through getData, which fills detail, second
 * or collect; these are exposed through the three getters.
 */
package com.privedex.tifit.ui.fragment.home.course;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.privedex.tifit.AppContext;
import com.privedex.tifit.net.NetWorkHelper;
import com.privedex.tifit.net.bean.ResponseBean;
import com.privedex.tifit.net.bean.input.CollectCourseRequest;
import com.privedex.tifit.net.bean.input.FilterCourseRequest;
import com.privedex.tifit.net.bean.output.ProjectCourseDetailResponse;
import com.privedex.tifit.net.bean.output.SecondTypeResponse;
import com.privedex.tifit.ui.fragment.BaseViewModel;
import com.privedex.tifit.utils.HMACSHA256Util;
import com.privedex.tifit.utils.OtherUtils;
import com.privedex.tifit.utils.SharedPreferenceUtils;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Sends signed course requests and exposes their results as LiveData; getData sorts replies by
 * request code.
 */
public class ItemCourseViewModel extends BaseViewModel {
    /**
     * Holds the latest course list, replaced as a whole on each successful filter reply.
     */
    private MutableLiveData<List<ProjectCourseDetailResponse>> detail = new MutableLiveData<>();
    private MutableLiveData<SecondTypeResponse> second = new MutableLiveData<>();
    /**
     * True after a collect request is answered with response code 0, false for any other code.
     */
    private MutableLiveData<Boolean> collect = new MutableLiveData<>();
    public void getFilterCourseList(FilterCourseRequest filterCourseRequest) {
        // TreeMap keeps its keys sorted, so the signature is computed over the same parameter
        // order whatever order they are added in.
        SortedMap<String, String> map = new TreeMap<>();
        map.put("session_id", filterCourseRequest.getSession_id());
        map.put("timestamp", filterCourseRequest.getTimestamp());
        map.put("page_size", String.valueOf(filterCourseRequest.getPage_size()));
        map.put("page_no", String.valueOf(filterCourseRequest.getPage_no()));
        map.put("oper_flag", String.valueOf(filterCourseRequest.getOper_flag()));
        map.put("order_id", String.valueOf(filterCourseRequest.getOrder_id()));
        // Each optional flag enters the signed map only when it is set, so a null flag is left out
        // of the signature.
        if(filterCourseRequest.getClass_flag() != null){
            map.put("class_flag", filterCourseRequest.getClass_flag());
        }
        if(filterCourseRequest.getAppliance_flag() != null){
            map.put("appliance_flag", filterCourseRequest.getAppliance_flag());
        }
        if(filterCourseRequest.getDiffi_flag() != null){
            map.put("diffi_flag", filterCourseRequest.getDiffi_flag());
        }
        if(filterCourseRequest.getBody_flag() != null){
            map.put("body_flag", filterCourseRequest.getBody_flag());
        }
        getNetHelper().getFilterCourse(HMACSHA256Util.get_signature(map), filterCourseRequest, this);
    }

    public void sendFilter(){
        // One timestamp string is both signed and, parsed to a long, sent, so the two carry the
        // same value; the string must be all digits or Long.parseLong throws.
        String timeStamp = OtherUtils.getCurrentTimeStamp();
        SortedMap<String, String> map = new TreeMap<>();
        map.put("session_id", SharedPreferenceUtils.get(AppContext.getInstance(),"session_id",""));
        map.put("timestamp", timeStamp);
        getNetHelper()
                .getSecondFilter(
                        HMACSHA256Util.get_signature(map),
                        SharedPreferenceUtils.get(AppContext.getInstance(),"session_id",""),
                        Long.parseLong(timeStamp),
                        this);
    }

    public void courseCollectState(String courseId,String operFlag){
        SortedMap<String, String> map = new TreeMap<>();
        map.put("session_id", SharedPreferenceUtils.get(AppContext.getInstance(),"session_id",""));
        // As in sendFilter, the same timestamp goes into the signed map and into the request body;
        // for example, "123" is signed as that text and sent as the long 123.
        String timestamp = OtherUtils.getCurrentTimeStamp();
        map.put("timestamp", timestamp);
        map.put("course_id", courseId);
        map.put("oper_flag", operFlag);
        CollectCourseRequest collectCourseRequest = new CollectCourseRequest();
        collectCourseRequest.setCourse_id(courseId);
        collectCourseRequest.setOper_flag(operFlag);
        collectCourseRequest.setSession_id(SharedPreferenceUtils.get(AppContext.getInstance(),"session_id",""));
        collectCourseRequest.setTimestamp(Long.parseLong(timestamp));
        getNetHelper().collectCourse(HMACSHA256Util.get_signature(map), collectCourseRequest, this);
    }

    @Override
    public void getData(ResponseBean responseBean, int requestCode) {
        // The base class handles the reply first; if mIsRequestSuccess is false afterwards, no
        // LiveData changes and observers keep the last value.
        super.getData(responseBean, requestCode);
        if (!mIsRequestSuccess) {
            return;
        }
        switch (requestCode) {
            case NetWorkHelper.CONSTANT_REQUEST_CODE_COURSE_PROJECT_COURSE_FILTER: {
                // setValue must run on the main thread, so replies have to arrive there; the cast
                // is unchecked, so a wrong element type only shows up when observers read the
                // items.
                detail.setValue((List<ProjectCourseDetailResponse>) responseBean.getData());
                break;
            }
            case NetWorkHelper.CONSTANT_REQUEST_CODE_SECOND_FILTER:{
                second.setValue((SecondTypeResponse) responseBean.getData());
                break;
            }
            case NetWorkHelper.CONSTANT_REQUEST_CODE_COURSE_COLLECT:{
                // Response code 0 counts as success; for example, code 1 publishes false.
                if (responseBean.getResp_code() == 0){
                    collect.setValue(true);
                }else {
                    collect.setValue(false);
                }
                break;
            }
        }
    }

    /**
     * Unlike the other two getters, this one returns the mutable type, so callers can also set the
     * list directly.
     */
    public MutableLiveData<List<ProjectCourseDetailResponse>> getDetail() {
        return detail;
    }

    public LiveData<SecondTypeResponse> getSecond() {
        return second;
    }

    public LiveData<Boolean> getCollectState() {
        return collect;
    }
}

/*
 * Sends the signed course-list and delete requests for ItemMyCourseFragment and turns their
 * responses into LiveData. Each request builds a TreeMap of the signed parameters, hashes it with
 * HMACSHA256Util and passes the signature, the same values and this view model to NetWorkHelper;
 * getData then sorts responses by request code. List responses fill fav_course and the course
 * field, then post 1 to mIsSuccessRequest, and the fragment reacts by reading course. Delete
 * responses only set delete.
 */
package com.privedex.tifit.ui.fragment.mine;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.privedex.tifit.AppContext;
import com.privedex.tifit.net.NetWorkHelper;
import com.privedex.tifit.net.bean.ResponseBean;
import com.privedex.tifit.net.bean.input.CollectCourseRequest;
import com.privedex.tifit.net.bean.input.CourseDetailRequest;
import com.privedex.tifit.net.bean.output.ItemMyCourseResponse;
import com.privedex.tifit.ui.fragment.BaseViewModel;
import com.privedex.tifit.utils.HMACSHA256Util;
import com.privedex.tifit.utils.OtherUtils;
import com.privedex.tifit.utils.SharedPreferenceUtils;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class ItemMyCourseViewModel extends BaseViewModel {

    /**
     * Last list response, read by the fragment through getCourseListData; null until the first
     * list arrives.
     */
    private List<ItemMyCourseResponse> course;
    /**
     * Request status for the fragment: 1 after a list response, and -1 once the fragment has
     * handled it.
     */
    private MutableLiveData<Integer> mIsSuccessRequest = new MutableLiveData<>();
    private MutableLiveData<List<ItemMyCourseResponse>> fav_course = new MutableLiveData<>();
    private MutableLiveData<List<ItemMyCourseResponse>> his_course = new MutableLiveData<>();
    private MutableLiveData<Boolean> delete = new MutableLiveData<>();

    /**
     * 收藏、历史
     *
     * @param course_type
     */
    public void getCourse(int course_type, int page_size, int page_no) {
        // The timestamp string is signed as-is and parsed to a long for the request, so both carry
        // the same value.
        String tsStr = OtherUtils.getCurrentTimeStamp();
        // A sorted map hands the parameters to the signing helper in ascending key order.
        SortedMap<String, String> map = new TreeMap<>();
        map.put("session_id", SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        map.put("timestamp", tsStr);
        map.put("page_size", String.valueOf(page_size));
        map.put("page_no", String.valueOf(page_no));
        // Types other than TYPE_COLLECT and TYPE_HISTORY send no request, so no response and no
        // state change follow.
        switch (course_type) {
            case ItemMyCourseFragment.TYPE_COLLECT:
                getNetHelper().favoriteCourse(HMACSHA256Util.get_signature(map), SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""), page_size, page_no, Long.parseLong(tsStr), this);
                break;
            case ItemMyCourseFragment.TYPE_HISTORY:
                getNetHelper().historyCourse(HMACSHA256Util.get_signature(map), SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""), page_size, page_no, Long.parseLong(tsStr), this);
                break;
        }
    }

    /**
     * 删除历史课程
     *
     * @param course_id
     */
    public void deleteCourse(String course_id) {
        String tsStr = OtherUtils.getCurrentTimeStamp();
        SortedMap<String, String> map = new TreeMap<>();
        map.put("session_id", SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        map.put("timestamp", tsStr);
        map.put("course_id", course_id);
        CourseDetailRequest request = new CourseDetailRequest();
        request.setCourse_id(course_id);
        request.setSession_id(SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        request.setTimestamp(Long.parseLong(tsStr));
        // The signed map and the request body carry the same course_id, session_id and timestamp.
        getNetHelper().historyDel(HMACSHA256Util.get_signature(map), request, this);

    }

    /**
     * 删除收藏课程
     *
     * @param course_id
     */
    public void deleteCollectState(String course_id) {
        SortedMap<String, String> map = new TreeMap<>();
        map.put("session_id", SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        String currentTimeStamp = OtherUtils.getCurrentTimeStamp();
        map.put("timestamp", currentTimeStamp);
        map.put("course_id", course_id);
        // The value 2 goes into both the signed map and the request body.
        map.put("oper_flag", String.valueOf(2));
        CollectCourseRequest request = new CollectCourseRequest();
        request.setCourse_id(course_id);
        request.setOper_flag(String.valueOf(2));
        request.setSession_id(SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        request.setTimestamp(Long.parseLong(currentTimeStamp));
        getNetHelper().collectCourse(HMACSHA256Util.get_signature(map), request, this);
    }

    @Override
    public void getData(ResponseBean data, int requestCode) {
        super.getData(data, requestCode);
        // Nothing is published unless the inherited mIsRequestSuccess is true after super.getData.
        if (!mIsRequestSuccess) {
            return;
        }
        boolean isNeedNotify = true;
        switch (requestCode) {
            // Favorite and history lists share one path; course is set before mIsSuccessRequest
            // below because the fragment reads it as soon as state 1 arrives.
            case NetWorkHelper.CONSTANT_REQUEST_CODE_COURSE_FAV:
            case NetWorkHelper.CONSTANT_REQUEST_CODE_COURSE_HISTORY:
                fav_course.setValue((List<ItemMyCourseResponse>) data.getData());
                course = (List<ItemMyCourseResponse>) data.getData();
                break;
            case NetWorkHelper.CONSTANT_REQUEST_CODE_COURSE_COLLECT:
            case NetWorkHelper.CONSTANT_REQUEST_CODE_COURSE_HISTORY_DEL:
                // True only for resp_code 0; the list status is left alone so a delete does not
                // cause an append.
                delete.setValue(data.getResp_code() == 0);
                isNeedNotify = false;
                break;
            default:
                isNeedNotify = false;
                break;
        }
        if (isNeedNotify) {
            // The early return already handled a false flag, so this always posts 1.
            mIsSuccessRequest.setValue(mIsRequestSuccess ? 1 : 0);
        }
    }

    public LiveData<Boolean> getDelete() {
        return delete;
    }

    public LiveData<List<ItemMyCourseResponse>> getCourseData() {
        return fav_course;
    }

    public List<ItemMyCourseResponse> getCourseListData() {
        return course;
    }

    public MutableLiveData<Integer> getIsSuccessRequest() {
        return mIsSuccessRequest;
    }

    /**
     * Called by the fragment with -1 after it has handled a result.
     */
    public void setIsSuccessRequest(int i) {
        mIsSuccessRequest.setValue(i);
    }


}

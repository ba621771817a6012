/*
 * Builds signed requests for the mirror-control training flow and turns the replies into LiveData
 * that screens observe. Each public request method fills a TreeMap with the fields to sign and
 * passes it to HMACSHA256Util.get_signature. It then hands the signature, the payload and this
 * object as callback to the net helper. Replies come back through getData, which routes them by
 * request code into one field each: booleans for upload, feedback and exit-reason sending, and
 * response objects for clock-in and the two option lists. Request methods return nothing, so
 * callers must observe the matching getter.
 */
package com.privedex.tifit.ui.fragment.connect.control;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.privedex.tifit.AppContext;
import com.privedex.tifit.net.NetWorkHelper;
import com.privedex.tifit.net.bean.ResponseBean;
import com.privedex.tifit.net.bean.input.CourseExitRequest;
import com.privedex.tifit.net.bean.input.CourseFeedBackRequest;
import com.privedex.tifit.net.bean.input.UploadDataRequest;
import com.privedex.tifit.net.bean.output.ClockInResponse;
import com.privedex.tifit.net.bean.output.ExitReasonResponse;
import com.privedex.tifit.ui.fragment.BaseViewModel;
import com.privedex.tifit.utils.HMACSHA256Util;
import com.privedex.tifit.utils.OtherUtils;
import com.privedex.tifit.utils.SharedPreferenceUtils;
import com.privedex.tifit.utils.ToastUtils;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 镜控
 */
public class MirrorControlViewModel extends BaseViewModel {
    /**
     * Set from getData for CONSTANT_REQUEST_CODE_UPLOAD_DATA; true means the server replied with
     * resp_code 0.
     */
    private MutableLiveData<Boolean> upLoad = new MutableLiveData<>();
    /**
     * Set by getData for CONSTANT_REQUEST_CODE_TRAIN_EXIT_REASON: true only when resp_code is 0,
     * so a resp_code of 1 gives false.
     */
    private MutableLiveData<Boolean> sendExitTrain = new MutableLiveData<>();
    /**
     * Result for CONSTANT_REQUEST_CODE_COURSE_FEEDBACK, exposed as getFeedBack, with the same
     * resp_code 0 rule as sendExitTrain.
     */
    private MutableLiveData<Boolean> feedback = new MutableLiveData<>();
    /**
     * Option list from getExit, set only on a successful CONSTANT_REQUEST_CODE_SPORT_EXIT reply.
     */
    private MutableLiveData<ExitReasonResponse> exit = new MutableLiveData<>();
    /**
     * Option list from getFeedExit, set only on a successful CONSTANT_REQUEST_CODE_SPORT_FEED
     * reply; it is kept apart from exit so the two lists never overwrite each other.
     */
    private MutableLiveData<ExitReasonResponse> feed = new MutableLiveData<>();
    /**
     * Mediator rather than plain MutableLiveData, though only setValue is used here; it holds the
     * clock-in result for CONSTANT_REQUEST_CODE_WEEK_CARD.
     */
    private MediatorLiveData<ClockInResponse> mPunchData = new MediatorLiveData<>();

    /*****
     * 打卡
     */
    public void sendPunchRequest() {
        // A TreeMap keeps its keys in alphabetical order, so the signed input is session_id then
        // timestamp whatever order put is called in.
        SortedMap<String, String> signature = new TreeMap<>();
        signature.put("session_id", SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        String currentTimeStamp = OtherUtils.getCurrentTimeStamp();
        signature.put("timestamp", currentTimeStamp);
        String sign = HMACSHA256Util.get_signature(signature);
        // The timestamp string that was signed is parsed to long and sent, so a non-numeric value
        // from getCurrentTimeStamp would throw NumberFormatException here. The session id is read
        // again and is empty when none is stored.
        getNetHelper().getWeekCard(sign, SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""), Long.parseLong(currentTimeStamp), this);
    }

    /**
     * Returned as MediatorLiveData, so callers get the mediator type rather than a read-only
     * LiveData.
     */
    public MediatorLiveData<ClockInResponse> getPunchData() {
        return mPunchData;
    }

    /*****
     * 训练数据上传
     */

    public void upLoad(UploadDataRequest uploadDataRequest) {
        // Every signed value comes from the request itself, not from stored preferences; sorted,
        // the keys run course_id, course_kcal, course_length, session_id, timestamp.
        SortedMap<String, String> signature = new TreeMap<>();
        signature.put("session_id", uploadDataRequest.getSession_id());
        signature.put("timestamp", String.valueOf(uploadDataRequest.getTimestamp()));
        signature.put("course_length", String.valueOf(uploadDataRequest.getCourse_length()));
        signature.put("course_kcal", String.valueOf(uploadDataRequest.getCourse_kcal()));
        signature.put("course_id", uploadDataRequest.getCourse_id());
        String sign = HMACSHA256Util.get_signature(signature);
        // The result arrives as CONSTANT_REQUEST_CODE_UPLOAD_DATA and is read through getUpLoad.
        getNetHelper().uploadSportData(sign, uploadDataRequest, this);
    }

    /**
     * Signs session, timestamp, feedback text, course id and act name; result arrives as
     * CONSTANT_REQUEST_CODE_COURSE_FEEDBACK.
     */
    public void feedBack(CourseFeedBackRequest courseFeedBackRequest) {
        SortedMap<String, String> signature = new TreeMap<>();
        signature.put("session_id", courseFeedBackRequest.getSession_id());
        signature.put("timestamp", String.valueOf(courseFeedBackRequest.getTimestamp()));
        signature.put("user_feedback", courseFeedBackRequest.getUser_feedback());
        signature.put("course_id", courseFeedBackRequest.getCourse_id());
        signature.put("act_name", courseFeedBackRequest.getAct_name());
        String sign = HMACSHA256Util.get_signature(signature);
        getNetHelper().courseFeedBack(sign, courseFeedBackRequest, this);
    }


    /*****
     * 发送训练结束的理由
     */
    public void sendExitTrainReason(CourseExitRequest request) {
        // Result arrives as CONSTANT_REQUEST_CODE_TRAIN_EXIT_REASON and is exposed through
        // getExitReasonState.
        SortedMap<String, String> signature = new TreeMap<>();
        // Only four fields are signed here, and the timestamp is taken from the request rather
        // than the current time.
        signature.put("session_id", request.getSession_id());
        signature.put("timestamp", String.valueOf(request.getTimestamp()));
        signature.put("exit_cause", request.getExit_cause());
        signature.put("course_id", request.getCourse_id());
        String sign = HMACSHA256Util.get_signature(signature);
        getNetHelper().sendExit(sign, request, this);
    }

    /*****
     * 获取训练结束原因选项
     * @param orderType 选项类型
     */
    public void getExit(String orderType) {
        // Same order_type string is signed and passed to the request; result arrives as
        // CONSTANT_REQUEST_CODE_SPORT_EXIT.
        SortedMap<String, String> signature = new TreeMap<>();
        // The timestamp is fetched once before the map is filled, so one value serves both signing
        // and the request.
        String currentTimeStamp = OtherUtils.getCurrentTimeStamp();
        signature.put("session_id", SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        signature.put("timestamp", currentTimeStamp);
        signature.put("order_type", orderType);
        String sign = HMACSHA256Util.get_signature(signature);
        getNetHelper().getExitData(sign, SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""), orderType
                , Long.parseLong(currentTimeStamp), this);
    }

    /**
     * Identical signing to getExit but a different endpoint; result arrives as
     * CONSTANT_REQUEST_CODE_SPORT_FEED into feed.
     */
    public void getFeedExit(String orderType) {
        SortedMap<String, String> signature = new TreeMap<>();
        String currentTimeStamp = OtherUtils.getCurrentTimeStamp();
        signature.put("session_id", SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        signature.put("timestamp", currentTimeStamp);
        signature.put("order_type", orderType);
        String sign = HMACSHA256Util.get_signature(signature);
        // As in getExit, the signed timestamp string and the long that is sent both come from the
        // one currentTimeStamp value.
        getNetHelper().getFeedData(sign, SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""), orderType
                , Long.parseLong(currentTimeStamp), this);
    }

    /*****
     * 数据返回
     * @param baseResponse 返回数据
     * @param requestCode 请求码
     */
    @Override
    public void getData(ResponseBean baseResponse, int requestCode) {
        // super.getData is called first, and the inherited mIsRequestSuccess flag is read only
        // after it.
        super.getData(baseResponse, requestCode);
        // On failure every request code shows the toast, but only the upload code also pushes
        // false; observers of the other LiveData receive nothing.
        if (!mIsRequestSuccess) {
            ToastUtils.show("数据请求失败！");
            if (requestCode == NetWorkHelper.CONSTANT_REQUEST_CODE_UPLOAD_DATA) {
                upLoad.setValue(false);
            }
        } else {
            // Request codes not listed are ignored; each code maps to one LiveData.
            switch (requestCode) {
                case NetWorkHelper.CONSTANT_REQUEST_CODE_TRAIN_EXIT_REASON:
                    sendExitTrain.setValue(baseResponse.getResp_code() == 0);
                    break;
                case NetWorkHelper.CONSTANT_REQUEST_CODE_WEEK_CARD:
                    // Each cast assumes the payload type for its code, so a different data type
                    // would throw ClassCastException.
                    mPunchData.setValue((ClockInResponse) baseResponse.getData());
                    break;
                case NetWorkHelper.CONSTANT_REQUEST_CODE_COURSE_FEEDBACK:
                    feedback.setValue(baseResponse.getResp_code() == 0);
                    break;
                case NetWorkHelper.CONSTANT_REQUEST_CODE_SPORT_FEED:
                    feed.setValue((ExitReasonResponse) baseResponse.getData());
                    break;
                case NetWorkHelper.CONSTANT_REQUEST_CODE_SPORT_EXIT:
                    exit.setValue((ExitReasonResponse) baseResponse.getData());
                    break;
                case NetWorkHelper.CONSTANT_REQUEST_CODE_UPLOAD_DATA:
                    upLoad.setValue(baseResponse.getResp_code() == 0);
                    break;
            }
        }
    }

    /**
     * Typed as LiveData, so callers observe the value without reaching the setters.
     */
    public LiveData<Boolean> getUpLoad() {
        return upLoad;
    }

    public LiveData<Boolean> getFeedBack() {
        return feedback;
    }

    public LiveData<Boolean> getExitReasonState() {
        return sendExitTrain;
    }

    public LiveData<ExitReasonResponse> getExitData() {
        return exit;
    }

    public LiveData<ExitReasonResponse> getFeedData() {
        return feed;
    }
}

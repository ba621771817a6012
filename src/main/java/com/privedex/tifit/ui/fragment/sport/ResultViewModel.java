/*
 * Signs a course evaluation, sends it, and publishes whether the server accepted it. sendEva
 * builds the signature from the request's fields and hands it, the request and this view model as
 * callback to the network helper. The answer later arrives in getData, which publishes the outcome
 * through evaluationState.
 */
package com.privedex.tifit.ui.fragment.sport;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.privedex.tifit.net.NetWorkHelper;
import com.privedex.tifit.net.bean.ResponseBean;
import com.privedex.tifit.net.bean.input.CourseEvaluationRequest;
import com.privedex.tifit.ui.fragment.BaseViewModel;
import com.privedex.tifit.utils.HMACSHA256Util;
import com.privedex.tifit.utils.LogUtils;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 训练结果-课程评价viewModel
 */
public class ResultViewModel extends BaseViewModel {
    /**
     * Holds the latest evaluation outcome, written only by getData; it holds no value until the
     * first evaluation answer arrives.
     */
    private MutableLiveData<Boolean> evaluationState = new MutableLiveData<>();

    /**
     * 课程评价。Optional fields are signed only when set, because Gson leaves null
     * fields out of the body.
     */
    public void sendEva(CourseEvaluationRequest request) {
        // TreeMap keeps the keys in alphabetical order, so the signed string does not depend on
        // the order of the put calls.
        SortedMap<String, String> params = new TreeMap<>();
        params.put("session_id", request.getSession_id());
        // Numeric fields are signed as their String.valueOf text, so this text must match what the
        // body carries for the same field.
        params.put("timestamp", String.valueOf(request.getTimestamp()));
        params.put("course_id", request.getCourse_id());
        params.put("course_kcal", String.valueOf(request.getCourse_kcal()));
        params.put("course_length", String.valueOf(request.getCourse_length()));
        if (request.getFeel() != null) {
            params.put("feel", String.valueOf(request.getFeel()));
        }
        if (request.getCoach_grade() != null) {
            params.put("coach_grade", String.valueOf(request.getCoach_grade()));
        }
        if (request.getUser_feedback() != null) {
            params.put("user_feedback", request.getUser_feedback());
        }
        String sign = HMACSHA256Util.get_signature(params);
        getNetHelper().userEvaluation(sign, request, this);
    }

    public LiveData<Boolean> getEvaluationState() {
        return evaluationState;
    }

    @Override
    public void getData(ResponseBean data, int requestCode) {
        // The base class sees the answer before mIsRequestSuccess is read below.
        super.getData(data, requestCode);
        // Answers with any other request code are left to the base class and change nothing here.
        if (requestCode == NetWorkHelper.CONSTANT_REQUEST_CODE_COURSE_EVALUATION) {
            // true only when the server accepted the evaluation
            evaluationState.setValue(mIsRequestSuccess);
            // The response code is logged only on failure, and only when a response object came
            // back.
            if (!mIsRequestSuccess && data != null) {
                LogUtils.e("返回码 " + data.getResp_code());
            }
        }
    }
}

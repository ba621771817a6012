/*
 * Carries the course id, the operation flag, the session id and a timestamp for the collect or
 * uncollect request, each stored under its snake_case JSON key. Only setters exist, so the fields
 * are read by Gson through reflection.
 */
package com.privedex.tifit.net.bean.input;

import com.google.gson.annotations.SerializedName;

/**
 * 收藏课程
 */
public class CollectCourseRequest {

    @SerializedName("course_id")
    private String course_id;

    /**
     * 1 收藏，2 取消收藏
     */
    @SerializedName("oper_flag")
    private String oper_flag;

    @SerializedName("session_id")
    private String session_id;

    @SerializedName("timestamp")
    private long timestamp;

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setOper_flag(String oper_flag) {
        this.oper_flag = oper_flag;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}

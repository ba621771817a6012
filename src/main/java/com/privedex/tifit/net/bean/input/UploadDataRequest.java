/*
 * Reports a finished course as a Gson-mapped bean holding the session id, course id,
 * course_length, course_kcal and timestamp, each behind a plain getter and setter.
 */
package com.privedex.tifit.net.bean.input;

import com.google.gson.annotations.SerializedName;

/**
 * 上传数据
 */
public class UploadDataRequest {
    @SerializedName("session_id")
    private String session_id;

    @SerializedName("course_id")
    private String course_id;

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public int getCourse_length() {
        return course_length;
    }

    public void setCourse_length(int course_length) {
        this.course_length = course_length;
    }

    public int getCourse_kcal() {
        return course_kcal;
    }

    public void setCourse_kcal(int course_kcal) {
        this.course_kcal = course_kcal;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Both figures are primitive ints, so any the caller leaves unset are sent as 0 rather than
     * omitted, and nothing here checks their sign or range.
     */
    @SerializedName("course_length")
    private int course_length;

    @SerializedName("course_kcal")
    private int course_kcal;

    /**
     * A long, so an unset timestamp is sent as 0.
     */
    @SerializedName("timestamp")
    private long timestamp;

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }
}

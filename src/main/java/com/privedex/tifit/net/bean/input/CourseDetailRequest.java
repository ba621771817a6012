/*
 * Holds a course id, a session id and a timestamp that Gson writes under course_id, session_id and
 * timestamp; the class comment names two uses, a GET query and a request body. Unset strings stay
 * null and the timestamp stays 0.
 */
package com.privedex.tifit.net.bean.input;

import com.google.gson.annotations.SerializedName;

/**
 * 课程详情（GET 参数）/ 删除历史课程（请求体）
 */
public class CourseDetailRequest {

    @SerializedName("course_id")
    private String course_id;

    @SerializedName("session_id")
    private String session_id;

    @SerializedName("timestamp")
    private long timestamp;

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}

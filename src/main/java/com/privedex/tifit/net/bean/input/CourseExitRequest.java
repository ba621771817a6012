/*
 * Holds the session id, timestamp, exit cause and course id sent when a course is left, each
 * mapped by @SerializedName to its JSON key. These are plain getter and setter pairs and nothing
 * is checked, so a cause or id that is never set stays null.
 */
package com.privedex.tifit.net.bean.input;

import com.google.gson.annotations.SerializedName;

/**
 * 退出课程的原因
 */
public class CourseExitRequest {

    @SerializedName("session_id")
    private String session_id;

    @SerializedName("timestamp")
    private long timestamp;

    /**
     * Free-form String; no length or content check is made here.
     */
    @SerializedName("exit_cause")
    private String exit_cause;

    @SerializedName("course_id")
    private String course_id;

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

    public String getExit_cause() {
        return exit_cause;
    }

    public void setExit_cause(String exit_cause) {
        this.exit_cause = exit_cause;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }
}

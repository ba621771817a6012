/*
 * A Gson-mapped bean for feedback on a course, pairing the session and course ids with the
 * feedback text and an act_name string; each field has a plain getter and setter.
 */
package com.privedex.tifit.net.bean.input;

import com.google.gson.annotations.SerializedName;

public class CourseFeedBackRequest {
    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getUser_feedback() {
        return user_feedback;
    }

    public void setUser_feedback(String user_feedback) {
        this.user_feedback = user_feedback;
    }

    @SerializedName("session_id")
    private String session_id;

    @SerializedName("user_feedback")
    private String user_feedback;

    @SerializedName("course_id")
    private String course_id;

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getAct_name() {
        return act_name;
    }

    public void setAct_name(String act_name) {
        this.act_name = act_name;
    }

    @SerializedName("act_name")
    private String act_name;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * A primitive long, unlike the boxed Long used by several sibling request beans, so this
     * timestamp is 0 until set and is never left out of the JSON.
     */
    @SerializedName("timestamp")
    private long timestamp;
}

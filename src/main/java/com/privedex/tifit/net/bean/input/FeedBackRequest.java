/*
 * Holds a session id, a timestamp and the user's feedback text for the feedback request,
 * serialized under session_id, timestamp and user_feedback. There are only getters and setters,
 * and the feedback text is passed through as given, with no trimming or length check.
 */
package com.privedex.tifit.net.bean.input;

import com.google.gson.annotations.SerializedName;

/**
 * 意见反馈
 */
public class FeedBackRequest {

    @SerializedName("session_id")
    private String session_id;

    @SerializedName("timestamp")
    private long timestamp;

    @SerializedName("user_feedback")
    private String user_feedback;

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

    public String getUser_feedback() {
        return user_feedback;
    }

    public void setUser_feedback(String user_feedback) {
        this.user_feedback = user_feedback;
    }
}

/*
 * Carries a nickname to be checked, together with the session id and timestamp, as a Gson-mapped
 * bean of three private fields with plain accessors.
 */
package com.privedex.tifit.net.bean.input;

import com.google.gson.annotations.SerializedName;

/**
 * 检查昵称
 */
public class CheckNameRequest {
    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    @SerializedName("session_id")
    private String session_id;

    /**
     * A boxed Long, so a request built without setTimestamp has a null timestamp instead of 0.
     */
    @SerializedName("timestamp")
    private Long timestamp;

    @SerializedName("user_nickname")
    private String user_nickname;

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}

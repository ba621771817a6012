/*
 * Holds only a session id and a timestamp, serialized under session_id and timestamp; per the
 * class comment it serves both the user-info query and the logout body.
 */
package com.privedex.tifit.net.bean.input;

import com.google.gson.annotations.SerializedName;

/**
 * 获取用户信息（GET 参数）/ 注销（请求体）
 */
public class GetUserInfoRequest {

    @SerializedName("session_id")
    private String session_id;

    @SerializedName("timestamp")
    private long timestamp;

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

/*
 * Holds the fields of a QQ account binding request as a plain bean whose private fields map to
 * snake_case JSON keys through Gson's SerializedName annotations. Callers fill it with the
 * setters, and Gson reads the fields directly, so the getters and setters are not on the JSON
 * path.
 */
package com.privedex.tifit.net.bean.input;

import com.google.gson.annotations.SerializedName;

/**
 * qq登录绑定请求对象
 */
public class BindQQRequest {
    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    @SerializedName("session_id")
    private String session_id;

    @SerializedName("user_nickname")
    private String user_nickname;

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    /**
     * A primitive int, so an unset gender is 0 rather than absent, and it is always written to
     * JSON.
     */
    @SerializedName("gender")
    private int gender;

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }


    @SerializedName("user_avatar_url")
    private String user_avatar_url;

    public String getUser_avatar_url() {
        return user_avatar_url;
    }

    public void setUser_avatar_url(String user_avatar_url) {
        this.user_avatar_url = user_avatar_url;
    }

    @SerializedName("qq_open_id")
    private String qq_open_id;

    public String getQq_open_id() {
        return qq_open_id;
    }

    public void setQq_open_id(String qq_open_id) {
        this.qq_open_id = qq_open_id;
    }

    @SerializedName("qq_union_id")
    private String qq_union_id;

    public String getQq_union_id() {
        return qq_union_id;
    }

    public void setQq_union_id(String qq_union_id) {
        this.qq_union_id = qq_union_id;
    }

    /**
     * A boxed Long, so it stays null until set, and Gson's default settings then leave the
     * timestamp key out of the output.
     */
    @SerializedName("timestamp")
    private Long timestamp;

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}

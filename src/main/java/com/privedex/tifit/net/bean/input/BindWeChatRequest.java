/*
 * Has the same shape as the QQ binding bean but carries the WeChat open and union ids. It is a
 * Gson-mapped bean whose private fields become snake_case JSON keys, filled through setters and
 * read by Gson straight from the fields, with no validation or derived values anywhere in it.
 */
package com.privedex.tifit.net.bean.input;

import com.google.gson.annotations.SerializedName;

/**
 * 微信登录绑定
 */
public class BindWeChatRequest {
    @SerializedName("session_id")
    private String session_id;

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    @SerializedName("user_nickname")
    private String user_nickname;

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    /**
     * An int, so it defaults to 0 when never set and is never omitted from the JSON, unlike the
     * String fields, which Gson's default settings drop while they are null.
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

    @SerializedName("wx_open_id")
    private String wx_open_id;

    public String getWx_open_id() {
        return wx_open_id;
    }

    public void setWx_open_id(String wx_open_id) {
        this.wx_open_id = wx_open_id;
    }

    @SerializedName("wx_union_id")
    private String wx_union_id;

    public String getWx_union_id() {
        return wx_union_id;
    }

    public void setWx_union_id(String wx_union_id) {
        this.wx_union_id = wx_union_id;
    }

    /**
     * A boxed Long, which is null until setTimestamp is called and is then omitted under Gson's
     * defaults.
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

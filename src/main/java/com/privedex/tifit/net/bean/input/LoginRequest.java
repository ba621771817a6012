/*
 * Holds the login fields: an auth type that selects the path, a mobile number with an SMS code, or
 * an open id, plus a timestamp. Which fields matter depends on auth_type, but the class does not
 * enforce this, so fields a path leaves unused simply stay null.
 */
package com.privedex.tifit.net.bean.input;

import com.google.gson.annotations.SerializedName;

/**
 * 登录（不加签）：手机号 + 验证码，或微信/QQ 授权
 */
public class LoginRequest {

    /**
     * 登录方式："1" 手机号，"2" 微信，"3" QQ
     */
    @SerializedName("auth_type")
    private String auth_type;

    /**
     * Paired with verify_code for auth type "1"; no format check is made here.
     */
    @SerializedName("mobile_number")
    private String mobile_number;

    /**
     * 短信验证码
     */
    @SerializedName("verify_code")
    private String verify_code;

    /**
     * 微信/QQ 的 openid
     */
    @SerializedName("open_id")
    private String open_id;

    @SerializedName("timestamp")
    private long timestamp;

    public String getAuth_type() {
        return auth_type;
    }

    public void setAuth_type(String auth_type) {
        this.auth_type = auth_type;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public String getVerify_code() {
        return verify_code;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}

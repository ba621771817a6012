/*
 * Holds the token, op_token and operator values returned by the one-key login SDK, plus a
 * timestamp, each under its snake_case JSON key. The class only stores and returns them, so the
 * three strings pass through unchanged and stay null if never set.
 */
package com.privedex.tifit.net.bean.input;

import com.google.gson.annotations.SerializedName;

/**
 * MobTech 一键登录（不加签），携带 SecVerify 返回的凭证
 */
public class MobTechRequest {

    @SerializedName("token")
    private String token;

    @SerializedName("op_token")
    private String op_token;

    /**
     * 运营商
     */
    @SerializedName("operator")
    private String operator;

    @SerializedName("timestamp")
    private long timestamp;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOp_token() {
        return op_token;
    }

    public void setOp_token(String op_token) {
        this.op_token = op_token;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}

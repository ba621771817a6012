/*
 * Carries a mobile number and a timestamp as Gson-mapped fields. Both are reference types, so each
 * stays null until set, and Gson's default settings then leave its key out of the JSON.
 */
package com.privedex.tifit.net.bean.input;

import com.google.gson.annotations.SerializedName;

public class VerifyRequest {
    public String getMobile_number() {
        return mobile_number;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    @SerializedName("timestamp")
    private Long timestamp;

    @SerializedName("mobile_number")
    private String mobile_number;
}

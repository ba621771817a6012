/*
 * Names the device to unbind by facility_id, alongside the session id and a timestamp, in a
 * Gson-mapped bean with plain accessors.
 */
package com.privedex.tifit.net.bean.input;

import com.google.gson.annotations.SerializedName;

/**
 * 解绑设备
 */
public class UnBindDeviceRequest {

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    @SerializedName("session_id")
    private String session_id;

    /**
     * Boxed, so it is null rather than 0 until setTimestamp runs.
     */
    @SerializedName("timestamp")
    private Long timestamp;

    /**
     * A string id; nothing in this class checks that it is non-null or non-empty.
     */
    @SerializedName("facility_id")
    private String facility_id;

    public String getFacility_id() {
        return facility_id;
    }

    public void setFacility_id(String facility_id) {
        this.facility_id = facility_id;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}

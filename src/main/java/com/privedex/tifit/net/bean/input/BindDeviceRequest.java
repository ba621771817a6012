/*
 * Body of the bind-device request, serialized by Gson under the snake_case names: the session and
 * a timestamp, plus the device's type, name and id. Every field except soft_version has both a
 * getter and a setter.
 */
package com.privedex.tifit.net.bean.input;

import com.google.gson.annotations.SerializedName;

/**
 * 绑定设备
 */
public class BindDeviceRequest {

    /**
     * String fields left unset stay null, and Gson omits null fields from the JSON by default.
     */
    @SerializedName("session_id")
    private String session_id;

    /**
     * A primitive long, so it is serialized as 0 when unset.
     */
    @SerializedName("timestamp")
    private long timestamp;

    /**
     * 1 镜子，2 器械
     */
    @SerializedName("facility_type")
    private int facility_type;

    @SerializedName("facility_name")
    private String facility_name;

    @SerializedName("facility_id")
    private String facility_id;

    /**
     * Never set by the app, so it stays null and is left out of the JSON and the signature.
     */
    @SerializedName("soft_version")
    private String soft_version;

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

    public int getFacility_type() {
        return facility_type;
    }

    /**
     * Values are stored as given, with no check against the 1 and 2 listed for the field.
     */
    public void setFacility_type(int facility_type) {
        this.facility_type = facility_type;
    }

    public String getFacility_name() {
        return facility_name;
    }

    public void setFacility_name(String facility_name) {
        this.facility_name = facility_name;
    }

    public String getFacility_id() {
        return facility_id;
    }

    public void setFacility_id(String facility_id) {
        this.facility_id = facility_id;
    }

    public String getSoft_version() {
        return soft_version;
    }
}

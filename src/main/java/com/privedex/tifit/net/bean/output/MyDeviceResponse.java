/*
 * Holds the fields Gson parses from one device entry in a JSON reply, each bound to its key
 * through @SerializedName.
 */
package com.privedex.tifit.net.bean.output;

import com.google.gson.annotations.SerializedName;

public class MyDeviceResponse {

    @SerializedName("facility_name")
    private String facility_name;
    @SerializedName("facility_id")
    private String facility_id;
    @SerializedName("soft_version")
    private String soft_version;
    /**
     * facility_type is the only int field, so a missing key leaves it 0, which callers cannot tell
     * apart from a sent 0. The three String fields stay null instead.
     */
    @SerializedName("facility_type")
    private int facility_type;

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

    public void setSoft_version(String soft_version) {
        this.soft_version = soft_version;
    }

    public int getFacility_type() {
        return facility_type;
    }

    public void setFacility_type(int facility_type) {
        this.facility_type = facility_type;
    }
}

/*
 * Holds four lists that Gson parses from one JSON reply, each under its own key, all with
 * FirstTypeResponse.FirstType as the element type. Gson builds each list independently, so one can
 * be null when its key is missing while the others are filled.
 */
package com.privedex.tifit.net.bean.output;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SecondTypeResponse {

    /**
     * Because every list here uses FirstType, any change to that class's fields or keys changes
     * how all four lists parse.
     */
    @SerializedName("class_flag")
    private List<FirstTypeResponse.FirstType> class_flag;
    @SerializedName("diffi_flag")
    private List<FirstTypeResponse.FirstType> diffi_flag;
    @SerializedName("appliance_flag")
    private List<FirstTypeResponse.FirstType> appliance_flag;
    @SerializedName("body_flag")
    private List<FirstTypeResponse.FirstType> body_flag;

    public List<FirstTypeResponse.FirstType> getClass_flag() {
        return class_flag;
    }

    public void setClass_flag(List<FirstTypeResponse.FirstType> class_flag) {
        this.class_flag = class_flag;
    }

    public List<FirstTypeResponse.FirstType> getDiffi_flag() {
        return diffi_flag;
    }

    public void setDiffi_flag(List<FirstTypeResponse.FirstType> diffi_flag) {
        this.diffi_flag = diffi_flag;
    }

    public List<FirstTypeResponse.FirstType> getAppliance_flag() {
        return appliance_flag;
    }

    public void setAppliance_flag(List<FirstTypeResponse.FirstType> appliance_flag) {
        this.appliance_flag = appliance_flag;
    }

    public List<FirstTypeResponse.FirstType> getBody_flag() {
        return body_flag;
    }

    public void setBody_flag(List<FirstTypeResponse.FirstType> body_flag) {
        this.body_flag = body_flag;
    }

}

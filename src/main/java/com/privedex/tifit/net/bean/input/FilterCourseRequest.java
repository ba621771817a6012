/*
 * Describes a course filter query as a Gson-mapped bean. It holds the string flags class_flag,
 * diffi_flag, appliance_flag, body_flag and oper_flag, plus order_id, page_size, page_no, the
 * session and the timestamp. It only holds state: callers set what they need, and the rest keep
 * their defaults.
 */
package com.privedex.tifit.net.bean.input;

import com.google.gson.annotations.SerializedName;

public class FilterCourseRequest {
    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    @SerializedName("session_id")
    private String session_id;

    public String getClass_flag() {
        return class_flag;
    }

    public void setClass_flag(String class_flag) {
        this.class_flag = class_flag;
    }

    public String getDiffi_flag() {
        return diffi_flag;
    }

    public void setDiffi_flag(String diffi_flag) {
        this.diffi_flag = diffi_flag;
    }

    public String getAppliance_flag() {
        return appliance_flag;
    }

    public void setAppliance_flag(String appliance_flag) {
        this.appliance_flag = appliance_flag;
    }

    public String getBody_flag() {
        return body_flag;
    }

    public void setBody_flag(String body_flag) {
        this.body_flag = body_flag;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @SerializedName("class_flag")
    private String class_flag;

    @SerializedName("diffi_flag")
    private String diffi_flag;

    @SerializedName("appliance_flag")
    private String appliance_flag;

    @SerializedName("body_flag")
    private String body_flag;

    /**
     * Unlike most sibling requests, the timestamp here is a String, so callers convert the time to
     * text themselves before setting it.
     */
    @SerializedName("timestamp")
    private String timestamp;

    /**
     * Returns 1 unless setOrder_id has changed it, because the field is initialized to 1.
     */
    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    //默认为1
    @SerializedName("order_id")
    private int  order_id = 1;

    public String getOper_flag() {
        return oper_flag;
    }

    public void setOper_flag(String oper_flag) {
        this.oper_flag = oper_flag;
    }


    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public int getPage_no() {
        return page_no;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    @SerializedName("oper_flag")
    private String oper_flag;

    /**
     * page_size and page_no are ints that default to 0, unlike order_id, so paging values must be
     * set explicitly whenever 0 is not what the request should carry.
     */
    @SerializedName("page_size")
    private int page_size;

    @SerializedName("page_no")
    private int page_no;

}

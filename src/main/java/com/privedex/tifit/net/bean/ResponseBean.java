/*
 * Generic reply envelope that Gson fills with a result code and a payload of type T. Gson builds
 * it through the empty constructor, so field initializers run before any JSON values are applied.
 */
package com.privedex.tifit.net.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 接口返回数据
 *
 * @param <T> data 的类型
 */
public class ResponseBean<T> {

    /**
     * 0 表示成功；没有返回体时保持 -1
     */
    @SerializedName("resp_code")
    private int resp_code = -1;

    @SerializedName("data")
    private T data;

    public ResponseBean() {
    }

    public int getResp_code() {
        return resp_code;
    }

    public void setResp_code(int resp_code) {
        this.resp_code = resp_code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

/*
 * Message for the ISocketTransfer channel: a fixed code plus a map from integer keys to string
 * values. Senders fill the map through getData, which returns the live map itself.
 */
package com.privedex.tifit.entity.mirror;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * SocketInfo 只针对 MirrorInfo 进行发送
 *
 */
public class SocketInfo {

    /**
     * 类型
     */
    @SerializedName("code")
    private final int code;

    /**
     * 数据源
     */
    @SerializedName("data")
    private final Map<Integer, String> data = new HashMap<>();

    public SocketInfo(int code) {
        this.code = code;
    }

    public Map<Integer, String> getData() {
        return data;
    }

    public int getCode() {
        return code;
    }
}

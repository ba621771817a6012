/*
 * Holds one sleep segment that Gson writes under the names time, minutes and status; in this class
 * the fields are assigned only in the constructor and have no accessors.
 */
package com.privedex.tifit.database.wristwatch;

import com.google.gson.annotations.SerializedName;

/**
 * 一段睡眠：开始时间、时长和状态（1 深睡，2 浅睡，3 清醒）
 */
public class SleepDayData {
    //开始时间 HH:mm
    @SerializedName("time")
    private String time;
    //时长，分钟
    @SerializedName("minutes")
    private int minutes;
    //睡眠状态
    @SerializedName("status")
    private int status;

    public SleepDayData(String time, int minutes, int status) {
        this.time = time;
        this.minutes = minutes;
        this.status = status;
    }
}

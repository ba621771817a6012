/*
 * Models one wristband measurement both as a JSON object through Gson and as a MeasureData table
 * row through MeasureDataDao_Impl. The value fields are kept as strings, and getStamp turns the
 * time string into a number. Gson skips the transient fields id, isLoad and uid, yet they are
 * columns that the DAO stores and reads.
 */
package com.privedex.tifit.database.wristwatch;

import com.google.gson.annotations.SerializedName;

/**
 * 手环单次测量数据（表 MeasureData）
 */
public class MeasureData {
    /**
     * 0 means not yet stored; the DAO's insert turns id 0 into a newly assigned rowid.
     */
    private transient long id;
    //测量值
    @SerializedName("value")
    private String value;
    //最大值
    @SerializedName("max_value")
    private String max_value;
    //最小值
    @SerializedName("min_value")
    private String min_value;
    //平均值
    @SerializedName("avg_value")
    private String avg_value;
    //数据类型
    @SerializedName("type")
    private int type;
    //测量时间，毫秒时间戳
    @SerializedName("time")
    private String time;
    //是否已上传
    private transient boolean isLoad;
    //用户id
    private transient String uid;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getMax_value() {
        return max_value;
    }

    public void setMax_value(String max_value) {
        this.max_value = max_value;
    }

    public String getMin_value() {
        return min_value;
    }

    public void setMin_value(String min_value) {
        this.min_value = min_value;
    }

    public String getAvg_value() {
        return avg_value;
    }

    public void setAvg_value(String avg_value) {
        this.avg_value = avg_value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * 测量时间戳；time 为空或不是数字时为 0
     */
    public long getStamp() {
        // Parses the string on each call. "12345" gives 12345, while null, "abc" or "12.5" give 0,
        // because there is nothing to parse or parsing fails.
        try {
            return time == null ? 0 : Long.parseLong(time);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Rows where this is false are the ones the DAO's unload queries return.
     */
    public boolean isLoad() {
        return isLoad;
    }

    public void setLoad(boolean load) {
        isLoad = load;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Includes the transient fields, so the printed text differs from the JSON form.
        return "MeasureData{" +
                "id=" + id +
                ", value='" + value + '\'' +
                ", max_value='" + max_value + '\'' +
                ", min_value='" + min_value + '\'' +
                ", avg_value='" + avg_value + '\'' +
                ", type=" + type +
                ", time='" + time + '\'' +
                ", isLoad=" + isLoad +
                ", uid='" + uid + '\'' +
                '}';
    }
}

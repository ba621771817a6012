/*
 * Holds one day of wristwatch statistics (steps, sleep, heart rate, blood oxygen, blood pressure)
 * as a Gson-mapped record; fields marked transient are left out of the JSON. Per-reading values
 * come in through addHrc, addPressure and addOxygen, which update running sums and counts and
 * recompute the average, minimum and maximum on each call. The per-hour lists and the sleep list
 * are kept as JSON text: each list getter decodes a fresh copy, and each list setter encodes it
 * back. The sums and counts are transient, so after the object is rebuilt from JSON they restart
 * at zero, while the stored min and max values carry over.
 */
package com.privedex.tifit.database.wristwatch;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.privedex.tifit.utils.OtherUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 记录手表各项数据统计
 */
public class DayData {
    //表示时间，日、周、月、年
    public static final int DAY = 1;
    public static final int WEEK = 2;
    public static final int MONTH = 3;
    public static final int YEAR = 4;

    public @interface StatisticsType {}

    /**
     * Transient, so Gson neither writes nor reads it; it is set only through setId.
     */
    private transient long id;
    //一天总步数
    @SerializedName("stepNumber")
    private long stepNumber;
    //日期
    @SerializedName("date")
    private String date;
    //一天的睡眠数据
    @SerializedName("sleepData")
    public String sleepData;
    //轻睡眠时长
    @SerializedName("lightSleep")
    private int lightSleep;
    //深睡眠时长
    @SerializedName("deepSleep")
    private int deepSleep;
    //其他睡眠时长
    @SerializedName("soberSleep")
    private int soberSleep;
    //睡眠时长
    @SerializedName("sleepDuration")
    private int sleepDuration;

    //平均心率
    @SerializedName("avgHrc")
    private int avgHrc;
    //最高心率
    @SerializedName("maxHrc")
    private int maxHrc;
    //最低心率
    @SerializedName("minHrc")
    private int minHrc = Integer.MAX_VALUE;
    //平均血氧
    @SerializedName("avgOxygen")
    private int avgOxygen;
    //最高血氧
    @SerializedName("maxOxygen")
    private int maxOxygen;
    //最低血氧
    @SerializedName("minOxygen")
    private int minOxygen = Integer.MAX_VALUE;
    //平均血压
    @SerializedName("avgPressure")
    private String avgPressure;
    //最高血压
    @SerializedName("maxPressure")
    private String maxPressure = "0/0";
    //最低血压
    @SerializedName("minPressure")
    private String minPressure = Integer.MAX_VALUE + "/" + Integer.MAX_VALUE;

    //每小时心率集合
    @SerializedName("hrc")
    public String hrc;
    //每小时血氧集合
    @SerializedName("oxygen")
    public String oxygen;
    //每小时血压集合
    @SerializedName("pressure")
    public String pressure;
    //每小时步数集合
    @SerializedName("step")
    public String step;

    //用户id
    private transient String uid;
    //该天数据是否已上传
    private transient boolean isLoad;

    /**
     * These running totals exist only in this instance and are never serialized, so each average
     * covers only the readings added to this object.
     */
    private transient int sumHrc;       //总心率
    private transient int numHrc;       //心率条数
    private transient int sumOxygen;    //总血氧
    private transient int numOxygen;    //血氧条数
    private transient int sumSbp;       //总收缩压
    private transient int numSbp;       //收缩压条数
    private transient int sumDbp;       //总舒张压
    private transient int numDbp;       //舒张压条数

    /** 累加一次心率，得出一天最高最低和平均心率 */
    public void addHrc(int hrc) {
        // The compound assignment adds to the sum before dividing, and the pre-increment keeps the
        // divisor at least 1. Integer division truncates, e.g. 70 then 75 gives 145 / 2 = 72.
        avgHrc = (sumHrc += hrc) / (++numHrc);
        // minHrc starts at Integer.MAX_VALUE, so the first reading always becomes the minimum;
        // with no readings it stays MAX_VALUE.
        minHrc = Math.min(minHrc, hrc);
        maxHrc = Math.max(maxHrc, hrc);
    }

    /** 根据一天的血压，得出一天最高最低和平均血压 */
    public void addPressure(int sbp, int dbp) {
        sumSbp += sbp;
        numSbp++;
        sumDbp += dbp;
        numDbp++;
        // Both averages are truncated separately and joined as "sbp/dbp", e.g. 120/80 then 131/85
        // gives "125/82".
        avgPressure = sumSbp / numSbp + "/" + sumDbp / numDbp;
        // Parsing needs maxPressure and minPressure each to hold two integers separated by "/";
        // any other text set through the setters makes split or parseInt throw here.
        String[] max = maxPressure.split("/");
        int maxSbp = Integer.parseInt(max[0]);
        int maxDbp = Integer.parseInt(max[1]);
        String[] min = minPressure.split("/");
        int minSbp = Integer.parseInt(min[0]);
        int minDbp = Integer.parseInt(min[1]);
        // Systolic is compared first and diastolic only breaks ties, e.g. with max "120/80",
        // 120/85 replaces it but 118/95 does not. Starting from "0/0", the first positive reading
        // always wins.
        if(sbp > maxSbp || sbp == maxSbp && dbp > maxDbp) maxPressure = sbp + "/" +dbp;
        // minPressure starts at MAX_VALUE/MAX_VALUE, so the first reading always becomes the
        // minimum by the same systolic-then-diastolic rule.
        if(sbp < minSbp || sbp == minSbp && dbp < minDbp) minPressure = sbp + "/" +dbp;
    }

    /** 累加一次血氧，得出一天最高最低和平均血氧 */
    public void addOxygen(int oxygen) {
        // Same running average as addHrc: sum first, then the pre-incremented count, with
        // truncating division.
        avgOxygen = (sumOxygen += oxygen) / (++numOxygen);
        minOxygen = Math.min(minOxygen, oxygen);
        maxOxygen = Math.max(maxOxygen, oxygen);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Builds a new Gson and decodes sleepData on every call; Gson returns null when sleepData is
     * null. Edits to the returned list do not reach the field unless passed to setSleep_data.
     */
    public List<SleepDayData> getSleep_data() {
        Gson gson = new Gson();
        Type type = new TypeToken<List<SleepDayData>>(){}.getType();
        return gson.fromJson(sleepData, type);
    }

    /**
     * Replaces sleepData with the encoded list, which getSleep_data later decodes.
     */
    public void setSleep_data(List<SleepDayData> sleep_data) {
        sleepData = OtherUtils.toJson(sleep_data);
    }

    /**
     * Each element is a map of string keys to string values; the list is decoded anew each call,
     * so it must be passed back to setHrc to persist changes.
     */
    public List<HashMap<String, String>> getHrc() {
        Gson gson = new Gson();
        Type type = new TypeToken<List<HashMap<String, String>>>(){}.getType();
        return gson.fromJson(hrc, type);
    }

    public void setHrc(List<HashMap<String, String>> hrc) {
        this.hrc = OtherUtils.toJson(hrc);
    }

    /**
     * Decoded the same way as getHrc; a null oxygen string yields null.
     */
    public List<HashMap<String, String>> getOxygen() {
        Gson gson = new Gson();
        Type type = new TypeToken<List<HashMap<String, String>>>(){}.getType();
        return gson.fromJson(oxygen, type);
    }

    public void setOxygen(List<HashMap<String, String>> oxygen) {
        this.oxygen = OtherUtils.toJson(oxygen);
    }

    /**
     * Decoded the same way as getHrc, from the pressure JSON text.
     */
    public List<HashMap<String, String>> getPressure() {
        Gson gson = new Gson();
        Type type = new TypeToken<List<HashMap<String, String>>>(){}.getType();
        return gson.fromJson(pressure, type);
    }

    public void setPressure(List<HashMap<String, String>> pressure) {
        this.pressure = OtherUtils.toJson(pressure);
    }

    /**
     * Transient like uid, so upload state is not part of the JSON.
     */
    public boolean isLoad() {
        return isLoad;
    }

    public void setLoad(boolean load) {
        isLoad = load;
    }

    /**
     * Decoded the same way as getHrc, from the step JSON text.
     */
    public List<HashMap<String, String>> getStep() {
        Gson gson = new Gson();
        Type type = new TypeToken<List<HashMap<String, String>>>(){}.getType();
        return gson.fromJson(step, type);
    }

    public void setStep(List<HashMap<String, String>> step) {
        this.step = OtherUtils.toJson(step);
    }

    public long getStepNumber() {
        return stepNumber;
    }

    public void setStepNumber(long stepNumber) {
        this.stepNumber = stepNumber;
    }

    public String getSleepData() {
        return sleepData;
    }

    public void setSleepData(String sleepData) {
        this.sleepData = sleepData;
    }

    public int getLightSleep() {
        return lightSleep;
    }

    public void setLightSleep(int lightSleep) {
        this.lightSleep = lightSleep;
    }

    public int getDeepSleep() {
        return deepSleep;
    }

    public void setDeepSleep(int deepSleep) {
        this.deepSleep = deepSleep;
    }

    public int getSoberSleep() {
        return soberSleep;
    }

    public void setSoberSleep(int soberSleep) {
        this.soberSleep = soberSleep;
    }

    public int getSleepDuration() {
        return sleepDuration;
    }

    public void setSleepDuration(int sleepDuration) {
        this.sleepDuration = sleepDuration;
    }

    public int getAvgHrc() {
        return avgHrc;
    }

    public void setAvgHrc(int avgHrc) {
        this.avgHrc = avgHrc;
    }

    public int getMaxHrc() {
        return maxHrc;
    }

    public void setMaxHrc(int maxHrc) {
        this.maxHrc = maxHrc;
    }

    public int getMinHrc() {
        return minHrc;
    }

    public void setMinHrc(int minHrc) {
        this.minHrc = minHrc;
    }

    public int getAvgOxygen() {
        return avgOxygen;
    }

    public void setAvgOxygen(int avgOxygen) {
        this.avgOxygen = avgOxygen;
    }

    public int getMaxOxygen() {
        return maxOxygen;
    }

    public void setMaxOxygen(int maxOxygen) {
        this.maxOxygen = maxOxygen;
    }

    public int getMinOxygen() {
        return minOxygen;
    }

    public void setMinOxygen(int minOxygen) {
        this.minOxygen = minOxygen;
    }

    public String getAvgPressure() {
        return avgPressure;
    }

    public void setAvgPressure(String avgPressure) {
        this.avgPressure = avgPressure;
    }

    public String getMaxPressure() {
        return maxPressure;
    }

    public void setMaxPressure(String maxPressure) {
        this.maxPressure = maxPressure;
    }

    public String getMinPressure() {
        return minPressure;
    }

    public void setMinPressure(String minPressure) {
        this.minPressure = minPressure;
    }

    /**
     * This String overload stores the given text as-is, with no parsing; the List overload encodes
     * instead. A malformed string only fails later, when getHrc decodes it.
     */
    public void setHrc(String hrc) {
        this.hrc = hrc;
    }

    public void setOxygen(String oxygen) {
        this.oxygen = oxygen;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public void setStep(String step) {
        this.step = step;
    }

    /**
     * Prints the transient id, uid and isLoad too, but not the running sums and counts.
     */
    @Override
    public String toString() {
        return "DayData{" +
                "id=" + id +
                ", stepNumber=" + stepNumber +
                ", date='" + date + '\'' +
                ", sleepData='" + sleepData + '\'' +
                ", lightSleep=" + lightSleep +
                ", deepSleep=" + deepSleep +
                ", soberSleep=" + soberSleep +
                ", sleepDuration=" + sleepDuration +
                ", avgHrc=" + avgHrc +
                ", maxHrc=" + maxHrc +
                ", minHrc=" + minHrc +
                ", avgOxygen=" + avgOxygen +
                ", maxOxygen=" + maxOxygen +
                ", minOxygen=" + minOxygen +
                ", avgPressure='" + avgPressure + '\'' +
                ", maxPressure='" + maxPressure + '\'' +
                ", minPressure='" + minPressure + '\'' +
                ", hrc='" + hrc + '\'' +
                ", oxygen='" + oxygen + '\'' +
                ", pressure='" + pressure + '\'' +
                ", step='" + step + '\'' +
                ", uid=" + uid +
                ", isLoad=" + isLoad +
                '}';
    }
}

/*
 * Course record that Gson fills from JSON and that passes between Android components as a
 * Parcelable. Most fields are plain getters and setters, but two are stored as strings and
 * converted on access. isCollect holds "Y" or "N" behind boolean accessors. trainLink holds a JSON
 * array that getTrainLink parses into TrainData items and setTrainLink(List) serialises back. The
 * Parcel constructor and writeToParcel must list the fields in the same order and types.
 */
package com.privedex.tifit.entity.mirror;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.privedex.tifit.utils.OtherUtils;

import java.util.List;

/**
 * 课程信息
 */
public class CourseData implements Parcelable {

    /**
     * Public no-argument constructor for building an empty course and filling it through setters;
     * the Parcel constructor is private and only CREATOR calls it.
     */
    public CourseData() {
    }

    /**
     * 课程介绍
     */
    @SerializedName("courseIntroduce")
    private String courseIntroduce;

    /**
     * 教练ID
     */
    @SerializedName("coachId")
    private int coachId;

    /**
     * 设备ID
     */
    @SerializedName("deviceId")
    private int deviceId;

    /**
     * 训练时长 分钟
     */
    @SerializedName("duration")
    private int duration;

    /**
     * 教练名称
     */
    @SerializedName("coachName")
    private String coachName;

    /**
     * 课程名称
     */
    @SerializedName("courseName")
    private String courseName;

    /**
     * level等级:初级
     */
    @SerializedName("level")
    private int level;

    /**
     * 教练简介
     */
    @SerializedName("coachIntroduce")
    private String coachIntroduce;

    /**
     * 需要的器械
     */
    @SerializedName("instrument")
    private String instrument;

    /**
     * 消耗卡路里
     */
    @SerializedName("calories")
    private int calories;

    /**
     * 是否收藏,Y,N
     */
    @SerializedName("isCollect")
    private String isCollect;

    /**
     * 课程封面
     */
    @SerializedName("image")
    private String image;

    /**
     * 教练封面
     */
    @SerializedName("avatar")
    private String avatar;

    /**
     * 课程视频
     */
    @SerializedName("video")
    private String video;

    /**
     * 训练内容,JSON字符串
     */
    @SerializedName("trainLink")
    private String trainLink;

    /**
     * 观看次数
     */
    @SerializedName("watchCount")
    private int watchCount;

    /**
     * 预览视频
     */
    @SerializedName("previewVideo")
    private String previewVideo;

    /**
     * Reads the fields in exactly the sequence writeToParcel writes them. Strings and ints are
     * interleaved, so inserting or reordering a field on only one side shifts every later value
     * and mixes readInt with string data.
     */
    private CourseData(Parcel in) {
        courseIntroduce = in.readString();
        coachId = in.readInt();
        deviceId = in.readInt();
        duration = in.readInt();
        coachName = in.readString();
        courseName = in.readString();
        level = in.readInt();
        coachIntroduce = in.readString();
        instrument = in.readString();
        calories = in.readInt();
        isCollect = in.readString();
        image = in.readString();
        avatar = in.readString();
        video = in.readString();
        trainLink = in.readString();
        watchCount = in.readInt();
        previewVideo = in.readString();
    }

    /**
     * This order is the contract for the private Parcel constructor. trainLink travels as its raw
     * JSON string and isCollect as its "Y"/"N" string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(courseIntroduce);
        dest.writeInt(coachId);
        dest.writeInt(deviceId);
        dest.writeInt(duration);
        dest.writeString(coachName);
        dest.writeString(courseName);
        dest.writeInt(level);
        dest.writeString(coachIntroduce);
        dest.writeString(instrument);
        dest.writeInt(calories);
        dest.writeString(isCollect);
        dest.writeString(image);
        dest.writeString(avatar);
        dest.writeString(video);
        dest.writeString(trainLink);
        dest.writeInt(watchCount);
        dest.writeString(previewVideo);
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable framework looks this up to rebuild courses; newArray returns an array of
     * nulls.
     */
    public static final Parcelable.Creator<CourseData> CREATOR = new Parcelable.Creator<CourseData>() {
        @Override
        public CourseData createFromParcel(Parcel in) {
            return new CourseData(in);
        }

        @Override
        public CourseData[] newArray(int size) {
            return new CourseData[size];
        }
    };

    public String getCourseIntroduce() {
        return courseIntroduce;
    }

    public void setCourseIntroduce(String courseIntroduce) {
        this.courseIntroduce = courseIntroduce;
    }

    public int getCoachId() {
        return coachId;
    }

    public void setCoachId(int coachId) {
        this.coachId = coachId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getCoachName() {
        return coachName;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getCoachIntroduce() {
        return coachIntroduce;
    }

    public void setCoachIntroduce(String coachIntroduce) {
        this.coachIntroduce = coachIntroduce;
    }

    public String getInstrument() {
        return instrument;
    }

    public void setInstrument(String instrument) {
        this.instrument = instrument;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    /**
     * Only the exact string "Y" counts as collected; "N", null, "y" or any other value reads as
     * false.
     */
    public boolean getIsCollect() {
        return "Y".equals(isCollect);
    }

    /**
     * Stores the boolean in the string form, so true becomes "Y" and false becomes "N".
     */
    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect ? "Y" : "N";
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * Parses trainLink on every call and returns a new list each time. Editing that list changes
     * nothing stored, so changes must go back through setTrainLink. A null trainLink makes Gson
     * return null rather than an empty list.
     */
    public List<TrainData> getTrainLink() {
        return new Gson().fromJson(trainLink, new TypeToken<List<TrainData>>() {
        }.getType());
    }

    /**
     * Replaces the stored string with the JSON from OtherUtils.toJson, which is what getTrainLink
     * and writeToParcel use from then on.
     */
    public void setTrainLink(List<TrainData> list) {
        trainLink = OtherUtils.toJson(list);
    }

    /**
     * One training step inside the trainLink JSON array, mapped by Gson from the keys "sort",
     * "title" and "time"; the Java field for "sort" is named mSort.
     */
    public static class TrainData {
        @SerializedName("sort")
        private int mSort;
        @SerializedName("title")
        private String title;
        @SerializedName("time")
        private int time;

        public int getSort() {
            return mSort;
        }

        public void setSort(int sort) {
            mSort = sort;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }

    /**
     * This String overload stores the raw value unchanged, so a value other than "Y" or "N" can be
     * stored, and getIsCollect then treats it as false.
     */
    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    /**
     * This overload stores the JSON text without checking it; malformed JSON only shows up when
     * getTrainLink parses it.
     */
    public void setTrainLink(String trainLink) {
        this.trainLink = trainLink;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }

    public String getPreviewVideo() {
        return previewVideo;
    }

    public void setPreviewVideo(String previewVideo) {
        this.previewVideo = previewVideo;
    }
}

/*
 * Holds one course entry parsed from JSON by Gson, with each field bound to its JSON key through
 * @SerializedName, and lets Android pass it between components as a Parcelable. Gson fills the
 * fields on a fresh instance. On the Parcel path, writeToParcel runs on the sending side and
 * CREATOR.createFromParcel hands the Parcel to the protected constructor on the receiving side.
 * Both Parcel methods walk the same sixteen fields in the same order, and that shared order is all
 * that ties a written Parcel to its read-back.
 */
package com.privedex.tifit.net.bean.output;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ItemMyCourseResponse implements Parcelable {

    @SerializedName("course_id")
    private String course_id;
    @SerializedName("course_name")
    private String course_name;
    @SerializedName("course_brief_img_url")
    private String course_brief_img_url;
    @SerializedName("course_preview_url")
    private String course_preview_url;
    @SerializedName("course_thumb_img_url")
    private String course_thumb_img_url;
    /**
     * The int fields here stay 0 when their key is absent from the JSON, and the String fields
     * stay null, so a missing value reads the same as a sent 0 or null.
     */
    @SerializedName("course_length")
    private int course_length;
    @SerializedName("course_kcal")
    private int course_kcal;
    @SerializedName("course_dod")
    private String course_dod;
    @SerializedName("coach_name")
    private String coach_name;
    @SerializedName("coach_id")
    private String coach_id;
    @SerializedName("coach_brief_img_url")
    private String coach_brief_img_url;
    @SerializedName("course_brief_txt")
    private String course_brief_txt;
    @SerializedName("recommend_bg_url")
    private String recommend_bg_url;
    @SerializedName("appilance_type")
    private int appilance_type;
    @SerializedName("isfavorite")
    private int isfavorite;
    /**
     * The explicit 0 equals the Java default for int, so a reply without finish_count reads back 0
     * either way.
     */
    @SerializedName("finish_count")
    private int finish_count = 0;

    /**
     * No-argument constructor, used to build an empty instance that setters then fill.
     */
    public ItemMyCourseResponse() {

    }

    /**
     * Rebuilds an instance by reading values back in exactly the order writeToParcel wrote them. A
     * Parcel stores no field names, so one readInt where a String was written, or one skipped
     * read, shifts every later field. A new field must go at the same position in both methods.
     */
    protected ItemMyCourseResponse(Parcel in) {
        course_id = in.readString();
        course_name = in.readString();
        course_brief_img_url = in.readString();
        course_preview_url = in.readString();
        course_thumb_img_url = in.readString();
        // course_length and course_kcal are read with readInt, between the five URL and name
        // strings and course_dod, to match the two writeInt calls at the same position in
        // writeToParcel.
        course_length = in.readInt();
        course_kcal = in.readInt();
        course_dod = in.readString();
        coach_name = in.readString();
        coach_id = in.readString();
        coach_brief_img_url = in.readString();
        course_brief_txt = in.readString();
        recommend_bg_url = in.readString();
        appilance_type = in.readInt();
        isfavorite = in.readInt();
        // finish_count is the last value written, so it must stay the last value read.
        finish_count = in.readInt();
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds instances.
     * createFromParcel delegates to the protected constructor, and newArray supplies typed arrays
     * for unparcelling arrays or lists of this type.
     */
    public static final Creator<ItemMyCourseResponse> CREATOR = new Creator<ItemMyCourseResponse>() {
        @Override
        public ItemMyCourseResponse createFromParcel(Parcel in) {
            return new ItemMyCourseResponse(in);
        }

        @Override
        public ItemMyCourseResponse[] newArray(int size) {
            return new ItemMyCourseResponse[size];
        }
    };

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getCourse_brief_img_url() {
        return course_brief_img_url;
    }

    public void setCourse_brief_img_url(String course_brief_img_url) {
        this.course_brief_img_url = course_brief_img_url;
    }

    public String getCourse_preview_url() {
        return course_preview_url;
    }

    public void setCourse_preview_url(String course_preview_url) {
        this.course_preview_url = course_preview_url;
    }

    public int getCourse_length() {
        return course_length;
    }

    public void setCourse_length(int course_length) {
        this.course_length = course_length;
    }

    public int getCourse_kcal() {
        return course_kcal;
    }

    public void setCourse_kcal(int course_kcal) {
        this.course_kcal = course_kcal;
    }

    public String getCourse_dod() {
        return course_dod;
    }

    public void setCourse_dod(String course_dod) {
        this.course_dod = course_dod;
    }

    public String getCoach_name() {
        return coach_name;
    }

    public void setCoach_name(String coach_name) {
        this.coach_name = coach_name;
    }

    public String getCoach_id() {
        return coach_id;
    }

    public void setCoach_id(String coach_id) {
        this.coach_id = coach_id;
    }

    public String getCoach_brief_img_url() {
        return coach_brief_img_url;
    }

    public void setCoach_brief_img_url(String coach_brief_img_url) {
        this.coach_brief_img_url = coach_brief_img_url;
    }

    public String getCourse_brief_txt() {
        return course_brief_txt;
    }

    public void setCourse_brief_txt(String course_brief_txt) {
        this.course_brief_txt = course_brief_txt;
    }

    public String getRecommend_bg_url() {
        return recommend_bg_url;
    }

    public void setRecommend_bg_url(String recommend_bg_url) {
        this.recommend_bg_url = recommend_bg_url;
    }

    public int getAppilance_type() {
        return appilance_type;
    }

    public void setAppilance_type(int appilance_type) {
        this.appilance_type = appilance_type;
    }

    public int getIsfavorite() {
        return isfavorite;
    }

    public void setIsfavorite(int isfavorite) {
        this.isfavorite = isfavorite;
    }

    public int getFinish_count() {
        return finish_count;
    }

    public void setFinish_count(int finish_count) {
        this.finish_count = finish_count;
    }

    public String getCourse_thumb_img_url() {
        return course_thumb_img_url;
    }

    public void setCourse_thumb_img_url(String course_thumb_img_url) {
        this.course_thumb_img_url = course_thumb_img_url;
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only case that needs the
     * CONTENTS_FILE_DESCRIPTOR flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all sixteen fields in the order the Parcel constructor reads them, and flags is never
     * consulted. writeString accepts null and the matching readString restores it, so unset String
     * fields survive the round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(course_id);
        dest.writeString(course_name);
        dest.writeString(course_brief_img_url);
        dest.writeString(course_preview_url);
        dest.writeString(course_thumb_img_url);
        dest.writeInt(course_length);
        dest.writeInt(course_kcal);
        dest.writeString(course_dod);
        dest.writeString(coach_name);
        dest.writeString(coach_id);
        dest.writeString(coach_brief_img_url);
        dest.writeString(course_brief_txt);
        dest.writeString(recommend_bg_url);
        dest.writeInt(appilance_type);
        dest.writeInt(isfavorite);
        dest.writeInt(finish_count);
    }
}

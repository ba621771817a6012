/*
 * Holds one course's details as Gson parses them from JSON, with getters, setters and a toString
 * that lists field values. Unlike ItemMyCourseResponse, appilance_type here is read from a JSON
 * array of strings rather than a single int, so the same key maps to different Java types in the
 * two classes.
 */
package com.privedex.tifit.net.bean.output;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProjectCourseDetailResponse {

    @SerializedName("course_id")
    private String course_id;
    @SerializedName("course_name")
    private String course_name;
    @SerializedName("course_cover_img_url")
    private String course_cover_img_url;
    @SerializedName("course_length")
    private int course_length;
    @SerializedName("course_kcal")
    private int course_kcal;
    @SerializedName("course_dod")
    private String course_dod;
    @SerializedName("coach_name")
    private String coach_name;
    /**
     * Gson builds this List from a JSON array. If the key is absent or null the field stays null,
     * so callers must check before iterating.
     */
    @SerializedName("appilance_type")
    private List<String> appilance_type;
    @SerializedName("isfavorite")
    private int isfavorite;
    /**
     * course_brief_img_url and course_cover_img_url come from separate keys, and neither falls
     * back to the other when missing.
     */
    @SerializedName("course_brief_img_url")
    private String course_brief_img_url;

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

    public String getCourse_brief_img_url() {
        return course_brief_img_url;
    }

    public void setCourse_brief_img_url(String course_brief_img_url) {
        this.course_brief_img_url = course_brief_img_url;
    }

    public String getCoach_name() {
        return coach_name;
    }

    public void setCoach_name(String coach_name) {
        this.coach_name = coach_name;
    }

    public List<String> getAppilance_type() {
        return appilance_type;
    }

    public void setAppilance_type(List<String> appilance_type) {
        this.appilance_type = appilance_type;
    }

    public int getIsfavorite() {
        return isfavorite;
    }

    public void setIsfavorite(int isfavorite) {
        this.isfavorite = isfavorite;
    }

    public String getCourse_cover_img_url() {
        return course_cover_img_url;
    }

    public void setCourse_cover_img_url(String course_cover_img_url) {
        this.course_cover_img_url = course_cover_img_url;
    }

    /**
     * Builds a one-line text dump, with String fields wrapped in single quotes and int fields
     * bare. Concatenation turns null fields into the text null, and the list prints through its
     * own toString, for example [a, b]. It covers nine of the ten fields, leaving out
     * course_cover_img_url.
     */
    @Override
    public String toString() {
        return "ProjectCourseDetailResponse{" +
                "course_id='" + course_id + '\'' +
                ", course_name='" + course_name + '\'' +
                ", course_length=" + course_length +
                ", course_kcal=" + course_kcal +
                ", course_dod='" + course_dod + '\'' +
                ", coach_name='" + coach_name + '\'' +
                ", appilance_type=" + appilance_type +
                ", isfavorite=" + isfavorite +
                ", course_brief_img_url='" + course_brief_img_url + '\'' +
                '}';
    }
}

/*
 * Holds one course topic as Gson reads it from JSON: id, name, text, image URL, a course count, a
 * colour value and the list of courses in the topic. It is a plain holder with getters and setters
 * and, unlike several of the other responses here, does not implement Parcelable, so it cannot be
 * written to a Parcel as it is.
 */
package com.privedex.tifit.net.bean.output;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceCourseResponse {

    /**
     * 课程主题id
     */
    @SerializedName("course_topic_id")
    private String course_topic_id;
    /**
     * 名称
     */
    @SerializedName("course_topic_name")
    private String course_topic_name;
    /**
     * 描述
     */
    @SerializedName("course_topic_txt")
    private String course_topic_txt;
    /**
     * 背景图
     */
    @SerializedName("course_topic_img_url")
    private String course_topic_img_url;
    /**
     * 课程数量
     */
    @SerializedName("course_count")
    private int course_count;
    /**
     * 主题颜色
     */
    @SerializedName("topic_theme_colour")
    private int topic_theme_colour;
    /**
     * 课程信息
     */
    @SerializedName("list_subject_info")
    private List<RecommendProjectResponse.RecommendProject> list_subject_info;

    /**
     * The elements reuse RecommendProjectResponse.RecommendProject, so a change to that nested
     * type also changes how this list is parsed.
     */
    public List<RecommendProjectResponse.RecommendProject> getList_subject_info() {
        return list_subject_info;
    }

    public void setList_subject_info(List<RecommendProjectResponse.RecommendProject> list_subject_info) {
        this.list_subject_info = list_subject_info;
    }

    public int getTopic_theme_colour() {
        return topic_theme_colour;
    }

    public void setTopic_theme_colour(int topic_theme_colour) {
        this.topic_theme_colour = topic_theme_colour;
    }

    public String getCourse_topic_id() {
        return course_topic_id;
    }

    public void setCourse_topic_id(String course_topic_id) {
        this.course_topic_id = course_topic_id;
    }

    public String getCourse_topic_name() {
        return course_topic_name;
    }

    public void setCourse_topic_name(String course_topic_name) {
        this.course_topic_name = course_topic_name;
    }

    public String getCourse_topic_txt() {
        return course_topic_txt;
    }

    public void setCourse_topic_txt(String course_topic_txt) {
        this.course_topic_txt = course_topic_txt;
    }

    public String getCourse_topic_img_url() {
        return course_topic_img_url;
    }

    public void setCourse_topic_img_url(String course_topic_img_url) {
        this.course_topic_img_url = course_topic_img_url;
    }

    /**
     * course_count is taken from the JSON as sent; nothing here ties it to the size of
     * list_subject_info, so the two can differ.
     */
    public int getCourse_count() {
        return course_count;
    }

    public void setCourse_count(int course_count) {
        this.course_count = course_count;
    }

}

/*
 * Read-only holder for one recommended course: id, name and image address, filled by Gson from
 * course_id, course_name and course_brief_img_url. No setters exist, so values only come from
 * parsing.
 */
package com.privedex.tifit.net.bean.output;

import com.google.gson.annotations.SerializedName;

/**
 * 首页推荐课程
 */
public class RecommendCourseResponse {

    @SerializedName("course_id")
    private String course_id;

    @SerializedName("course_name")
    private String course_name;

    @SerializedName("course_brief_img_url")
    private String course_brief_img_url;

    public String getCourse_id() {
        return course_id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public String getCourse_brief_img_url() {
        return course_brief_img_url;
    }
}

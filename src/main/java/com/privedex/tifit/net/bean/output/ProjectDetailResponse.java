/*
 * Holds a course topic's header fields as Gson parses them from JSON, plus its list of courses
 * under list_subject_info. That list uses RecommendProjectResponse.RecommendProject as its element
 * type, so the per-course keys Gson reads for it are those declared in that class. The nested
 * ProjectDetailList declares its own set of course fields with getters and setters.
 */
package com.privedex.tifit.net.bean.output;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProjectDetailResponse {

    @SerializedName("course_topic_id")
    private String course_topic_id;
    @SerializedName("course_topic_name")
    private String course_topic_name;
    @SerializedName("course_topic_txt")
    private String course_topic_txt;
    @SerializedName("course_topic_img_url")
    private String course_topic_img_url;
    /**
     * course_count is held as a String, so callers must parse it before doing arithmetic, and a
     * missing key leaves null rather than 0.
     */
    @SerializedName("course_count")
    private String course_count;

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

    public String getCourse_count() {
        return course_count;
    }

    public void setCourse_count(String course_count) {
        this.course_count = course_count;
    }

    /**
     * Declared after the accessors but parsed like any other field, since Gson matches by the key
     * list_subject_info wherever the field sits in the class. Each element becomes a
     * RecommendProject, so each element carries the keys declared there.
     */
    @SerializedName("list_subject_info")
    private List<RecommendProjectResponse.RecommendProject> list_subject_info;

    /**
     * Course entry with its own copies of the course keys. course_dod here is an int, whereas
     * RecommendProject, ItemMyCourseResponse and ProjectCourseDetailResponse store course_dod as a
     * String.
     */
    public static class ProjectDetailList {
        @SerializedName("course_id")
        private String course_id;
        @SerializedName("course_name")
        private String course_name;
        @SerializedName("course_length")
        private int course_length;
        @SerializedName("course_kcal")
        private int course_kcal;
        /**
         * Because course_dod is an int here, Gson throws on a non-numeric JSON string for this key
         * instead of storing it.
         */
        @SerializedName("course_dod")
        private int course_dod;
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

        public int getCourse_dod() {
            return course_dod;
        }

        public void setCourse_dod(int course_dod) {
            this.course_dod = course_dod;
        }

        public String getCourse_brief_img_url() {
            return course_brief_img_url;
        }

        public void setCourse_brief_img_url(String course_brief_img_url) {
            this.course_brief_img_url = course_brief_img_url;
        }
    }

}

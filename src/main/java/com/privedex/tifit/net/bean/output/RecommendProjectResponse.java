/*
 * Holds one recommended course topic as Gson parses it from JSON: topic-level text, image and
 * colour fields, plus a list of RecommendProject entries for the courses under that topic. The
 * nested RecommendProject type is also the element type of ProjectDetailResponse's
 * list_subject_info, so changing its fields or keys changes how both replies parse. Everything
 * here is plain storage with getters and setters.
 */
package com.privedex.tifit.net.bean.output;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendProjectResponse {

    @SerializedName("course_topic_id")
    private String course_topic_id;
    @SerializedName("course_topic_name")
    private String course_topic_name;
    @SerializedName("course_topic_txt")
    private String course_topic_txt;
    @SerializedName("course_topic_img_url")
    private String course_topic_img_url;
    /**
     * topic_colour_url is a String, while topic_theme_colour is an int that stays 0 when its key
     * is missing, which cannot be told apart from a sent 0.
     */
    @SerializedName("topic_colour_url")
    private String topic_colour_url;
    @SerializedName("topic_theme_colour")
    private int topic_theme_colour;
    /**
     * Gson fills this list from the JSON array under list_subject_info, creating one
     * RecommendProject per element. A missing key leaves the field null rather than an empty list.
     */
    @SerializedName("list_subject_info")
    private List<RecommendProject> list_subject_info;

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

    public String getTopic_colour_url() {
        return topic_colour_url;
    }

    public void setTopic_colour_url(String topic_colour_url) {
        this.topic_colour_url = topic_colour_url;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<RecommendProject> getList_subject_info() {
        return list_subject_info;
    }

    public void setList_subject_info(List<RecommendProject> list_subject_info) {
        this.list_subject_info = list_subject_info;
    }

    public int getTopic_theme_colour() {
        return topic_theme_colour;
    }

    public void setTopic_theme_colour(int topic_theme_colour) {
        this.topic_theme_colour = topic_theme_colour;
    }

    /**
     * Static nested class, so Gson can create its instances without an enclosing
     * RecommendProjectResponse. The same class also serves as the element type of
     * ProjectDetailResponse's course list.
     */
    public static class RecommendProject {
        @SerializedName("course_id")
        private String course_id;
        @SerializedName("course_name")
        private String course_name;
        @SerializedName("course_length")
        private int course_length;
        @SerializedName("course_kcal")
        private int course_kcal;
        /**
         * course_dod is a String in this type, unlike the int used for the same key in
         * ProjectDetailResponse.ProjectDetailList.
         */
        @SerializedName("course_dod")
        private String course_dod;
        @SerializedName("recommend_bg_url")
        private String recommend_bg_url;
        /**
         * The three image fields, recommend_bg_url, course_thumb_img_url and course_brief_img_url,
         * are each filled only from their own JSON key, with no fallback between them.
         */
        @SerializedName("course_thumb_img_url")
        private String course_thumb_img_url;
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

        public String getCourse_thumb_img_url() {
            return course_thumb_img_url;
        }

        public void setCourse_thumb_img_url(String course_thumb_img_url) {
            this.course_thumb_img_url = course_thumb_img_url;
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

        public String getRecommend_bg_url() {
            return recommend_bg_url;
        }

        public void setRecommend_bg_url(String recommend_bg_url) {
            this.recommend_bg_url = recommend_bg_url;
        }
    }

}

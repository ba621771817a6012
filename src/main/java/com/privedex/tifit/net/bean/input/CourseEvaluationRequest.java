/*
 * Bundles a course evaluation: the session, the course id, free-text feedback, two Integer ratings
 * and the length and kcal figures, mapped to JSON keys by Gson annotations. Every member is a
 * plain accessor pair around one field, and nothing is checked or computed here.
 */
package com.privedex.tifit.net.bean.input;

import com.google.gson.annotations.SerializedName;

public class CourseEvaluationRequest {

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getUser_feedback() {
        return user_feedback;
    }

    public void setUser_feedback(String user_feedback) {
        this.user_feedback = user_feedback;
    }

    @SerializedName("session_id")
    private String session_id;

    @SerializedName("user_feedback")
    private String user_feedback;

    @SerializedName("course_id")
    private String course_id;

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    /**
     * Integer rather than int, so feel and coach_grade can be left null, which Gson's default
     * settings omit from the JSON instead of sending 0.
     */
    @SerializedName("feel")
    private Integer feel;

    public Integer getFeel() {
        return feel;
    }

    public void setFeel(Integer feel) {
        this.feel = feel;
    }

    public Integer getCoach_grade() {
        return coach_grade;
    }

    public void setCoach_grade(Integer coach_grade) {
        this.coach_grade = coach_grade;
    }

    @SerializedName("coach_grade")
    private Integer coach_grade;
    /**
     * The blank line after this annotation does not detach it; it still applies to the
     * course_length field below.
     */
    @SerializedName("course_length")

    private int course_length;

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

    @SerializedName("course_kcal")
    private int course_kcal;



    /**
     * A primitive long, so an unset timestamp serializes as 0.
     */
    @SerializedName("timestamp")
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}

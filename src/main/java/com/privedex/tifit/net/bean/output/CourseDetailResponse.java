/*
 * Holds the full description of one course as Gson reads it from JSON: text fields, media URLs,
 * numeric length, kcal and colour values, a favourite flag, a list of appilance_type strings and a
 * list of Act modules. It also implements Parcelable so an instance can be written to and rebuilt
 * from an Android Parcel; writeToParcel and the Parcel constructor handle the same 24 fields in
 * the same order. Each Act in acts is parceled by its own writeToParcel and CREATOR. Gson fills
 * the fields by their SerializedName keys, so the getters and setters play no part in parsing.
 */
package com.privedex.tifit.net.bean.output;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseDetailResponse implements Parcelable {

    /**
     * A key missing from the JSON leaves String and List fields null and int fields 0, because no
     * field has an initializer that would supply another default.
     */
    @SerializedName("course_id")
    private String course_id;
    @SerializedName("course_name")
    private String course_name;
    @SerializedName("course_brief_img_url")
    private String course_brief_img_url;
    @SerializedName("course_brief_video_url")
    private String course_brief_video_url;
    @SerializedName("course_thumb_img_url")
    private String course_thumb_img_url;
    @SerializedName("course_app_video_url")
    private String course_app_video_url;
    @SerializedName("course_preview_url")
    private String course_preview_url;
    /**
     * course_length, course_kcal and theme_colour are plain ints as sent; nothing here converts
     * units or checks ranges.
     */
    @SerializedName("course_length")
    private int course_length;
    @SerializedName("course_kcal")
    private int course_kcal;
    @SerializedName("theme_colour")
    private int theme_colour;
    @SerializedName("course_dod")
    private String course_dod;
    @SerializedName("coach_brief_txt")
    private String coach_brief_txt;
    @SerializedName("coach_name")
    private String coach_name;
    @SerializedName("coach_id")
    private String coach_id;
    @SerializedName("coach_brief_img_url")
    private String coach_brief_img_url;
    @SerializedName("course_brief_txt")
    private String course_brief_txt;
    /**
     * The JSON key must keep the spelling appilance_type for Gson to match it; the list is
     * parceled with writeStringList.
     */
    @SerializedName("appilance_type")
    private List<String> appilance_type;
    @SerializedName("suitable_crowd")
    private String suitable_crowd;
    /**
     * 是否收藏 0未收藏， 1收藏
     */
    @SerializedName("isfavorite")
    private int isfavorite;
    /**
     * 课程通知
     */
    @SerializedName("notice")
    private String notice;

    /**
     * target_type is a single String here, unlike the list of FirstType stored under the same key
     * in FirstTypeResponse.
     */
    @SerializedName("target_type")
    private String target_type;
    /**
     * acts is declared before recommend_bg_url and course_cover_img_url but parceled after them;
     * the constructor must follow the parcel order, not the declaration order.
     */
    @SerializedName("acts")
    private List<Act> acts;
    @SerializedName("recommend_bg_url")
    private String recommend_bg_url;
    @SerializedName("course_cover_img_url")
    private String course_cover_img_url;

    /**
     * Lets callers build an empty instance and fill it with setters; each field starts at null or
     * 0.
     */
    public CourseDetailResponse() {
    }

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

    public String getCourse_brief_video_url() {
        return course_brief_video_url;
    }

    public void setCourse_brief_video_url(String course_brief_video_url) {
        this.course_brief_video_url = course_brief_video_url;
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

    public String getCoach_brief_txt() {
        return coach_brief_txt;
    }

    public void setCoach_brief_txt(String coach_brief_txt) {
        this.coach_brief_txt = coach_brief_txt;
    }

    public String getCourse_thumb_img_url() {
        return course_thumb_img_url;
    }

    public void setCourse_thumb_img_url(String course_thumb_img_url) {
        this.course_thumb_img_url = course_thumb_img_url;
    }

    public int getTheme_colour() {
        return theme_colour;
    }

    public void setTheme_colour(int theme_colour) {
        this.theme_colour = theme_colour;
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

    public String getCourse_app_video_url() {
        return course_app_video_url;
    }

    public void setCourse_app_video_url(String course_app_video_url) {
        this.course_app_video_url = course_app_video_url;
    }

    public String getCourse_brief_txt() {
        return course_brief_txt;
    }

    public void setCourse_brief_txt(String course_brief_txt) {
        this.course_brief_txt = course_brief_txt;
    }

    public List<String> getAppilance_type() {
        return appilance_type;
    }

    public void setAppilance_type(List<String> appilance_type) {
        this.appilance_type = appilance_type;
    }

    public String getSuitable_crowd() {
        return suitable_crowd;
    }

    public void setSuitable_crowd(String suitable_crowd) {
        this.suitable_crowd = suitable_crowd;
    }

    public int getIsfavorite() {
        return isfavorite;
    }

    public void setIsfavorite(int isfavorite) {
        this.isfavorite = isfavorite;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getTarget_type() {
        return target_type;
    }

    public void setTarget_type(String target_type) {
        this.target_type = target_type;
    }

    public String getRecommend_bg_url() {
        return recommend_bg_url;
    }

    public void setRecommend_bg_url(String recommend_bg_url) {
        this.recommend_bg_url = recommend_bg_url;
    }

    public String getCourse_cover_img_url() {
        return course_cover_img_url;
    }

    public void setCourse_cover_img_url(String course_cover_img_url) {
        this.course_cover_img_url = course_cover_img_url;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<Act> getActs() {
        return acts;
    }

    public void setActs(List<Act> acts) {
        this.acts = acts;
    }

    /**
     * One module within the course; its Parcel constructor and writeToParcel handle act_id,
     * act_name, start_date and length in that order.
     */
    public static class Act implements Parcelable {
        /*** 模块id*/
        @SerializedName("act_id")
        private String act_id;
        /*** 模块名称*/
        @SerializedName("act_name")
        private String act_name;
        /*** 模块开始动作*/
        @SerializedName("start_date")
        private int start_date;
        /*** 模块时长*/
        @SerializedName("act_length")
        private int length;

        /**
         * Reads the two Strings first, then start_date, then length, exactly as writeToParcel
         * writes them.
         */
        protected Act(Parcel in) {
            act_id = in.readString();
            act_name = in.readString();
            start_date = in.readInt();
            length = in.readInt();
        }

        /**
         * The outer constructor's createTypedArrayList uses this CREATOR to rebuild each element
         * of acts.
         */
        public static final Creator<Act> CREATOR = new Creator<Act>() {
            @Override
            public Act createFromParcel(Parcel in) {
                return new Act(in);
            }

            @Override
            public Act[] newArray(int size) {
                return new Act[size];
            }
        };

        public String getAct_id() {
            return act_id;
        }

        public void setAct_id(String act_id) {
            this.act_id = act_id;
        }

        public String getAct_name() {
            return act_name;
        }

        public void setAct_name(String act_name) {
            this.act_name = act_name;
        }

        public int getStart_date() {
            return start_date;
        }

        public void setStart_date(int start_date) {
            this.start_date = start_date;
        }

        /**
         * Returns the value Gson reads from the act_length key, since the field and key names
         * differ.
         */
        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Any change to this order needs the same change in Act(Parcel), or ids, names and
            // ints would be read into the wrong fields.
            dest.writeString(act_id);
            dest.writeString(act_name);
            dest.writeInt(start_date);
            dest.writeInt(length);
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only content flag
     * Parcelable defines.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all 24 fields in a fixed order that the Parcel constructor reads back one for
        // one; an inserted, removed or reordered write here must be matched there, otherwise every
        // later value is read from the wrong position.
        dest.writeString(this.course_id);
        dest.writeString(this.course_name);
        dest.writeString(this.course_brief_img_url);
        dest.writeString(this.course_brief_video_url);
        dest.writeString(this.course_thumb_img_url);
        dest.writeString(this.course_app_video_url);
        dest.writeString(this.course_preview_url);
        dest.writeInt(this.course_length);
        dest.writeInt(this.course_kcal);
        dest.writeInt(this.theme_colour);
        dest.writeString(this.course_dod);
        dest.writeString(this.coach_brief_txt);
        dest.writeString(this.coach_name);
        dest.writeString(this.coach_id);
        dest.writeString(this.coach_brief_img_url);
        dest.writeString(this.course_brief_txt);
        // writeStringList records a null list with a marker that createStringArrayList turns back
        // into null, so a missing appilance_type is still null after the round trip.
        dest.writeStringList(this.appilance_type);
        dest.writeString(this.suitable_crowd);
        dest.writeInt(this.isfavorite);
        dest.writeString(this.notice);
        dest.writeString(this.target_type);
        dest.writeString(this.recommend_bg_url);
        dest.writeString(this.course_cover_img_url);
        // writeTypedList calls Act.writeToParcel on each element and, like writeStringList,
        // records a null list so the reader returns null.
        dest.writeTypedList(this.acts);
    }


    /**
     * Example of the ordering rule: course_length, course_kcal and theme_colour are read as the
     * eighth, ninth and tenth values, right after the seven leading Strings, because that is where
     * writeToParcel put them.
     */
    protected CourseDetailResponse(Parcel in) {
        this.course_id = in.readString();
        this.course_name = in.readString();
        this.course_brief_img_url = in.readString();
        this.course_brief_video_url = in.readString();
        this.course_thumb_img_url = in.readString();
        this.course_app_video_url = in.readString();
        this.course_preview_url = in.readString();
        this.course_length = in.readInt();
        this.course_kcal = in.readInt();
        this.theme_colour = in.readInt();
        this.course_dod = in.readString();
        this.coach_brief_txt = in.readString();
        this.coach_name = in.readString();
        this.coach_id = in.readString();
        this.coach_brief_img_url = in.readString();
        this.course_brief_txt = in.readString();
        // createStringArrayList builds a new ArrayList, so after a round trip appilance_type is an
        // ArrayList whatever List type a setter stored.
        this.appilance_type = in.createStringArrayList();
        this.suitable_crowd = in.readString();
        this.isfavorite = in.readInt();
        this.notice = in.readString();
        this.target_type = in.readString();
        this.recommend_bg_url = in.readString();
        this.course_cover_img_url = in.readString();
        // Uses Act.CREATOR for each element, which is why Act must keep its CREATOR public and
        // static.
        this.acts = in.createTypedArrayList(Act.CREATOR);
    }

    /**
     * Android finds this field by its name CREATOR when unparceling, so renaming it or making it
     * non-static breaks reading this class from a Parcel.
     */
    public static final Creator<CourseDetailResponse> CREATOR = new Creator<CourseDetailResponse>() {
        @Override
        public CourseDetailResponse createFromParcel(Parcel source) {
            return new CourseDetailResponse(source);
        }

        @Override
        public CourseDetailResponse[] newArray(int size) {
            // Returns an array of the requested size whose elements are all null.
            return new CourseDetailResponse[size];
        }
    };
}

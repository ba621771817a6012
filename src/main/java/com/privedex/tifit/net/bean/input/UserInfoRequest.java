/*
 * Holds the profile fields of a user information update as one process-wide instance. The holder
 * class creates it on the first getInstance call, and the private constructor prevents any other
 * instance, so every caller that sets a field changes the same object. Gson maps the fields to
 * snake_case keys, and the public constants give year, weight and height bounds and defaults for
 * callers. setHeight replaces out-of-range values, and getDate_of_birth supplies a fallback when
 * no date is set.
 */
package com.privedex.tifit.net.bean.input;

import com.google.gson.annotations.SerializedName;
import com.privedex.tifit.utils.OtherUtils;

/**
 * 修改用户信息
 */
public class UserInfoRequest {

    private @interface  Sex{
    }

    /**
     * Gender codes for the gender field; 0, the int default, is neither of them.
     */
    public static final int MAN = 1;
    public static final int WOMAN = 2;


    public static final int START_YEAR = 1960;


    /**
     * Evaluated once, during class initialization, from the current time, so it keeps that value
     * for as long as the class stays loaded.
     */
    public static final int NOW_YEAR = OtherUtils.getYear(System.currentTimeMillis());

    public static final int START_WEIGHT = 30;
    public static final int END_WEIGHT = 150;

    public static final int START_HEIGHT = 100;
    public static final int END_HEIGHT = 250;

    public static final int DEFAULT_HEIGHT = 175;
    public static final int DEFAULT_WEIGHT = 70;

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    @SerializedName("session_id")
    private String session_id;

    @SerializedName("timestamp")
    private String timestamp;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @SerializedName("user_nickname")
    private String user_nickname;

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getUser_avatar_url() {
        return user_avatar_url;
    }

    public void setUser_avatar_url(String user_avatar_url) {
        this.user_avatar_url = user_avatar_url;
    }

    @SerializedName("user_avatar_url")
    private String user_avatar_url;

    /**
     * When no birth date has been set, returns the year that OtherUtils.getYear gives for the
     * current time minus 25, followed by "-01-01". The field itself stays null, so toString and
     * Gson, which read the field, still see null.
     */
    public String getDate_of_birth() {
        if(date_of_birth == null){
            return (OtherUtils.getYear(System.currentTimeMillis()) - 25)+"-01-01";
        }
        return date_of_birth;
    }

    public void setDate_of_birth(String date_of_birth) {
        this.date_of_birth = date_of_birth;
    }

    @SerializedName("date_of_birth")
    private String date_of_birth;


    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    @SerializedName("gender")
    private int gender;

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @SerializedName("weight")
    private int weight;


    public int getHeight() {
        return height;
    }

    /**
     * Out-of-range heights are replaced rather than rejected: 99 or 251 become 175, while 100 and
     * 250 are kept as given. Gson deserialization sets the field directly and skips this check.
     */
    public void setHeight(int height) {
        if(height<START_HEIGHT || height > END_HEIGHT){
            height = DEFAULT_HEIGHT;
        }
        this.height = height;
    }

    @SerializedName("height")
    private int height;

    public String getMobile_number() {
        return mobile_number;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    @SerializedName("mobile_number")
    private String mobile_number;



    public Integer getUser_target() {
        return user_target;
    }

    public void setUser_target(Integer user_target) {
        this.user_target = user_target;
    }

    @SerializedName("user_target")
    private Integer user_target;


    /**
     * The JVM initializes this nested class only when getInstance first touches it, so the
     * instance is created lazily and exactly once, even across threads.
     */
    private static class UserInfoRequestHolder{
        private static final UserInfoRequest INSTANCE = new UserInfoRequest();
    }

    public static UserInfoRequest getInstance(){
        return UserInfoRequestHolder.INSTANCE;
    }

    private UserInfoRequest(){

    }

    @Override
    public String toString() {
        return "UserInfoRequest{" +
                "session_id='" + session_id + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", user_nickname='" + user_nickname + '\'' +
                ", user_avatar_url='" + user_avatar_url + '\'' +
                ", date_of_birth='" + date_of_birth + '\'' +
                ", gender='" + gender + '\'' +
                ", weight='" + weight + '\'' +
                ", height=" + height +
                ", mobile_number='" + mobile_number + '\'' +
                ", user_target=" + user_target +
                '}';
    }
}

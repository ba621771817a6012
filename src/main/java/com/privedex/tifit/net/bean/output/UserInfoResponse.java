/*
 * Holds the user profile the server returns, filled by Gson through the @SerializedName keys, and
 * lets it travel as a Parcelable. The Parcel constructor and writeToParcel handle the same
 * seventeen fields in the same order, so they must always change together. getInstance gives a
 * lazily built shared instance that is separate from any object made by Gson or by the Parcel
 * constructor. Getters return fields as stored, except that the date of birth falls back to a
 * fixed string when it is unset.
 */
package com.privedex.tifit.net.bean.output;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserInfoResponse implements Parcelable {

    @SerializedName("session_id")
    private String session_id;
    @SerializedName("user_id")
    private String user_id;
    @SerializedName("user_nickname")
    private String user_nickname;
    @SerializedName("user_avatar_url")
    private String user_avatar_url;
    @SerializedName("date_of_birth")
    private String date_of_birth;
    @SerializedName("gender")
    private String gender;
    /**
     * weight and height are ints, so a key missing from the JSON leaves them at 0, and a
     * fractional JSON number makes Gson parsing fail for this type.
     */
    @SerializedName("weight")
    private int weight;
    @SerializedName("height")
    private int height;
    @SerializedName("mobile_number")
    private String mobile_number;
    @SerializedName("user_target")
    private String user_target;
    @SerializedName("vip_type")
    private int vip_type;
    /**
     * due_date is a long that stays 0 when the key is absent; the code applies no unit or
     * conversion to it.
     */
    @SerializedName("due_date")
    private long due_date;
    @SerializedName("vip_url")
    private String vip_url;
    /**
     * iswx, isqq and isphone are kept as raw ints and stay 0 when their keys are missing.
     */
    @SerializedName("iswx")
    private int iswx;
    @SerializedName("isqq")
    private int isqq;
    @SerializedName("isphone")
    private int isphone;
    @SerializedName("auth_type")
    private String auth_type;

    /**
     * Reads in exactly the order writeToParcel writes: six strings, two ints, two strings, an int,
     * a long, a string, three ints, a string. For example, weight is the seventh value and the
     * first int. If a string were written before it on one side only, every later field would be
     * read from the wrong bytes.
     */
    protected UserInfoResponse(Parcel in) {

        session_id = in.readString();
        user_id = in.readString();
        user_nickname = in.readString();
        user_avatar_url = in.readString();
        date_of_birth = in.readString();
        gender = in.readString();
        weight = in.readInt();
        height = in.readInt();
        mobile_number = in.readString();
        user_target = in.readString();
        vip_type = in.readInt();
        due_date = in.readLong();
        vip_url = in.readString();
        iswx = in.readInt();
        isqq = in.readInt();
        isphone = in.readInt();
        auth_type = in.readString();

    }

    /**
     * A private no-arg constructor still lets Gson build instances by reflection, with all fields
     * at Java defaults until JSON values are set; the holder below also uses it.
     */
    private UserInfoResponse(){}

    /**
     * INSTANCE is created the first time getInstance touches this holder class, and JVM class
     * initialization runs that only once, even when several threads call at the same time.
     */
    private static class UserInfoResponseHolder {
        private static final UserInfoResponse INSTANCE = new UserInfoResponse();
    }

    public static UserInfoResponse getInstance() {
        return UserInfoResponseHolder.INSTANCE;
    }


    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        // This order must mirror the Parcel constructor field for field, with the same read and
        // write type for each field.
        parcel.writeString(session_id);
        parcel.writeString(user_id);
        parcel.writeString(user_nickname);
        parcel.writeString(user_avatar_url);
        parcel.writeString(date_of_birth);
        parcel.writeString(gender);
        parcel.writeInt(weight);
        parcel.writeInt(height);
        parcel.writeString(mobile_number);
        parcel.writeString(user_target);
        parcel.writeInt(vip_type);
        parcel.writeLong(due_date);
        parcel.writeString(vip_url);
        parcel.writeInt(iswx);
        parcel.writeInt(isqq);
        parcel.writeInt(isphone);
        parcel.writeString(auth_type);

    }

    /**
     * Android finds the unparcel factory through a public static field with exactly this name.
     */
    public static final Creator<UserInfoResponse> CREATOR = new Creator<UserInfoResponse>() {
        @Override
        public UserInfoResponse createFromParcel(Parcel in) {
            return new UserInfoResponse(in);
        }

        @Override
        public UserInfoResponse[] newArray(int size) {
            return new UserInfoResponse[size];
        }
    };

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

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

    public String getDate_of_birth() {
        // Callers never get null here: an unset field yields the fixed fallback string instead.
        // toString still prints the raw null.
        return date_of_birth == null ? "10022000" : date_of_birth;
    }

    public void setDate_of_birth(String date_of_birth) {
        this.date_of_birth = date_of_birth;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public String getUser_target() {
        return user_target;
    }

    public void setUser_target(String user_target) {
        this.user_target = user_target;
    }

    public int getVip_type() {
        return vip_type;
    }

    public void setVip_type(int vip_type) {
        this.vip_type = vip_type;
    }

    public long getDue_date() {
        return due_date;
    }

    public void setDue_date(long due_date) {
        this.due_date = due_date;
    }

    public String getVip_url() {
        return vip_url;
    }

    public void setVip_url(String vip_url) {
        this.vip_url = vip_url;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public int getIswx() {
        return iswx;
    }

    public void setIswx(int iswx) {
        this.iswx = iswx;
    }

    public int getIsqq() {
        return isqq;
    }

    public void setIsqq(int isqq) {
        this.isqq = isqq;
    }

    public int getIsphone() {
        return isphone;
    }

    public void setIsphone(int isphone) {
        this.isphone = isphone;
    }

    public String getAuth_type() {
        return auth_type;
    }

    public void setAuth_type(String auth_type) {
        this.auth_type = auth_type;
    }

    @Override
    public String toString() {
        // Prints the raw fields, including session_id and mobile_number, so any log of this string
        // carries them.
        return "UserInfoResponse{" +
                "session_id='" + session_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", user_nickname='" + user_nickname + '\'' +
                ", user_avatar_url='" + user_avatar_url + '\'' +
                ", date_of_birth='" + date_of_birth + '\'' +
                ", gender='" + gender + '\'' +
                ", weight=" + weight +
                ", height=" + height +
                ", mobile_number='" + mobile_number + '\'' +
                ", user_target='" + user_target + '\'' +
                ", vip_type=" + vip_type +
                ", due_date=" + due_date +
                ", vip_url='" + vip_url + '\'' +
                ", iswx=" + iswx +
                ", isqq=" + isqq +
                ", isphone=" + isphone +
                ", auth_type='" + auth_type + '\'' +
                '}';
    }
}

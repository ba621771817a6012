/*
 * Carries the user's current target id and the list of selectable targets from the server, parsed
 * by Gson and passable as a Parcelable. Each list entry is a nested UserTarget that parcels its
 * own id, name and txt. The outer class writes and rebuilds the list through UserTarget.CREATOR.
 * getInstance gives a shared, initially empty instance.
 */
package com.privedex.tifit.net.bean.output;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserTargetResponse implements Parcelable {

    @SerializedName("user_target")
    private int user_target;

    @SerializedName("target_list")
    private List<UserTarget> target_list;

    private UserTargetResponse(){}

    /**
     * The JVM creates the shared instance only once, on the first getInstance call, when this
     * holder class is initialized.
     */
    private static class UserTargetResponseHolder {
        private static final UserTargetResponse INSTANCE = new UserTargetResponse();
    }

    public static UserTargetResponse getInstance() {
        return UserTargetResponseHolder.INSTANCE;
    }

    public List<UserTarget> getTarget_list() {
        return target_list;
    }

    public void setTarget_list(List<UserTarget> target_list) {
        this.target_list = target_list;
    }

    public int getUser_target() {
        return user_target;
    }

    public void setUser_target(int user_target) {
        this.user_target = user_target;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * user_target and then target_list travel through the parcel, in the order writeToParcel
     * writes them.
     */
    protected UserTargetResponse(Parcel in) {
        user_target = in.readInt();
        // writeTypedList writes a null list as length -1, and createTypedArrayList returns null
        // for that length, so a null target_list comes back as null.
        target_list = in.createTypedArrayList(UserTarget.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(user_target);
        // Each element is written through its own writeToParcel, which is the form
        // createTypedArrayList with UserTarget.CREATOR expects to read.
        parcel.writeTypedList(target_list);
    }

    public static final Creator<UserTargetResponse> CREATOR = new Creator<UserTargetResponse>() {
        @Override
        public UserTargetResponse createFromParcel(Parcel in) {
            return new UserTargetResponse(in);
        }

        @Override
        public UserTargetResponse[] newArray(int size) {
            return new UserTargetResponse[size];
        }
    };


    /**
     * One selectable target. Its parcel layout is an int id followed by the name and txt strings,
     * and the constructor below must read them in that order.
     */
    public static class UserTarget implements Parcelable{

        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;
        @SerializedName("txt")
        private String txt;


        protected UserTarget(Parcel in) {
            id = in.readInt();
            name = in.readString();
            txt = in.readString();
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(id);
            parcel.writeString(name);
            parcel.writeString(txt);

        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<UserTarget> CREATOR = new Creator<UserTarget>() {
            @Override
            public UserTarget createFromParcel(Parcel in) {
                return new UserTarget(in);
            }

            @Override
            public UserTarget[] newArray(int size) {
                return new UserTarget[size];
            }
        };

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTxt() {
            return txt;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }
    }
}

/*
 * Holds a list of FirstType entries, each an id, name and text, read by Gson from the target_type
 * key and parceled element by element. It also keeps one shared instance reachable through
 * getInstance, created when getInstance first runs, so callers can store the list in it with
 * setTarget_type and read it elsewhere. Instances made by Gson, by CREATOR or by the public
 * constructor are separate objects from that shared one.
 */
package com.privedex.tifit.net.bean.output;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FirstTypeResponse implements Parcelable {
    @SerializedName("target_type")
    private List<FirstType> target_type;

    /**
     * A public constructor, so creating objects is not limited to getInstance.
     */
    public FirstTypeResponse() {
    }

    /**
     * 静态内部类实现单例
     */
    public static FirstTypeResponse getInstance() {
        // The JVM initializes FirstTypeResponseHolder, and so creates INSTANCE, on the first call
        // here; class initialization is thread safe, so every caller gets the same object, whose
        // target_type stays null until setTarget_type is called.
        return FirstTypeResponseHolder.INSTANCE;
    }

    private static class FirstTypeResponseHolder {
        private static final FirstTypeResponse INSTANCE = new FirstTypeResponse();
    }

    protected FirstTypeResponse(Parcel in) {
        target_type = in.createTypedArrayList(FirstType.CREATOR);
    }

    public static final Creator<FirstTypeResponse> CREATOR = new Creator<FirstTypeResponse>() {
        @Override
        public FirstTypeResponse createFromParcel(Parcel in) {
            return new FirstTypeResponse(in);
        }

        @Override
        public FirstTypeResponse[] newArray(int size) {
            return new FirstTypeResponse[size];
        }
    };

    public List<FirstType> getTarget_type() {
        return target_type;
    }

    public void setTarget_type(List<FirstType> target_type) {
        this.target_type = target_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList calls each FirstType's writeToParcel, and the Parcel constructor rebuilds
        // them with FirstType.CREATOR.
        dest.writeTypedList(target_type);
    }

    public static class FirstType implements Parcelable {
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;
        @SerializedName("txt")
        private String txt;

        public String getTxt() {
            return txt;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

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

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // The int goes first and then the two Strings; FirstType(Parcel) must read id, name
            // and txt in that same order.
            parcel.writeInt(this.id);
            parcel.writeString(this.name);
            parcel.writeString(this.txt);
        }

        protected FirstType(Parcel in) {
            id = in.readInt();
            name = in.readString();
            txt = in.readString();
        }

        public static final Creator<FirstType> CREATOR = new Creator<FirstType>() {
            @Override
            public FirstType createFromParcel(Parcel in) {
                return new FirstType(in);
            }

            @Override
            public FirstType[] newArray(int size) {
                return new FirstType[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}

/*
 * Holds a title and a list of String reasons that Gson reads from JSON, and implements Parcelable
 * so both can be written to and rebuilt from an Android Parcel.
 */
package com.privedex.tifit.net.bean.output;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExitReasonResponse implements Parcelable {
    @SerializedName("exit_title")
    private String exit_title;
    @SerializedName("exits")
    private List<String> exits;

    /**
     * Reads exit_title before exits, the order writeToParcel writes them; a null exits list comes
     * back as null.
     */
    protected ExitReasonResponse(Parcel in) {
        exit_title = in.readString();
        exits = in.createStringArrayList();
    }

    public static final Creator<ExitReasonResponse> CREATOR = new Creator<ExitReasonResponse>() {
        @Override
        public ExitReasonResponse createFromParcel(Parcel in) {
            return new ExitReasonResponse(in);
        }

        @Override
        public ExitReasonResponse[] newArray(int size) {
            return new ExitReasonResponse[size];
        }
    };

    public String getExit_title() {
        return exit_title;
    }

    public void setExit_title(String exit_title) {
        this.exit_title = exit_title;
    }

    public List<String> getExits() {
        return exits;
    }

    public void setExits(List<String> exits) {
        this.exits = exits;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(exit_title);
        // writeStringList keeps the list order, so the reasons come back in the sequence in which
        // they were stored.
        dest.writeStringList(exits);
    }
}

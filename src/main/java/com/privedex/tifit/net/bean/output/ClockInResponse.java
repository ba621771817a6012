/*
 * Holds a count and a list of training records that Gson reads from JSON, and implements
 * Parcelable so the whole object can be written to and rebuilt from an Android Parcel. The list is
 * parceled element by element through DayTrainTime's own writeToParcel and CREATOR, so the read
 * and write orders of both classes must stay paired. card_count is kept as sent and is not derived
 * from the size of card_list.
 */
package com.privedex.tifit.net.bean.output;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClockInResponse implements Parcelable {
    @SerializedName("card_count")
    private int card_count;

    @SerializedName("card_list")
    private List<DayTrainTime> card_list;

    /**
     * Reads card_count and then card_list, matching writeToParcel.
     */
    protected ClockInResponse(Parcel in) {
        card_count = in.readInt();
        // createTypedArrayList rebuilds each element with DayTrainTime.CREATOR; if writeTypedList
        // was given a null list, this yields null rather than an empty list.
        card_list = in.createTypedArrayList(DayTrainTime.CREATOR);
    }

    /**
     * Android looks up this public static final field named CREATOR when unparceling, so its name
     * and modifiers are required by Parcelable.
     */
    public static final Creator<ClockInResponse> CREATOR = new Creator<ClockInResponse>() {
        @Override
        public ClockInResponse createFromParcel(Parcel in) {
            return new ClockInResponse(in);
        }

        @Override
        public ClockInResponse[] newArray(int size) {
            return new ClockInResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Anything that has to survive parceling needs a write here and a matching read in the
        // constructor, in the same order.
        dest.writeInt(card_count);
        dest.writeTypedList(card_list);
    }

    public int getCard_count() {
        return card_count;
    }

    public void setCard_count(int card_count) {
        this.card_count = card_count;
    }

    public List<DayTrainTime> getCard_list() {
        return card_list;
    }

    public void setCard_list(List<DayTrainTime> card_list) {
        this.card_list = card_list;
    }

    /**
     * Element type of card_list; it parcels the long before the int, and its Parcel constructor
     * reads them back in that same order.
     */
    public static class DayTrainTime implements Parcelable {
        /**
         * 训练时刻
         */
        @SerializedName("sport_timeLong")
        private long sport_timeLong;
        /**
         * 训练时长
         */
        @SerializedName("sport_length")
        private int sport_length;

        protected DayTrainTime(Parcel in) {
            sport_timeLong = in.readLong();
            sport_length = in.readInt();
        }

        public static final Creator<DayTrainTime> CREATOR = new Creator<DayTrainTime>() {
            @Override
            public DayTrainTime createFromParcel(Parcel in) {
                return new DayTrainTime(in);
            }

            @Override
            public DayTrainTime[] newArray(int size) {
                return new DayTrainTime[size];
            }
        };

        public long getSport_timeLong() {
            return sport_timeLong;
        }

        public void setSport_timeLong(long sport_timeLong) {
            this.sport_timeLong = sport_timeLong;
        }

        public int getSport_length() {
            return sport_length;
        }

        public void setSport_length(int sport_length) {
            this.sport_length = sport_length;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the long before the int; swapping these lines without changing
            // DayTrainTime(Parcel) would shift the bytes and corrupt both values.
            dest.writeLong(sport_timeLong);
            dest.writeInt(sport_length);
        }
    }
}

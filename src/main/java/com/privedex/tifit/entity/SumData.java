/*
 * Aggregated history record for either a month or a week segment. It carries summed distance,
 * duration and calories, the maximum distance, a record count, the year, the number of distinct
 * days and a display date range. Gson fills the fields from the @SerializedName keys, and the
 * Parcelable methods let instances pass between Android components. The Parcel constructor reads
 * the fields in exactly the order writeToParcel writes them.
 */
package com.privedex.tifit.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 历史记录-复合数据，用于显示月总数据、段总数据
 */
public class SumData implements android.os.Parcelable {

    /**
     * date : 月里则表示具体日期yyyy-MM,段里面则表示具体周数yyyy-MM-周数
     * sumodometer : 0.0
     * sumduration : 0
     * sumcalorie : 0
     * maxodometer : 0.0
     * info : 0
     * year :
     * numdays : 0
     * dateInfo : MM.dd-MM.dd
     */
    //a.date
    @SerializedName("date")
    private String date;

    //sum(a.odometer)sumodometer
    @SerializedName("sumodometer")
    private double sumodometer;

    //sum(a.duration)sumduration
    @SerializedName("sumduration")
    private int sumduration;

    //sum(a.calorie)sumcalorie
    @SerializedName("sumcalorie")
    private int sumcalorie;

    //max(a.odometer)maxodometer
    @SerializedName("maxodometer")
    private double maxodometer;

    //count(a.id)info
    @SerializedName("info")
    private int info;

    //substr(a.stime,1,4)year
    @SerializedName("year")
    private int year;

    //count(distinctdate_format(a.stime,'%d-%m'))numdays
    @SerializedName("numdays")
    private int numdays;

    //date_format(a.stime,'%m.%d')dateInfo
    @SerializedName("dateInfo")
    private String dateInfo;

    public String getDateInfo() {
        return dateInfo;
    }

    public void setDateInfo(String dateInfo) {
        this.dateInfo = dateInfo;
    }

    public int getNumdays() {
        return numdays;
    }

    public void setNumdays(int numdays) {
        this.numdays = numdays;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getSumodometer() {
        return sumodometer;
    }

    public void setSumodometer(double sumodometer) {
        this.sumodometer = sumodometer;
    }

    public int getSumduration() {
        return sumduration;
    }

    public void setSumduration(int sumduration) {
        this.sumduration = sumduration;
    }

    public int getSumcalorie() {
        return sumcalorie;
    }

    public void setSumcalorie(int sumcalorie) {
        this.sumcalorie = sumcalorie;
    }

    public double getMaxodometer() {
        return maxodometer;
    }

    public void setMaxodometer(double maxodometer) {
        this.maxodometer = maxodometer;
    }

    public int getInfo() {
        return info;
    }

    public void setInfo(int info) {
        this.info = info;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Reads with the same order and types as writeToParcel: a string, then double, int, int,
     * double, four ints, then a string. Swapping any two reads would put values into the wrong
     * fields or misread a double as ints.
     */
    protected SumData(Parcel in) {
        date = in.readString();
        sumodometer = in.readDouble();
        sumduration = in.readInt();
        sumcalorie = in.readInt();
        maxodometer = in.readDouble();
        info = in.readInt();
        year = in.readInt();
        numdays = in.readInt();
        dateInfo = in.readString();

    }

    /**
     * The write order here is the contract for the Parcel constructor, so a field added to one
     * must be added at the same position in the other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeDouble(sumodometer);
        dest.writeInt(sumduration);
        dest.writeInt(sumcalorie);
        dest.writeDouble(maxodometer);
        dest.writeInt(info);
        dest.writeInt(year);
        dest.writeInt(numdays);
        dest.writeString(dateInfo);

    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable framework looks up this static CREATOR to rebuild SumData objects and arrays
     * from a Parcel; newArray only allocates, leaving every slot null.
     */
    public static final Creator<SumData> CREATOR = new Creator<SumData>() {
        @Override
        public SumData createFromParcel(Parcel in) {
            return new SumData(in);
        }

        @Override
        public SumData[] newArray(int size) {
            return new SumData[size];
        }
    };
}

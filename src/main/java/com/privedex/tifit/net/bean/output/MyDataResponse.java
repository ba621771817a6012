/*
 * Carries summary figures that Gson parses from a JSON reply; there is no logic beyond getters and
 * setters.
 */
package com.privedex.tifit.net.bean.output;

import com.google.gson.annotations.SerializedName;

public class MyDataResponse {
    @SerializedName("mark")
    private int mark;

    /**
     * Java names differ from JSON keys here. Gson fills sports_legth_sum from sports_time_sum and
     * sports_kcal_sum from sports_cal_sum, so anyone searching by JSON key must read the
     * annotation, not the field name.
     */
    @SerializedName("sports_time_sum")
    private int sports_legth_sum;
    @SerializedName("sports_cal_sum")
    private int sports_kcal_sum;
    @SerializedName("sports_day_sum")
    private int sports_day_sum;

    /**
     * Both date fields are long, so they accept JSON numbers beyond int range that the int fields
     * here could not hold. A missing key leaves them 0.
     */
    @SerializedName("best_legth_date")
    private long best_legth_date;
    @SerializedName("best_kcal_date")
    private long best_kcal_date;

    /**
     * best_legth and best_kcal are plain ints parsed independently of their date fields; nothing
     * here checks that a value and its date arrive together.
     */
    @SerializedName("best_legth")
    private int best_legth;
    @SerializedName("best_kcal")
    private int best_kcal;

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public int getSports_legth_sum() {
        return sports_legth_sum;
    }

    public void setSports_legth_sum(int sports_legth_sum) {
        this.sports_legth_sum = sports_legth_sum;
    }

    public int getSports_kcal_sum() {
        return sports_kcal_sum;
    }

    public void setSports_kcal_sum(int sports_kcal_sum) {
        this.sports_kcal_sum = sports_kcal_sum;
    }

    public int getSports_day_sum() {
        return sports_day_sum;
    }

    public void setSports_day_sum(int sports_day_sum) {
        this.sports_day_sum = sports_day_sum;
    }

    public long getBest_legth_date() {
        return best_legth_date;
    }

    public void setBest_legth_date(long best_legth_date) {
        this.best_legth_date = best_legth_date;
    }

    public long getBest_kcal_date() {
        return best_kcal_date;
    }

    public void setBest_kcal_date(long best_kcal_date) {
        this.best_kcal_date = best_kcal_date;
    }

    public int getBest_legth() {
        return best_legth;
    }

    public void setBest_legth(int best_legth) {
        this.best_legth = best_legth;
    }

    public int getBest_kcal() {
        return best_kcal;
    }

    public void setBest_kcal(int best_kcal) {
        this.best_kcal = best_kcal;
    }
}

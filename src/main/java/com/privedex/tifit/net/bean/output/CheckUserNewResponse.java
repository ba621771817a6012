/*
 * Carries the single isnew flag that Gson reads from a JSON reply; a missing key leaves it at 0.
 */
package com.privedex.tifit.net.bean.output;

import com.google.gson.annotations.SerializedName;

public class CheckUserNewResponse {
    /**
     * 0:表示老用户，1:表示新用户
     */
    @SerializedName("isnew")
    private int isnew;

    public int getIsnew() {
        return isnew;
    }

    public void setIsnew(int isnew) {
        this.isnew = isnew;
    }
}

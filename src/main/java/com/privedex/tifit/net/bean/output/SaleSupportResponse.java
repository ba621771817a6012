/*
 * Holds the single support_url string Gson parses from a JSON reply; it stays null when the key is
 * absent.
 */
package com.privedex.tifit.net.bean.output;

import com.google.gson.annotations.SerializedName;

public class SaleSupportResponse {

    @SerializedName("support_url")
    private String support_url;

    public String getSupport_url() {
        return support_url;
    }

    public void setSupport_url(String support_url) {
        this.support_url = support_url;
    }
}

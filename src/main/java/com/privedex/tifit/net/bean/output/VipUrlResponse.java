/*
 * Gson target for a response that carries a single URL under the open_vip_url key; the field stays
 * null when the key is absent.
 */
package com.privedex.tifit.net.bean.output;

import com.google.gson.annotations.SerializedName;

public class VipUrlResponse {
    @SerializedName("open_vip_url")
    private String open_vip_url;

    public String getOpen_vip_url() {
        return open_vip_url;
    }

    public void setOpen_vip_url(String open_vip_url) {
        this.open_vip_url = open_vip_url;
    }
}

/*
 * Holds one banner entry that Gson reads from JSON: an id, an image URL and a link URL, all
 * Strings, with plain getters and setters and no checks.
 */
package com.privedex.tifit.net.bean.output;

import com.google.gson.annotations.SerializedName;

public class BannerResponse {
    /**
     * Each SerializedName key equals its field name here, so a key can be changed without renaming
     * the field or its accessors.
     */
    @SerializedName("banner_id")
    private String banner_id;
    @SerializedName("banner_img_url")
    private String banner_img_url;
    @SerializedName("link_url")
    private String link_url;

    public String getBanner_id() {
        return banner_id;
    }

    public void setBanner_id(String banner_id) {
        this.banner_id = banner_id;
    }

    public String getBanner_img_url() {
        return banner_img_url;
    }

    public void setBanner_img_url(String banner_img_url) {
        this.banner_img_url = banner_img_url;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }
}

/*
 * Holds three strings Gson parses from a JSON reply, and also offers one shared instance through
 * getInstance.
 */
package com.privedex.tifit.net.bean.output;

import com.google.gson.annotations.SerializedName;

public class ShareCourseTextResponse {

    @SerializedName("copy_image_url")
    private String copy_image_url;
    @SerializedName("copy_author")
    private String copy_author;
    @SerializedName("copy_txt")
    private String copy_txt;

    public String getCopy_txt() {
        return copy_txt;
    }

    public void setCopy_txt(String copy_txt) {
        this.copy_txt = copy_txt;
    }

    public String getCopy_author() {
        return copy_author;
    }

    public void setCopy_author(String copy_author) {
        this.copy_author = copy_author;
    }

    public String getCopy_image_url() {
        return copy_image_url;
    }

    public void setCopy_image_url(String copy_image_url) {
        this.copy_image_url = copy_image_url;
    }

    /**
     * Returns the same instance on every call, created once when the holder class is first
     * initialized. Its fields stay null until setters run, because replies Gson parses are
     * separate objects.
     */
    public static ShareCourseTextResponse getInstance(){
        return ShareCourseTextResponseHolder.INSTANCE;
    }

    private static class ShareCourseTextResponseHolder{
        private static final ShareCourseTextResponse INSTANCE = new ShareCourseTextResponse();
    }

}

/*
 * Read-only holder for the uploaded image's name, filled by Gson from img_name.
 */
package com.privedex.tifit.net.bean.output;

import com.google.gson.annotations.SerializedName;

/**
 * 图片上传结果：上传后的图片名，写入 user_avatar_url
 */
public class UpLoadImageResponse {

    @SerializedName("img_name")
    private String img_name;

    public String getImg_name() {
        return img_name;
    }
}

/*
 * Read-only holder for the latest version name and its download address, filled by Gson; there are
 * no setters and no version comparison here.
 */
package com.privedex.tifit.net.bean.output;

import com.google.gson.annotations.SerializedName;

/**
 * 版本更新信息
 */
public class VersionResponse {

    /**
     * 最新版本号
     */
    @SerializedName("version_name")
    private String version_name;

    /**
     * 下载地址
     */
    @SerializedName("download_url")
    private String download_url;

    public String getVersion_name() {
        return version_name;
    }

    public String getDownload_url() {
        return download_url;
    }
}

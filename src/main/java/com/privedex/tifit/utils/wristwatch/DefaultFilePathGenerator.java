/*
 * Builds the save location for a download: the first app-specific external Downloads directory,
 * and a file name made from the MD5 of the whole URL plus the extension of its last path segment.
 */
package com.privedex.tifit.utils.wristwatch;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.io.File;

/**
 * 默认的
 * 存放位置："/storage/emulated/0/Android/data/package name/files/Download/abc.jpg"
 * 文件名：md5( url ) + 后缀名字
 */
public class DefaultFilePathGenerator implements FilePathGenerator {

    @Override
    public File getFileDir(Context context) {

        File[] fileDirs = ContextCompat.getExternalFilesDirs(context, Environment.DIRECTORY_DOWNLOADS);
        // Entries can be null when a storage volume is unavailable, so only the first, primary
        // entry is checked, and null is returned when it is missing.
        if (fileDirs != null && fileDirs.length > 0 && fileDirs[0] != null) {
            return fileDirs[0];
        }

        return null;
    }

    @Override
    public String getFileName(Context context, String url) {

        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url can't be empty");
        }

        String extension = "";
        String result = url.substring(url.lastIndexOf("/") + 1, url.length());
        int index = result.lastIndexOf(".");
        if (index != -1) {
            extension = result.substring(index, result.length());
        }

        return Utils.toMD5(url) + extension;
    }
}

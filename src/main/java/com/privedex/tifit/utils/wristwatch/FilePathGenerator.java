/*
 * Contract for choosing the directory and file name a URL's download is saved under.
 */
package com.privedex.tifit.utils.wristwatch;

import android.content.Context;

import java.io.File;

/**
 * 用于替换应用默认的存放的位置和文件名
 */

public interface FilePathGenerator {

    File getFileDir(Context context);

    String getFileName(Context context, String url);
}

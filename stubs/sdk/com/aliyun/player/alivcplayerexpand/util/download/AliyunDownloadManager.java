// Stand-in for the Aliyun player demo module's AliyunDownloadManager (not published): the app only sets how many
// videos may download at once; nothing in the app starts a download.
package com.aliyun.player.alivcplayerexpand.util.download;

import android.content.Context;

public class AliyunDownloadManager {
    private static AliyunDownloadManager sInstance;
    private int mMaxNum;

    public static synchronized AliyunDownloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AliyunDownloadManager();
        }
        return sInstance;
    }

    public void setMaxNum(int maxNum) {
        mMaxNum = maxNum;
    }
}

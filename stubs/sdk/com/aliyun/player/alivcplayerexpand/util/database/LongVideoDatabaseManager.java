// Stand-in for the Aliyun player demo module's LongVideoDatabaseManager (not published): opens (creating if needed)
// the app's long-video database. The stand-in caches nothing, so it holds no tables.
package com.aliyun.player.alivcplayerexpand.util.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class LongVideoDatabaseManager {
    private static final LongVideoDatabaseManager INSTANCE = new LongVideoDatabaseManager();
    private SQLiteDatabase mDatabase;

    public static LongVideoDatabaseManager getInstance() {
        return INSTANCE;
    }

    public synchronized void createDataBase(Context context) {
        if (mDatabase != null && mDatabase.isOpen()) {
            return;
        }
        mDatabase = context.openOrCreateDatabase("longvideo.db", Context.MODE_PRIVATE, null);
    }
}

// Stand-in for the Aliyun player demo module's DatabaseManager (not published): opens (creating if needed) the
// download database file at the given path. The stand-in downloads nothing, so it holds no tables.
package com.aliyun.player.alivcplayerexpand.util.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class DatabaseManager {
    private static final DatabaseManager INSTANCE = new DatabaseManager();
    private SQLiteDatabase mDatabase;

    public static DatabaseManager getInstance() {
        return INSTANCE;
    }

    public synchronized void createDataBase(Context context, String path) {
        if (mDatabase != null && mDatabase.isOpen()) {
            return;
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        mDatabase = SQLiteDatabase.openOrCreateDatabase(file, null);
    }
}

/*
 * Abstract Room database exposing three DAO getters: wristwatch day data, wristwatch measurement
 * data, and app search history.
 */
package com.privedex.tifit.manager;

import androidx.room.RoomDatabase;

import com.privedex.tifit.database.app.SearchHistoryDao;
import com.privedex.tifit.database.wristwatch.DayDataDao;
import com.privedex.tifit.database.wristwatch.MeasureDataDao;

public abstract class AppDataBase extends RoomDatabase {
    public abstract DayDataDao getDayDataDao();

    public abstract MeasureDataDao getMeasureDataDao();

    public abstract SearchHistoryDao getSearchHistoryDao();
}

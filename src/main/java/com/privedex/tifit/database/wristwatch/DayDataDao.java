package com.privedex.tifit.database.wristwatch;

import androidx.lifecycle.LiveData;

import io.reactivex.Single;

import java.util.List;

/**
 * Reads and writes go through RxJava Single, except queryUnload, which returns LiveData for
 * observation.
 */
public interface DayDataDao {
    Single<List<Long>> insert(List<DayData> list);

    Single<Long> insert(DayData data);

    //根据id查询某用户所有未上传数据
    LiveData<List<DayData>> queryUnload(String uid);

    /**
     * Selects the user's records for the given date string.
     */
    Single<List<DayData>> singleQueryWithDate(String uid, String date);

    Single<List<DayData>> singleQueryUnload(long uid);
}

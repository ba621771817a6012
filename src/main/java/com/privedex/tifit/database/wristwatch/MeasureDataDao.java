/*
 * Declares the MeasureData storage operations: batch and single inserts that emit row ids through
 * Singles, and lookups by uid with a type or by unloaded state, each offered as LiveData and as
 * Single.
 */
package com.privedex.tifit.database.wristwatch;

import androidx.lifecycle.LiveData;

import io.reactivex.Single;

import java.util.List;

public interface MeasureDataDao {

    Single<List<Long>> insert(List<MeasureData> data);

    Single<Long> insert(MeasureData data);

    LiveData<List<MeasureData>> queryWithType(long uid, int type);

    Single<List<MeasureData>> singleQueryWithType(long uid, int type);

    LiveData<List<MeasureData>> queryUnload(String uid);

    Single<List<MeasureData>> singleQueryUnload(String uid);
}

/*
 * Retrofit interface for two POST uploads, a daily summary and one measurement. Each sends the
 * entity as the request body and the ticket in the Authorization header. Paths are relative to the
 * Retrofit base URL.
 */
package com.privedex.tifit.manager;

import com.privedex.tifit.database.wristwatch.DayData;
import com.privedex.tifit.database.wristwatch.MeasureData;
import com.privedex.tifit.net.bean.ResponseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Wristband data uploads of the device-data backend.
 */
public interface NetworkApi {

    @POST("cuff/day/add")
    Call<ResponseBean<Object>> addDayCuffdata(@Header("Authorization") String ticket, @Body DayData dayData);

    /**
     * Unlike the daily upload, whose payload is untyped, this response carries a MeasureData
     * payload.
     */
    @POST("cuff/add")
    Call<ResponseBean<MeasureData>> addCuffdata(@Header("Authorization") String ticket, @Body MeasureData measureData);
}

/*
 * Contract for location helpers: return a latitude/longitude pair, tell whether location providers
 * are on, and open the system location settings.
 */
package com.privedex.tifit.manager;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import java.util.Locale;

public interface ILocationManager {

    Pair<Double, Double> getLocation(Context context);

    Pair<Double, Double> getLocation(Context context, Locale locale);

    /**
     * 获取定位权限是否已经打开
     *
     * @return boolean
     */
    boolean isProviderEnabled();

    /**
     * 打开定位页面
     *
     * @param activity 活动
     */
    void openLocation(Activity activity);
}

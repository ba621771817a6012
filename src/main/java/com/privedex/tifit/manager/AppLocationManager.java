/*
 * Reads the phone's last known latitude and longitude through the platform location service. It
 * prefers GPS over the network provider and returns null when neither is enabled or no fix is
 * cached. It can also report whether either provider is on, and it shows a dialog that sends the
 * user to the system location settings. One system LocationManager is fetched in the constructor
 * and reused by every call.
 */
package com.privedex.tifit.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Pair;

import com.privedex.tifit.R;
import com.privedex.tifit.utils.LogUtils;

import java.util.List;
import java.util.Locale;

/**
 * Description: 使用原生APi获取地理位置
 */
public final class AppLocationManager implements ILocationManager {

    private final LocationManager mLocationManager;

    public AppLocationManager(Context context) {
        // The service is looked up once per instance. The context is used only here and is not
        // stored.
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public Pair<Double, Double> getLocation(Context context) {
        // Passes on to the two-argument form with the device's default locale.
        return getLocation(context, Locale.getDefault());
    }

    @Override
    public Pair<Double, Double> getLocation(Context context, Locale locale) {
        // getProviders(true) lists only enabled providers. GPS is tested first, so it wins when
        // both are on.
        List<String> providers = mLocationManager.getProviders(true);
        String locationProvider;
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS
            locationProvider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是Network
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else {
            // With neither provider enabled the result is null. Callers get the same null as when
            // no fix is cached, so they cannot tell the two apart.
            return null;
        }

        // Listens at 3000 ms and 1 m intervals, but the listener only logs. The value returned
        // comes from getLastKnownLocation, so the first call may return null. The listener is
        // removed once that fix is read.
        LocationListener listener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        LogUtils.e("定位信息 " + location.toString());
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                        LogUtils.e("定位状态改变：status = " + status);
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                        LogUtils.e("GPS 打开");
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                        LogUtils.e("GPS 关闭");
                    }
                };
        // Both this call and getLastKnownLocation throw a SecurityException if the app lacks
        // location permission.
        mLocationManager.requestLocationUpdates(locationProvider, 3000, 1, listener);
        Location location = mLocationManager.getLastKnownLocation(locationProvider);
        mLocationManager.removeUpdates(listener);
        return getCoordinate(location);
    }

    @Override
    public boolean isProviderEnabled() {
        // True if either GPS or network is enabled. These are the two providers getLocation
        // accepts.
        return mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @Override
    public void openLocation(Activity activity) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        // Confirm opens the system location settings screen. Cancel only closes the dialog,
        // because its handler is empty.
        dialog.setMessage(R.string.connect_device_location_hint)
                .setPositiveButton(R.string.confirm_text, (dialogInterface, which) -> {
                    // 跳转到手机打开定位页面
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }).setNegativeButton(R.string.cancel_text, (dialogInterface, which) -> {
                });
        dialog.show();
    }

    /**
     * 获取坐标
     *
     * @param location 经纬度坐标
     */
    private Pair<Double, Double> getCoordinate(Location location) {
        // A missing fix becomes a null pair instead of an exception.
        if (location == null) {
            return null;
        }
        // first holds the latitude and second the longitude. For example, a fix at 30.5 N, 114.3 E
        // gives Pair(30.5, 114.3).
        return new Pair<>(location.getLatitude(), location.getLongitude());
    }
}

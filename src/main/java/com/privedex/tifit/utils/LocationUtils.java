/*
 * Gives the device's last known position either as "longitude,latitude" text or as a
 * reverse-geocoded "country,admin area,locality" string. Both public methods go through
 * getLastKnownLocation. That method prefers the network provider over GPS among enabled providers
 * and registers a logging listener around reading the cached fix. It returns null when no usable
 * provider or fix exists. Geocoding asks a Chinese-locale Geocoder for one address, and a missing
 * fix or a geocoding exception leaves the public result as "".
 */
package com.privedex.tifit.utils;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import java.util.List;
import java.util.Locale;

/**
 * @Desc 定位工具类
 */

public class LocationUtils {
    /**
     * 获取手机当前的经纬度坐标
     */
    public static String getLocation(Activity activity, boolean addressStatus) {
        LogUtils.d("LocationUtils*************获取定位权限1 - 开始");

        String result = "";
        // This call sits outside the try, so an exception thrown by the location manager here
        // reaches the caller. getLocationAddress catches the same exception.
        Location mLocation = getLastKnownLocation(activity);
        //地理编码器
        Geocoder mGeocoder = new Geocoder(activity, Locale.CHINESE);
        if (mLocation != null) {
            try {
                // At most one address is requested. An empty list makes get(0) throw, and the
                // catch turns that into an empty result.
                if (addressStatus) {
                    //解析经纬度信息，获取真实地址
                    List<Address> addressList = mGeocoder.getFromLocation(mLocation.getLatitude(), mLocation.getLongitude(), 1);
                    //Address中可以获取如下信息:国家，区域，城市，乡村，街道等，可以根据需求获取
                    Address address = addressList.get(0);
                    // 组合地址
                    result = address.getCountryName() + "," + address.getAdminArea() + "," + address.getLocality();
                    LogUtils.d("LocationUtils----getLocationAddress: " + address.toString());
                    LogUtils.d("LocationUtils----address: " + result);
                } else {
                    // Longitude comes first here, the reverse of the latitude, longitude order
                    // given to the geocoder.
                    result = mLocation.getLongitude() + "," + mLocation.getLatitude();
                    LogUtils.d("LocationUtils*************经纬度：" + result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogUtils.d("LocationUtils*************获取定位权限7 - 位置获取失败");
        }
        return result;
    }

    public static String getLocationAddress(Activity activity) {
        //地理编码器
        Geocoder mGeocoder = new Geocoder(activity, Locale.CHINESE);
        String result = "";
        try {
            Location mLocation = getLastKnownLocation(activity);
            // Returns "" at once when there is no cached fix, before the geocoder is queried.
            if (mLocation == null) {
                return result;
            }
            //解析经纬度信息，获取真实地址
            List<Address> addressList = mGeocoder.getFromLocation(mLocation.getLatitude(), mLocation.getLongitude(), 1);
            //Address中可以获取如下信息:国家，区域，城市，乡村，街道等，可以根据需求获取
            Address address = addressList.get(0);
            // 组合地址
            result = address.getCountryName() + "," + address.getAdminArea() + "," + address.getLocality();
            LogUtils.d("LocationUtils----getLocationAddress: " + address.toString());
            LogUtils.d("LocationUtils----address: " + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static Location getLastKnownLocation(Activity activity) {
        //获取地理位置管理器
        LocationManager mLocationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        //获取所有可用的位置提供器
        List<String> providers = mLocationManager.getProviders(true);

        String locationProvider;
        // Only enabled providers are listed, and network wins over GPS when both are present. With
        // neither, the method returns null before any listener is registered.
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是Network
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS
            locationProvider = LocationManager.GPS_PROVIDER;
        } else {
            return null;
        }

        LocationListener listener = getListener();
        // Both SDK branches perform the same three calls and yield the cached fix or null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Registers a listener on every call and removes it once the cached fix is read.
            mLocationManager.requestLocationUpdates(locationProvider, 3000, 1, listener);
            // The result comes from the provider's cached fix, not from the listener, whose
            // callbacks only log.
            Location location = mLocationManager.getLastKnownLocation(locationProvider);
            mLocationManager.removeUpdates(listener);
            if (location != null) {
                return location;
            }
        } else {
            mLocationManager.requestLocationUpdates(locationProvider, 3000, 1, listener);
            Location l = mLocationManager.getLastKnownLocation(locationProvider);
            mLocationManager.removeUpdates(listener);
            return l;
        }
        return null;
    }

    /**
     * Each call returns a new listener whose four callbacks only write a debug log line.
     */
    private static LocationListener getListener() {
        return new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                LogUtils.d("LocationUtils*************onLocationChanged");
            }

            @Override
            public void onProviderDisabled(String provider) {
                LogUtils.d("LocationUtils*************onProviderDisabled");
            }

            @Override
            public void onProviderEnabled(String provider) {
                LogUtils.d("LocationUtils*************onProviderEnabled");
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                LogUtils.d("LocationUtils*************onStatusChanged");
            }
        };
    }
}

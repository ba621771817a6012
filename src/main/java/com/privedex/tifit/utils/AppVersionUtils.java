/*
 * Reads this app's own version from the package manager. One method returns the integer version
 * code and the other the version name. Each logs the value under the tag "TAG" and falls back to a
 * default when the package lookup throws.
 */
package com.privedex.tifit.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * @Desc android版本
 */

public class AppVersionUtils {

    public static int getLocalVersion(Context context) {
        int localVersion = 0;
        try {
            PackageInfo packageInfo = context.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            localVersion = packageInfo.versionCode;
            Log.d("TAG", "当前版本号：" + localVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns 0 when getPackageInfo threw NameNotFoundException.
        return localVersion;
    }

    public static String getLocalVersionName(Context context) {
        String localVersionN = "";
        try {
            PackageInfo packageInfo = context.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            localVersionN = packageInfo.versionName;
            Log.d("TAG", "当前版本名称：" + localVersionN);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns "" when the lookup threw; otherwise returns whatever versionName the package
        // info holds.
        return localVersionN;
    }

}

// Stand-in for MobTech's MobApplication (Mob SDK, not served): an Application that hands itself to MobSDK.
package com.mob;

import android.app.Application;

public class MobApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MobSDK.sContext = getApplicationContext();
    }
}

// Stand-in for MobTech's MobSDK core (not served): holds the app context; the privacy-policy grant is acknowledged
// at once (this stand-in collects nothing, so the grant gates nothing).
package com.mob;

import android.content.Context;

import com.mob.secverify.OperationCallback;

public class MobSDK {
    static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        if (callback != null) {
            callback.onComplete(null);
        }
    }
}

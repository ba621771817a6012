// Stand-in for Umeng U-Share's UMShareConfig (not served).
package com.umeng.socialize;

public class UMShareConfig {

    public void isNeedAuthOnGetUserInfo(boolean need) {
        // UMShareAPI's stand-in always runs the authorisation step before handing back the user info
    }
}

// Stand-in for MobTech SecVerify's PageCallback (not served): reports the authorisation page's state by code.
package com.mob.secverify;

public interface PageCallback {
    void pageCallback(int code, String desc);
}

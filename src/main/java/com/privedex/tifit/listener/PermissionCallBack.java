/*
 * Callback with no arguments reporting whether a permission request succeeded or failed.
 */
package com.privedex.tifit.listener;

public interface PermissionCallBack {
    void success();
    void fail();
}

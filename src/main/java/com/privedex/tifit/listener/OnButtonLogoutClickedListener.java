/*
 * Callback for logout-related button clicks, passed as an int action code.
 */
package com.privedex.tifit.listener;

public interface OnButtonLogoutClickedListener {
    void clickLogoutAction(int action);
}

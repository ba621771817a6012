/*
 * Callback interface that reports a button click as an int action code.
 */
package com.privedex.tifit.listener;

public interface OnButtonClickedListener {
    void clickAction(int action);
}

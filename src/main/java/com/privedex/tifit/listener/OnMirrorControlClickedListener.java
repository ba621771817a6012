package com.privedex.tifit.listener;

public interface OnMirrorControlClickedListener {
    /**
     * option comes with the action; it may be unused for some actions.
     */
    void clickMirrorControlAction(int action, String option);
}

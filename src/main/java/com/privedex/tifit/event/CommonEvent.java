/*
 * Event object carrying one int action code, with one predefined constant.
 */
package com.privedex.tifit.event;

/**
 * description：通用事件
 *
 */
public class CommonEvent {
    public static final int MODEL_OK = 1;

    public int action;

    public CommonEvent(int action) {
        this.action = action;
    }
}

/*
 * Event object carrying one int action code for the device-connection and mirror screens. The
 * constants 1 to 13 name the possible actions, and the constructor stores any int without checking
 * it against them.
 */
package com.privedex.tifit.event;

public class ConnectUIEvent {

    //关闭PagerFragment
    public static final int ACTION_MIRROR_CLOSE_VIEWPAGER = 1;
    //开启心率仿真模式
    public static final int ACTION_MIRROR_HRC_OPEN = 2;
    //关闭心率仿真模式
    public static final int ACTION_MIRROR_HRC_CLOSE = 3;
    //选择镜子设备
    public static final int ACTION_CONNECT_SELECT_MIRROR = 4;
    //选择管线设备
    public static final int ACTION_CONNECT_SELECT_TUBING = 5;
    //选择心率设备
    public static final int ACTION_CONNECT_SELECT_HRC = 6;
    //关闭连接页面
    public static final int ACTION_CONNECT_CLOSE_PAGE = 7;
    //开启连接页面
    public static final int ACTION_CONNECT_OPEN_PAGE = 8;
    //连接成功
    public static final int ACTION_CONNECT_SUCCESS = 9;
    //连接失败
    public static final int ACTION_CONNECT_FAIL = 10;
    /**
     * Starts at 0, which no constant uses, but the constructor always overwrites it.
     */
    public int action = 0;

    //设备连接中
    public static final int ACTION_CONNECTING_DEVICE = 11;

    //连接设备列表
    public static final int ACTION_CONNECT_DEVICE_LIST = 12;

    //初始化连接
    public static final int ACTION_CONNECT_MIRROR_INIT = 13;

    /**
     * A receiver compares action with the constants above to decide what to do.
     */
    public ConnectUIEvent(int action) {
        this.action = action;
    }
}

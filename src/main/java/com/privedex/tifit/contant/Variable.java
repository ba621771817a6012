/*
 * Keeps app-wide mutable state in public static fields that any screen can read and write: the
 * chosen device type and names, what is connected, the user's target and the language.
 */
package com.privedex.tifit.contant;

import android.bluetooth.le.ScanResult;

import com.velraria.api.manager.TEquipment;

/**
 * 全局状态
 */
public class Variable {
    //选择的设备类型：0 无，1 镜子，2 拉力器/划船机，3 手表
    public static int SELECT_TYPE = 0;
    //设备类型名称
    public static String SELECT_TYPE_NAME = "";
    //选择的设备名称
    public static String SELECT_DEVICE_NAME = "";
    //选择的镜子名称
    public static String SELECT_MIRROR_NAME = "";

    //已连接的镜子
    public static ScanResult CONNECTED_MIRROR;
    public static String CONNECTED_MIRROR_NAME = "";
    public static boolean IS_MIRROR_CONNECTED = false;

    //已连接的器械
    public static TEquipment CONNECTED_EQUIPMENT;
    public static String CONNECTED_EQUIPMENT_NAME = "";
    public static boolean IS_DEVICE_CONNECTED = false;

    //手表是否连接
    public static boolean IS_WATCH_CONNECTED = false;

    //用户目标
    public static String USER_TARGET_NAME = "";
    /**
     * Starts at 0, alongside an empty USER_TARGET_NAME.
     */
    public static int USER_TARGET_ID = 0;

    //语言
    public static String LANGUAGE = "zh_CN";
}

/*
 * Generic UI event: an int action code names a page, dialog or app-level action, and an optional
 * payload of type T carries the data it needs. Codes run from 1 to 39 with no constant for 23, so
 * no sender using these constants produces that value.
 */
package com.privedex.tifit.event;

/**
 * description：UI事件
 *
 */

public class UIEvent<T> {
    /**
     * Codes 1 and 2 form a pair for hiding and showing the bottom area.
     */
    public static final int ACTION_HIDE_BOTTOM = 1;
    public static final int ACTION_SHOW_BOTTOM = 2;

    public static final int ACTION_SHOW_LOGIN_FRAGMENT = 3;
    public static final int ACTION_SHOW_OTHER_LOGIN_FRAGMENT = 4;
    public static final int ACTION_SHOW_USER_REFRESH = 5;
    public static final int ACTION_SHOW_MAIN = 6;

    public static final int ACTION_SHOW_SEARCH = 7;
    public static final int ACTION_SHOW_BLUETOOTH = 8;
    public static final int ACTION_SHOW_COURSE_TRAIN = 9;
    public static final int ACTION_SHOW_COUNT_DOWN = 10;
    public static final int ACTION_SHOW_JUMP = 11;
    public static final int ACTION_SHOW_RESULT_PAGE = 12;
    public static final int ACTION_SHOW_JUMP_HOME = 13;

    public static final int ACTION_SHOW_REPORT_CHART = 14;
    public static final int ACTION_SHOW_DATA_DAY = 15;

    //退出登录
    public static final int ACTION_LOGOUT = 16;

    //微信登录
    public static final int ACTION_WECHAT_LOGIN = 17;

    //退出软件
    public static final int ACTION_QUIT_APP = 18;

    //显示课程训练内容
    public static final int ACTION_SHOW_COURSE_TRAIN_CONTENT = 19;

    //连接设备
    public static final int ACTION_CONNECT_MACHINE = 20;

    //课程页面
    public static final int ACTION_COURSE_VIDEO = 21;

    //课程控制
    public static final int ACTION_COURSE_CONTROL = 22;

    //显示web
    public static final int ACTION_WEB_VIEW = 24;
    //意见反馈
    public static final int ACTION_FEEDBACK = 25;
    public static final int ACTION_VIDEO_VIEW = 26;
    //关于我们
    public static final int ACTION_ABOUT = 27;
    //工厂模式
    public static final int ACTION_FACTORY = 28;

    //赛事
    public static final int ACTION_EVENT = 29;
    //赛事弹窗
    public static final int ACTION_EVENT_DIALOG = 30;
    public static final int ACTION_SPORT = 31;

    public static final int ACTION_SHOW_GUIDE_FRAGMENT = 32;
    public static final int ACTION_SHOW_BIND_PHONE = 33;
    public static final int ACTION_SHOW_PROGRAM_TRAIN_CONTENT = 34;

    public static final int ACTION_SHOW_AVATAR_PAGE = 35;

    public static final int ACTION_SHOW_BIRTH_PAGE = 36;
    public static final int ACTION_SHOW_HEIGHT_PAGE = 37;
    public static final int ACTION_SHOW_PURPOSE_PAGE = 38;

    public static final int ACTION_SHOW_BLUE_PERMISSION_DIALOG = 39;


    /**
     * Starts at 0, which no constant uses, but both constructors overwrite it.
     */
    public int action = 0;

    /**
     * Null when the one-argument constructor is used, so a receiver must check it before reading.
     */
    public T obj;

    public UIEvent(int action) {
        this.action = action;
    }

    /**
     * T is fixed by the sender at construction, so a receiver must know which payload type goes
     * with each action.
     */
    public UIEvent(int action, T obj) {
        this.action = action;
        this.obj = obj;
    }
}

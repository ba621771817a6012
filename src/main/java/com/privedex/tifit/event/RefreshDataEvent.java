/*
 * Event carrying one int action code that names which data to refresh: collected or uncollected
 * courses, mirror info, home user targets or user info.
 */
package com.privedex.tifit.event;

/**
 * description：刷新数据
 *
 */

public class RefreshDataEvent {
    //收藏课程
    public static final int ACTION_COLLECT_COURSE_REFRESH = 1;
    //未收藏课程
    public static final int ACTION_NO_COLLECT_COURSE_REFRESH = 2;
    //镜子页面信息更新
    public static final int ACTION_MIRROR_INFO_REFRESH = 3;
    //主页用户目标信息更新
    public static final int ACTION_HOME_USER_TARGET = 4;
    //用户信息更新
    public static final int ACTION_USER_INFO_REFRESH = 5;
    public int action = 0;

    public RefreshDataEvent(int action) {
        this.action = action;
    }
}

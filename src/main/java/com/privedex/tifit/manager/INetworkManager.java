package com.privedex.tifit.manager;

import com.privedex.tifit.database.wristwatch.DayData;
import com.privedex.tifit.database.wristwatch.MeasureData;
import com.privedex.tifit.net.bean.input.VerifyRequest;

import java.util.HashMap;

/**
 * Server API calls. Every result is delivered through the NetworkObserver passed in, not as a
 * return value.
 */
public interface INetworkManager {

    /**
     * 上传数据
     *
     * @param cuffData 数据
     * @param observer 结果回调
     */
    void addCuffdata(MeasureData cuffData, NetworkObserver observer);

    /**
     * 上传天数据
     *
     * @param cuffDayData 数据
     */
    void addDayCuffdata(DayData cuffDayData, NetworkObserver observer);

    /**
     * 查询数据
     *
     * @param startData 开始时间
     * @param endData   结束时间
     * @param type      查询类型
     */
    void queryCuffdata(String startData, String endData, int type, NetworkObserver observer);

    /**
     * Queries data for the single day given in data, filtered by type.
     */
    void queryDayCuffdata(String data, int type, NetworkObserver observer);

    /**
     * Fetches the newest record of the given type.
     */
    void queryNewCuffData(int type, NetworkObserver observer);

    /**
     * 登录接口
     *
     * @param account   账号
     * @param password  密码
     * @param captchaId captchaId
     * @param observer  回调
     */
    void login(String account, String password, String captchaId, NetworkObserver observer);

    /**
     * 忘记密码找回
     *
     * @param password  密码
     * @param captchaId captchaId
     * @param code      验证码
     */
    void retPassword(String password, String captchaId, String code, NetworkObserver observer);

    /**
     * 注册
     *
     * @param account   账号
     * @param password  密码
     * @param code      验证码
     * @param sex       性别
     * @param sessionId sessionId
     */
    void register(String account, String password, String code, String sex, String sessionId, NetworkObserver observer);

    /**
     * 三方第一次登录绑定
     *
     * @param type   类型
     * @param openId openId
     * @param code   验证码
     * @param phone  手机号码
     */
    void bindThreeUser(String type, String openId, String code, String phone, NetworkObserver observer);

    /**
     * 第三方登录（已有账号直接登录）
     */
    void threeLogin(String type, String openId, NetworkObserver observer);

    /**
     * 获取验证码
     */
    void captchaImage(NetworkObserver observer);

    /**
     * 查询token是否过期
     */
    void isToken(NetworkObserver observer);

    /**
     * 获取用户信息
     */
    void getUserInfo(NetworkObserver observer);

    /**
     * 更新用户信息
     */
    void updateUserInfo(HashMap<String, String> map, NetworkObserver observer);

    /**
     * 添加运动记录
     */
    void addRecord(HashMap<String, String> map, NetworkObserver observer);

    /**
     * 查询我的运动数据
     */
    void selectMyData(Integer type, NetworkObserver observer);

    /**
     * 查询我的运动记录列表
     */
    void selectMyRecordList(int type, String date, Integer page, int pageNum, int plan, NetworkObserver observer);

    /**
     * 查询运动记录详情
     */
    void selectRecordInfo(int recordId, NetworkObserver observer);

    /**
     * 获取打卡年历记录
     */
    void getPunchCardRecord(String date, NetworkObserver observer);

    /**
     * 获取课程分类
     */
    void getCourseType(NetworkObserver observer);

    /**
     * 获取课程列表
     */
    void getCourseList(String userId, Integer typeId, String courseLoginIs, int currentPage, int pageSize, NetworkObserver observer);

    /**
     * 根据课程id获取课程详情
     */
    void getCourseById(int courseId, NetworkObserver observer);

    /**
     * 课程收藏/取消
     */
    void courseCollect(int courseId, NetworkObserver observer);

    /**
     * 教练收藏/取消
     */
    void coachCollect(int courseId, NetworkObserver observer);

    /**
     * 根据教练id获取是否已经收藏
     */
    void getCoachById(int coachId, NetworkObserver observer);

    /**
     * 用户关注/取消
     */
    void flowerUser(int userId, NetworkObserver observer);

    /**
     * 根据用户id用户收藏的课程+教练
     */
    void getUserFriendList(int userId, NetworkObserver observer);

    /**
     * 观看课程
     */
    void watchCourse(int courseId, NetworkObserver observer);

    /**
     * 获取表盘素材
     */
    void resource(NetworkObserver observer);

    /**
     * 获取自定义表盘背景
     */
    void getDialCustom(int age, String body, NetworkObserver observer);

    /**
     * 获取运动排行榜
     */
    void getSportRank(Integer type, Integer userAge, Integer minAge, Integer maxAge, Integer userGender, Integer sex, NetworkObserver observer);

    /**
     * 获取运动数据默认值
     */
    void getInitSport(NetworkObserver observer);

    /**
     * 身份验证
     */
    void verify(VerifyRequest request, NetworkObserver observer);

    /**
     * 获取课程列表
     */
    void getCourseList(String keyWord, String status, Integer typeId, String courseLongestTime, int currentPage, int pageSize, NetworkObserver observer);

}

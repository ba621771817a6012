/*
 * Declares the app's backend endpoints as four Retrofit service interfaces, grouped as system,
 * user, sport and course calls. Retrofit builds each interface's implementation, and each relative
 * path is resolved against the base URL of the Retrofit instance that builds it. Every method
 * returns an unexecuted Call wrapping a ResponseBean; nothing is sent until the caller executes or
 * enqueues it. All methods except System.register and User's getVerify, login and mobTechLogin
 * take a signature header, so those four can be called before the caller holds signing data. GET
 * calls carry session_id and timestamp as query parameters, while POST calls put their data in a
 * request object or multipart body.
 */
package com.privedex.tifit.net;

import com.privedex.tifit.net.bean.ResponseBean;
import com.privedex.tifit.net.bean.input.BindDeviceRequest;
import com.privedex.tifit.net.bean.input.BindQQRequest;
import com.privedex.tifit.net.bean.input.BindWeChatRequest;
import com.privedex.tifit.net.bean.input.CollectCourseRequest;
import com.privedex.tifit.net.bean.input.CourseDetailRequest;
import com.privedex.tifit.net.bean.input.CourseEvaluationRequest;
import com.privedex.tifit.net.bean.input.CourseExitRequest;
import com.privedex.tifit.net.bean.input.CourseFeedBackRequest;
import com.privedex.tifit.net.bean.input.FeedBackRequest;
import com.privedex.tifit.net.bean.input.FilterCourseRequest;
import com.privedex.tifit.net.bean.input.GetUserInfoRequest;
import com.privedex.tifit.net.bean.input.LoginRequest;
import com.privedex.tifit.net.bean.input.MobTechRequest;
import com.privedex.tifit.net.bean.input.RegisterRequest;
import com.privedex.tifit.net.bean.input.UnBindDeviceRequest;
import com.privedex.tifit.net.bean.input.UploadDataRequest;
import com.privedex.tifit.net.bean.input.UserInfoRequest;
import com.privedex.tifit.net.bean.output.BannerResponse;
import com.privedex.tifit.net.bean.output.CheckUserNewResponse;
import com.privedex.tifit.net.bean.output.ClockInResponse;
import com.privedex.tifit.net.bean.output.CourseDetailResponse;
import com.privedex.tifit.net.bean.output.DeviceCourseResponse;
import com.privedex.tifit.net.bean.output.ExitReasonResponse;
import com.privedex.tifit.net.bean.output.FirstTypeResponse;
import com.privedex.tifit.net.bean.output.HotSearchResponse;
import com.privedex.tifit.net.bean.output.ItemMyCourseResponse;
import com.privedex.tifit.net.bean.output.LoginResponse;
import com.privedex.tifit.net.bean.output.MyDataResponse;
import com.privedex.tifit.net.bean.output.MyDeviceResponse;
import com.privedex.tifit.net.bean.output.ProjectCourseDetailResponse;
import com.privedex.tifit.net.bean.output.RecommendCourseResponse;
import com.privedex.tifit.net.bean.output.RecommendProjectResponse;
import com.privedex.tifit.net.bean.output.RegisterResponse;
import com.privedex.tifit.net.bean.output.SaleSupportResponse;
import com.privedex.tifit.net.bean.output.SecondTypeResponse;
import com.privedex.tifit.net.bean.output.ShareCourseTextResponse;
import com.privedex.tifit.net.bean.output.SportDataResponse;
import com.privedex.tifit.net.bean.output.UpLoadImageResponse;
import com.privedex.tifit.net.bean.output.UserInfoResponse;
import com.privedex.tifit.net.bean.output.UserTargetResponse;
import com.privedex.tifit.net.bean.output.VersionResponse;
import com.privedex.tifit.net.bean.output.VipUrlResponse;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 后台接口列表
 */
public class ApiCenter {

    public interface System {

        //获取用户是否是新用户
        @GET("user/isnew")
        Call<ResponseBean<CheckUserNewResponse>> checkUser(@Header("signature") String sign, @Query("session_id") String sessionId, @Query("timestamp") Long time);

        //获取版本更新信息
        @GET("updating/version")
        Call<ResponseBean<VersionResponse>> version(@Header("signature") String sign, @Query("session_id") String sessionId, @Query("timestamp") Long time);

        //获取banner图
        @GET("picture")
        Call<ResponseBean<List<BannerResponse>>> banner(@Header("signature") String sign, @Query("session_id") String sessionId, @Query("open_type") int openType, @Query("timestamp") Long time);

        //热门搜索
        @GET("hot/search")
        Call<ResponseBean<List<HotSearchResponse>>> hotSearch(@Header("signature") String sign, @Query("session_id") String sessionId, @Query("timestamp") Long time);


        //热门内容
        @GET("hot/content")
        Call<ResponseBean<List<RecommendProjectResponse.RecommendProject>>> hotContent(@Header("signature") String sign, @Query("session_id") String sessionId, @Query("timestamp") Long time);

        //获取一级分类
        @GET("target/type")
        Call<ResponseBean<FirstTypeResponse>> getFirstType(@Header("signature") String sign, @Query("session_id") String sessionId, @Query("timestamp") Long time);

        //获取二级分类
        @GET("fiter/list")
        Call<ResponseBean<SecondTypeResponse>> getSecondType(@Header("signature") String sign, @Query("session_id") String sessionId, @Query("timestamp") Long time);

        //售后支持
        @GET("after/support")
        Call<ResponseBean<SaleSupportResponse>> support(@Header("signature") String sign, @Query("session_id") String sessionId, @Query("timestamp") Long time);

        //上传图片
        @POST("upload_image_file")
        Call<ResponseBean<UpLoadImageResponse>> upLoadImage(@Header("signature") String sign, @Body MultipartBody bodyList);

        //获取VIP链接
        @GET("open/vipurl")
        Call<ResponseBean<VipUrlResponse>> vipUrl(@Header("signature") String sign, @Query("session_id") String sessionId, @Query("timestamp") Long time);

        //feedback
        @POST("feedback")
        Call<ResponseBean> feedBack(@Header("signature") String sign, @Body FeedBackRequest request);

        //搜索
        @GET("search")
        Call<ResponseBean<List<RecommendProjectResponse.RecommendProject>>> search(@Header("signature") String sign, @Query("session_id") String sessionId
                , @Query("search_content") String searchContent, @Query("page_size") int pageSize
                , @Query("page_no") int pageNo, @Query("timestamp") Long time);

        //注册
        @POST("update/register")
        Call<ResponseBean<RegisterResponse>> register(@Body RegisterRequest request);
    }

    /**
     * Account, device and social-binding calls. getVerify, login and mobTechLogin take no
     * signature header, so they can run before the caller has signing data. getVerify sends only
     * the mobile number and timestamp. login and mobTechLogin put their data in a request body and
     * parse a LoginResponse. logout posts a GetUserInfoRequest body, which is the same request
     * type used to describe the user elsewhere. The device bind and unbind calls, updateUserInfo,
     * the WeChat and QQ binds, and checkName return a raw ResponseBean, so callers can judge the
     * outcome only from the envelope's shared fields. checkName sends the nickname as a query
     * parameter, so Retrofit URL-encodes it. getWeekData parses the same ClockInResponse type as
     * Sport.getClockInCal.
     */
    public interface User {

        //验证码
        @GET("auth/sms")
        Call<ResponseBean> getVerify(@Query("mobile_number") String mobile, @Query("timestamp") Long time);

        //手机号登录
        @POST("login")
        Call<ResponseBean<LoginResponse>> login(@Body LoginRequest request);

        //mobTech登录
        @POST("mobtech/login")
        Call<ResponseBean<LoginResponse>> mobTechLogin(@Body MobTechRequest request);

        //注销
        @POST("logout")
        Call<ResponseBean> logout(@Header("signature") String sign, @Body GetUserInfoRequest request);

        //获取用户信息
        @GET("user/info")
        Call<ResponseBean<UserInfoResponse>> getUserInfo(@Header("signature") String sign, @Query("session_id") String sessionId, @Query("timestamp") Long time);

        //设备列表
        @GET("facility")
        Call<ResponseBean<List<MyDeviceResponse>>> myDevice(@Header("signature") String sign, @Query("session_id") String sessionId, @Query("timestamp") Long time);

        //设备绑定
        @POST("auth/url")
        Call<ResponseBean> bindDevice(@Header("signature") String sign, @Body BindDeviceRequest request);

        //设备解绑
        @POST("relieve/url")
        Call<ResponseBean> unBindDevice(@Header("signature") String sign, @Body UnBindDeviceRequest request);

        //更改用户信息
        @POST("update/info")
        Call<ResponseBean> updateUserInfo(@Header("signature") String sign, @Body UserInfoRequest requestBody);

        //微信绑定
        @POST("bind/wechat")
        Call<ResponseBean> bindWeChat(@Header("signature") String sign, @Body BindWeChatRequest requestBody);

        //QQ绑定
        @POST("bind/qq")
        Call<ResponseBean> bindQQ(@Header("signature") String sign, @Body BindQQRequest requestBody);

        //检测用户名是否重复
        @GET("checkout/name")
        Call<ResponseBean> checkName(@Header("signature") String sign, @Query("session_id") String sessionId, @Query("user_nickname") String userNickName, @Query("timestamp") Long time);

        //用户周卡打卡
        @GET("week/card")
        Call<ResponseBean<ClockInResponse>> getWeekData(@Header("signature") String sign, @Query("session_id") String sessionId, @Query("timestamp") Long time);

    }

    /**
     * Workout-session calls: upload recorded data, submit a course evaluation, get and send exit
     * reasons, and read targets, totals, personal data, the check-in calendar and share text.
     * getExit and sendExitReason both parse an ExitReasonResponse, so the list shown to the user
     * and the reply after submitting use one model. getMyData and getClockInCal send the oper_flag
     * and find_time strings exactly as the caller passes them; nothing here checks their format. A
     * null find_time leaves the parameter out of the request entirely. uploadData and
     * courseEvaluation return a raw ResponseBean, so callers get only envelope-level success
     * information.
     */
    public interface Sport {

        //上传运动数据
        @POST("upload/data")
        Call<ResponseBean> uploadData(@Header("signature") String sign, @Body UploadDataRequest request);

        //课程评估
        @POST("estimat")
        Call<ResponseBean> courseEvaluation(@Header("signature") String sign, @Body CourseEvaluationRequest request);

        //获取离开运动的原因
        @GET("exit/course")
        Call<ResponseBean<ExitReasonResponse>> getExit(@Header("signature") String sign, @Query("session_id") String sessionId, @Query("order_type") String order_type, @Query("timestamp") Long time);

        //提交退出课程的原因
        @POST("exit/cause")
        Call<ResponseBean<ExitReasonResponse>> sendExitReason(@Header("signature") String sign, @Body CourseExitRequest requestBody);

        //获取目标运动量
        @GET("user/target")
        Call<ResponseBean<UserTargetResponse>> getUserTarget(@Header("signature") String sign, @Query("session_id") String sessionId, @Query("timestamp") Long time);

        //获取运动数据
        @GET("sports/sum")
        Call<ResponseBean<SportDataResponse>> getSportData(@Header("signature") String sign, @Query("session_id") String sessionId, @Query("timestamp") Long time);

        //获取我的数据
        @GET("my/data")
        Call<ResponseBean<List<MyDataResponse>>> getMyData(@Header("signature") String sign, @Query("session_id") String sessionId, @Query("oper_flag") String operFlag, @Query("timestamp") Long time);

        //获取打卡信息
        @GET("total/card")
        Call<ResponseBean<ClockInResponse>> getClockInCal(@Header("signature") String sign, @Query("session_id") String sessionId, @Query("find_time") String date, @Query("timestamp") Long time);

        //获取分享文字
        @GET("share/course")
        Call<ResponseBean<ShareCourseTextResponse>> getShareText(@Header("signature") String sign, @Query("session_id") String sessionId, @Query("timestamp") Long time);
    }

    /**
     * Course and topic browsing: favorites, history and clearing history, paged or filtered course
     * lists, course and topic detail, collecting a course, home-page recommendations, course
     * feedback, and device-linked course and topic lists. projectCourseDetail and courseDetail
     * both target course/detail. They differ in their query parameters, either oper_flag, order_id
     * and paging or a single course_id, and in the response type parsed. The server tells the two
     * apart by those parameters, so changing one call's parameters can change which data the other
     * path returns. favoriteCourse and historyCourse share one paging shape and one item type.
     * Page N of size S is requested as page_no N and page_size S, for example 1 and 10.
     * projectFilterCourseDetail puts its filters in a FilterCourseRequest body rather than the
     * query string. deviceCourseList and subjectList both parse DeviceCourseResponse lists.
     */
    public interface Course {

        //获取收藏课程
        @GET("favorite/find")
        Call<ResponseBean<List<ItemMyCourseResponse>>> favoriteCourse(@Header("signature") String sign,
                                                                      @Query("session_id") String sessionId,
                                                                      @Query("page_size") int pageSize,
                                                                      @Query("page_no") int pageNo,
                                                                      @Query("timestamp") Long timestamp);

        //获取历史课程
        @GET("history/course")
        Call<ResponseBean<List<ItemMyCourseResponse>>> historyCourse(@Header("signature") String sign,
                                                                     @Query("session_id") String sessionId,
                                                                     @Query("page_size") int pageSize,
                                                                     @Query("page_no") int pageNo,
                                                                     @Query("timestamp") Long timestamp);

        //清空历史课程
        @POST("history/del")
        Call<ResponseBean> historyDel(@Header("signature") String sign, @Body CourseDetailRequest request);

        //分页获取课程列表
        @GET("course/detail")
        Call<ResponseBean<List<ProjectCourseDetailResponse>>>
        projectCourseDetail(@Header("signature") String sign, @Query("session_id") String session_id,
                            @Query("oper_flag") String operFlag, @Query("order_id") int order_id,
                            @Query("page_size") int pageSize, @Query("page_no") int pageNo
                , @Query("timestamp") Long timestamp);

        //获取筛选后的课程
        @POST("course/listfiter")
        Call<ResponseBean<List<ProjectCourseDetailResponse>>> projectFilterCourseDetail(@Header("signature") String sign,
                                                                                        @Body FilterCourseRequest filterCourseRequest);

        //获取某个课程的详细情况
        @GET("course/detail")
        Call<ResponseBean<CourseDetailResponse>> courseDetail(@Header("signature") String sign, @Query("session_id") String sessionId, @Query("course_id") String course_id, @Query("timestamp") Long time);

        //收藏课程
        @POST("favorite/course")
        Call<ResponseBean> collectCourse(@Header("signature") String sign, @Body CollectCourseRequest request);

        //获取某个课题详情
        @GET("subject/detail")
        Call<ResponseBean<RecommendProjectResponse>> subjectDetail(@Header("signature") String sign, @Query("session_id") String sessionId
                , @Query("course_topic_id") String course_topic_id, @Query("timestamp") Long time);

        //首页推荐的课程
        @GET("offer/course")
        Call<ResponseBean<List<RecommendCourseResponse>>> offerCourse(@Header("signature") String sign, @Query("session_id") String sessionId, @Query("timestamp") Long time);

        //获取首页的课题
        @GET("offer/subject")
        Call<ResponseBean<List<RecommendProjectResponse>>> offerSubject(@Header("signature") String sign, @Query("session_id") String sessionId, @Query("timestamp") Long time);

        //tiFITX课程反馈
        @POST("idea")
        Call<ResponseBean> courseFeedBack(@Header("signature") String sign, @Body CourseFeedBackRequest request);

        //用户设备对应的课程情况
        @GET("appilance/list")
        Call<ResponseBean<List<DeviceCourseResponse>>> deviceCourseList(@Header("signature") String sign, @Query("session_id") String sessionId, @Query("timestamp") Long time);

        //用户设备对应的课题情况
        @GET("subject/list")
        Call<ResponseBean<List<DeviceCourseResponse>>> subjectList(@Header("signature") String sign, @Query("session_id") String sessionId, @Query("timestamp") Long time);

    }
}

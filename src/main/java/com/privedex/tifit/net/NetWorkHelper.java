/*
 * Sends backend calls through one lazily created singleton that owns a single OkHttp client, a
 * Retrofit instance built on it, and four Retrofit service proxies grouped as system, user, sport
 * and course endpoints. Each public method wraps the caller's observer in a fresh NetWorkCallBack
 * together with an integer request code, then enqueues the call so it runs asynchronously and
 * returns at once. When the call ends, the callback hands the parsed ResponseBean, an empty bean,
 * or null on failure, plus the code, to the caller's GetDataObserver, which uses the code to tell
 * responses apart. Cookies set by the server are kept in memory by NetWorkCookieJar and replayed
 * on later requests whose URL they match.
 */
package com.privedex.tifit.net;

import com.google.gson.JsonSyntaxException;
import com.privedex.tifit.net.bean.ResponseBean;
import com.privedex.tifit.net.bean.input.BindDeviceRequest;
import com.privedex.tifit.net.bean.input.BindQQRequest;
import com.privedex.tifit.net.bean.input.BindWeChatRequest;
import com.privedex.tifit.net.bean.input.CheckNameRequest;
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
import com.privedex.tifit.net.bean.input.UpLoadImageRequest;
import com.privedex.tifit.net.bean.input.UploadDataRequest;
import com.privedex.tifit.net.bean.input.UserInfoRequest;
import com.privedex.tifit.net.bean.input.VerifyRequest;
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
import com.privedex.tifit.utils.HMACSHA256Util;
import com.privedex.tifit.utils.LogUtils;
import com.privedex.tifit.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求帮助类
 */


public class NetWorkHelper {
    /**
     * Request codes are passed back unchanged to GetDataObserver.getData so one observer can route
     * several responses. This first group runs from 100 to 113, and every constant in the three
     * groups has a distinct value. A new code must avoid all existing values and also -1, which
     * the callback substitutes after a JSON parse failure.
     */
    public static final int CONSTANT_REQUEST_CODE_REGISTER = 100;
    public static final int CONSTANT_REQUEST_CODE_BANNER = 101;
    public static final int CONSTANT_REQUEST_CODE_UPLOAD_IMAGE = 102;
    public static final int CONSTANT_REQUEST_CODE_CHECK_USER = 103;
    public static final int CONSTANT_REQUEST_CODE_SEARCH = 104;
    public static final int CONSTANT_REQUEST_CODE_HOT_SEARCH = 105;
    public static final int CONSTANT_REQUEST_CODE_ACTION = 106;
    public static final int CONSTANT_REQUEST_CODE_HOT_CONTENT = 107;
    public static final int CONSTANT_REQUEST_CODE_FIRST_FILTER = 108;
    public static final int CONSTANT_REQUEST_CODE_SECOND_FILTER = 109;
    public static final int CONSTANT_REQUEST_CODE_FEEDBACK = 110;
    public static final int CONSTANT_REQUEST_CODE_SALE_SUPPORT = 111;
    public static final int CONSTANT_REQUEST_CODE_VERSION = 112;
    public static final int CONSTANT_REQUEST_CODE_OPEN_URL = 113;

    /**
     * Second group, 220 to 232. The user-service methods below take their codes from this range.
     */
    public static final int CONSTANT_REQUEST_CODE_UPDATE_PROFILE = 220;
    public static final int CONSTANT_REQUEST_CODE_VERIFY = 221;
    public static final int CONSTANT_REQUEST_CODE_LOGIN = 222;
    public static final int CONSTANT_REQUEST_CODE_USER_INFO = 223;
    public static final int CONSTANT_REQUEST_CODE_BIND_WE_CHAT = 224;
    public static final int CONSTANT_REQUEST_CODE_BIND_QQ = 225;
    public static final int CONSTANT_REQUEST_CODE_LOGOUT = 226;
    public static final int CONSTANT_REQUEST_CODE_BIND_DEVICE = 227;
    public static final int CONSTANT_REQUEST_CODE_UNBIND_DEVICE = 228;
    public static final int CONSTANT_REQUEST_CODE_CHECK_NAME = 229;
    public static final int CONSTANT_REQUEST_CODE_MOB_LOGIN = 230;
    public static final int CONSTANT_REQUEST_CODE_MY_DEVICE = 231;
    public static final int CONSTANT_REQUEST_CODE_WEEK_CARD = 232;

    /**
     * Third group, 30 to 52, with 39 left unassigned. The sport-service methods use 30 to 38 and
     * the course-service methods use 40 to 52.
     */
    public static final int CONSTANT_REQUEST_CODE_UPLOAD_DATA = 30;
    public static final int CONSTANT_REQUEST_CODE_CLOCK_IN = 31;
    public static final int CONSTANT_REQUEST_CODE_USER_TARGET = 32;
    public static final int CONSTANT_REQUEST_CODE_SPORT_DATA = 33;
    public static final int CONSTANT_REQUEST_CODE_SPORT_EXIT = 34;
    public static final int CONSTANT_REQUEST_CODE_SPORT_FEED = 35;
    public static final int CONSTANT_REQUEST_CODE_TRAIN_EXIT_REASON = 36;
    public static final int CONSTANT_REQUEST_CODE_COURSE_EVALUATION = 37;
    public static final int CONSTANT_REQUEST_CODE_COURSE_SHARE = 38;
    public static final int CONSTANT_REQUEST_CODE_COURSE_DETAIL = 40;
    public static final int CONSTANT_REQUEST_CODE_COURSE_FEEDBACK = 41;
    public static final int CONSTANT_REQUEST_CODE_RECOMMEND_COURSE = 42;
    public static final int CONSTANT_REQUEST_CODE_RECOMMEND_PROJECT = 43;
    public static final int CONSTANT_REQUEST_CODE_PROJECT_DETAIL = 44;
    public static final int CONSTANT_REQUEST_CODE_PROJECT_LIST = 45;
    public static final int CONSTANT_REQUEST_CODE_DEVICE_PROJECT = 46;
    public static final int CONSTANT_REQUEST_CODE_COURSE_COLLECT = 47;
    public static final int CONSTANT_REQUEST_CODE_COURSE_FAV = 48;
    public static final int CONSTANT_REQUEST_CODE_COURSE_HISTORY = 49;
    public static final int CONSTANT_REQUEST_CODE_COURSE_HISTORY_DEL = 50;
    public static final int CONSTANT_REQUEST_CODE_COURSE_PROJECT_COURSE_SMART = 51;
    public static final int CONSTANT_REQUEST_CODE_COURSE_PROJECT_COURSE_FILTER = 52;

    /**
     * Base URL shared by all four service proxies. It is read once, when the class is initialized,
     * from the tifit.api.base system property, with the literal as the default, so setting the
     * property later has no effect. Retrofit rejects a base URL whose path does not end in a
     * slash, so an override without the trailing slash makes creating the singleton throw
     * IllegalArgumentException.
     */
    private static final String CONSTANT_NETWORK_HOST = System.getProperty("tifit.api.base", "http://api.example:8086/tis/");
    private static final String CONSTANT_TICKET_HEADER_KEY = "signature";

    /**
     * 初始化OkHttpClient
     */
    private OkHttpClient okHttpClient = new OkHttpClient.Builder().cookieJar(new NetWorkCookieJar()).addInterceptor(new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // Passes on a copy of the request built from the original, with no header or URL
            // changed, and returns the server's response as it arrives.
            return chain.proceed(chain.request().newBuilder().build());
        }
    }).build();
    /**
     * 初始化Retrofit
     */
    private Retrofit mRetrofit = new Retrofit.Builder().baseUrl(CONSTANT_NETWORK_HOST)//设置网络请求的Url地址
            .addConverterFactory(GsonConverterFactory.create())//设置数据解析器
            .client(okHttpClient).build();
    /**
     * 用户接口
     */
    private ApiCenter.User mUserService = mRetrofit.create(ApiCenter.User.class);
    /**
     * 系统接口
     */
    private ApiCenter.System mSysService = mRetrofit.create(ApiCenter.System.class);

    /**
     * 训练接口
     */
    private ApiCenter.Sport mSportService = mRetrofit.create(ApiCenter.Sport.class);

    /**
     * 课程
     */
    private ApiCenter.Course mCourseService = mRetrofit.create(ApiCenter.Course.class);

    //无参数构造方法，不对外提供
    private NetWorkHelper() {
    }

    /**
     * 获取实例
     *
     * @return NetWorkHelper
     */
    public static NetWorkHelper getInstance() {
        // The JVM initializes the holder class only on the first call here. The client, Retrofit
        // and service proxies are therefore created lazily and exactly once, even when several
        // threads call at the same time.
        return NetWorkHelperHolder.instance;
    }

    /**
     * 网络请求数据回调
     */
    public interface GetDataObserver {
        /**
         * Called once for each enqueued request when it ends. data is the parsed envelope; it is a
         * fresh empty ResponseBean when the server answered with no body or a non-2xx status, and
         * null when the call failed outright. requestCode is the code the sending method passed,
         * except after a JSON parse failure, when it is -1.
         */
        void getData(ResponseBean data, int requestCode);
    }


    /**
     * 注册
     *
     * @param registerRequest 请求参数
     * @param who             网络回调
     */
    public void register(RegisterRequest registerRequest, GetDataObserver who) {
        // Registration takes no caller-supplied signature. The whole request object is handed to
        // the system service's register endpoint.
        NetWorkCallBack<ResponseBean<RegisterResponse>> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_REGISTER);
        mSysService.register(registerRequest).enqueue(callBack);
    }

    /**
     * banner
     *
     * @param signature header加密
     * @param sessionId 检验凭证
     * @param banner    页面类型
     * @param timestamp 请求时间戳（毫秒）
     * @param who       网络回调
     */
    public void getBanner(String signature, String sessionId, int banner, Long timestamp, GetDataObserver who) {
        // Only page types 1 and 2 send a request. Both hit the same banner endpoint with the same
        // arguments but report under different codes: banner 1 arrives as 101 and banner 2 as 106.
        // Any other value returns without a network call, so the observer is never invoked, and a
        // caller waiting on it would wait forever.
        switch (banner) {
            case 1:
                NetWorkCallBack<ResponseBean<List<BannerResponse>>> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_BANNER);
                mSysService.banner(signature, sessionId, banner, timestamp).enqueue(callBack);
                break;
            case 2:
                NetWorkCallBack<ResponseBean<List<BannerResponse>>> callBack1 = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_ACTION);
                mSysService.banner(signature, sessionId, banner, timestamp).enqueue(callBack1);
                break;
            default:
                break;
        }
    }

    /**
     * 图片上传
     *
     * @param upLoadImageRequest 请求参数
     * @param who                网络回调
     */
    public void upLoadImage(UpLoadImageRequest upLoadImageRequest, GetDataObserver who) {
        // Unlike most methods here, this one computes its own signature from the request object
        // instead of taking one from the caller.
        NetWorkCallBack<ResponseBean<UpLoadImageResponse>> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_UPLOAD_IMAGE);
        // The request object builds the multipart form itself. Only the session id and timestamp
        // below go into the signature, not the uploaded content.
        MultipartBody multipartBody = upLoadImageRequest.genFormData();
        // A TreeMap keeps its keys in sorted order, so get_signature always receives session_id
        // before timestamp, whatever order the puts happen in.
        SortedMap<String, String> params = new TreeMap<>();
        params.put("session_id", upLoadImageRequest.getSession_id());
        // The timestamp is signed as its decimal string; for example, 42 becomes "42".
        params.put("timestamp", String.valueOf(upLoadImageRequest.getTimestamp()));
        mSysService.upLoadImage(HMACSHA256Util.get_signature(params), multipartBody).enqueue(callBack);
    }

    /**
     * 检查用户
     *
     * @param signature header加密
     * @param sessionId 检验凭证
     * @param timestamp 请求时间戳（毫秒）
     * @param who       网络回调
     */
    public void checkUser(String signature, String sessionId, Long timestamp, GetDataObserver who) {
        // Forwards the caller's precomputed signature unchanged, with the session id and
        // timestamp. The result is parsed as a CheckUserNewResponse under code 103.
        NetWorkCallBack<ResponseBean<CheckUserNewResponse>> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_CHECK_USER);
        mSysService.checkUser(signature, sessionId, timestamp).enqueue(callBack);
    }

    /**
     * 搜索
     *
     * @param signature header加密
     * @param sessionId 检验凭证
     * @param searchStr 搜索内容
     * @param pageSize  页面容量
     * @param pageNum   页码
     * @param timestamp 请求时间戳（毫秒）
     * @param who       网络回调
     */
    public void search(String signature, String sessionId, String searchStr, int pageSize, int pageNum, Long timestamp, GetDataObserver who) {
        // pageSize and pageNum are forwarded as given, with no range check here. Results come as a
        // list of RecommendProject items, the same element type hotContent uses, but under code
        // 104.
        NetWorkCallBack<ResponseBean<List<RecommendProjectResponse.RecommendProject>>> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_SEARCH);
        mSysService.search(signature, sessionId, searchStr, pageSize, pageNum, timestamp).enqueue(callBack);
    }

    /**
     * 热门搜索
     *
     * @param signature header加密
     * @param sessionId 检验凭证
     * @param timestamp 请求时间戳（毫秒）
     * @param who       网络回调
     */
    public void hotSearch(String signature, String sessionId, Long timestamp, GetDataObserver who) {
        // The hot-search list comes back as HotSearchResponse items under code 105.
        NetWorkCallBack<ResponseBean<List<HotSearchResponse>>> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_HOT_SEARCH);
        mSysService.hotSearch(signature, sessionId, timestamp).enqueue(callBack);
    }

    /**
     * 热门搜索内容
     *
     * @param signature header加密
     * @param sessionId 检验凭证
     * @param timestamp 请求时间戳（毫秒）
     * @param who       网络回调
     */
    public void hotContent(String signature, String sessionId, Long timestamp, GetDataObserver who) {
        // Shares its element type with search but reports under 107, so the observer can tell the
        // two lists apart.
        NetWorkCallBack<ResponseBean<List<RecommendProjectResponse.RecommendProject>>> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_HOT_CONTENT);
        mSysService.hotContent(signature, sessionId, timestamp).enqueue(callBack);
    }

    /**
     * 获取一级筛选
     *
     * @param signature header加密
     * @param sessionId 检验凭证
     * @param timestamp 请求时间戳（毫秒）
     * @param who       网络回调
     */
    public void getFirstFilter(String signature, String sessionId, Long timestamp, GetDataObserver who) {
        // The first-level filter options arrive under 108. getSecondFilter is a separate call with
        // its own code, and this method does not order the two.
        NetWorkCallBack<ResponseBean<FirstTypeResponse>> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_FIRST_FILTER);
        mSysService.getFirstType(signature, sessionId, timestamp).enqueue(callBack);
    }

    /**
     * 获取二级筛选
     *
     * @param signature header加密
     * @param sessionId 检验凭证
     * @param timestamp 请求时间戳（毫秒）
     * @param who       网络回调
     */
    public void getSecondFilter(String signature, String sessionId, Long timestamp, GetDataObserver who) {
        // The second-level filter takes the same three arguments as the first level. It does not
        // depend on a result from getFirstFilter.
        NetWorkCallBack<ResponseBean<SecondTypeResponse>> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_SECOND_FILTER);
        mSysService.getSecondType(signature, sessionId, timestamp).enqueue(callBack);
    }

    /**
     * 意见反馈
     *
     * @param signature header加密
     * @param param     请求参数
     * @param who       网络回调
     */
    public void feedBack(String signature, FeedBackRequest param, GetDataObserver who) {
        // Unlike the query methods above, feedback sends a request object rather than separate
        // session id and timestamp arguments. The signature still comes from the caller.
        NetWorkCallBack<ResponseBean> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_FEEDBACK);
        mSysService.feedBack(signature, param).enqueue(callBack);
    }

    /**
     * 售后支持
     *
     * @param signature header加密
     * @param sessionId 检验凭证
     * @param timestamp 请求时间戳（毫秒）
     * @param who       网络回调
     */
    public void saleSupport(String signature, String sessionId, Long timestamp, GetDataObserver who) {
        // Forwards to the system service's support endpoint under code 111.
        NetWorkCallBack<ResponseBean<SaleSupportResponse>> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_SALE_SUPPORT);
        mSysService.support(signature, sessionId, timestamp).enqueue(callBack);
    }

    /**
     * 版本升级
     *
     * @param signature header加密
     * @param sessionId 检验凭证
     * @param timestamp 请求时间戳（毫秒）
     * @param who       网络回调
     */
    public void getVersion(String signature, String sessionId, Long timestamp, GetDataObserver who) {
        // Version data arrives as a VersionResponse under code 112.
        NetWorkCallBack<ResponseBean<VersionResponse>> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_VERSION);
        mSysService.version(signature, sessionId, timestamp).enqueue(callBack);
    }

    /**
     * 获取开通地址URL
     *
     * @param signature header加密
     * @param sessionId 检验凭证
     * @param timestamp 请求时间戳（毫秒）
     * @param who       网络回调
     */
    public void getOpenVipUrl(String signature, String sessionId, Long timestamp, GetDataObserver who) {
        // Returns the server's VIP opening address as a VipUrlResponse under code 113.
        NetWorkCallBack<ResponseBean<VipUrlResponse>> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_OPEN_URL);
        mSysService.vipUrl(signature, sessionId, timestamp).enqueue(callBack);
    }

    /**
     * 修改用户信息
     *
     * @param signature header加密字段
     * @param param     请求参数
     * @param who       网络回调
     */
    public void updateProfile(String signature, UserInfoRequest param, GetDataObserver who) {
        // Profile updates go through the user service under code 220, with the whole
        // UserInfoRequest passed along.
        NetWorkCallBack<ResponseBean> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_UPDATE_PROFILE);
        mUserService.updateUserInfo(signature, param).enqueue(callBack);
    }

    /**
     * 获取验证码
     *
     * @param signature header加密字段
     * @param param     请求参数
     * @param who       网络回调
     */
    public void getVerify(String signature, VerifyRequest param, GetDataObserver who) {
        // Unpacks the request and passes only its mobile number and timestamp to the user service;
        // no session id is sent.
        NetWorkCallBack<ResponseBean> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_VERIFY);
        mUserService.getVerify(param.getMobile_number(), param.getTimestamp()).enqueue(callBack);
    }

    /**
     * 登录
     *
     * @param param 请求参数
     * @param who   网络回调
     */
    public void login(LoginRequest param, GetDataObserver who) {
        // Login takes no caller-supplied signature. Any session cookie the server sets in reply is
        // stored by NetWorkCookieJar for later requests.
        NetWorkCallBack<ResponseBean<LoginResponse>> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_LOGIN);
        mUserService.login(param).enqueue(callBack);
    }

    /**
     * 一键登录
     *
     * @param param 请求参数
     * @param who   网络回调
     */
    public void mobLogin(MobTechRequest param, GetDataObserver who) {
        // Reports under CONSTANT_REQUEST_CODE_LOGIN, the same code as login, and parses the same
        // LoginResponse type. An observer therefore handles both logins in one branch and cannot
        // tell them apart by code.
        NetWorkCallBack<ResponseBean<LoginResponse>> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_LOGIN);
        mUserService.mobTechLogin(param).enqueue(callBack);
    }

    /**
     * 获取用户信息
     *
     * @param signature header加密字段
     * @param param     请求参数
     * @param who       网络回调
     */
    public void getUserInfo(String signature, GetUserInfoRequest param, GetDataObserver who) {
        // Unpacks only the session id and timestamp from the request object instead of passing the
        // object itself.
        NetWorkCallBack<ResponseBean<UserInfoResponse>> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_USER_INFO);
        mUserService.getUserInfo(signature, param.getSession_id(), param.getTimestamp()).enqueue(callBack);
    }

    /**
     * 绑定微信
     *
     * @param signature header加密字段
     * @param param     请求参数
     * @param who       网络回调
     */
    public void bindWeChat(String signature, BindWeChatRequest param, GetDataObserver who) {
        // The whole BindWeChatRequest is passed to the user service under code 224.
        NetWorkCallBack<ResponseBean> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_BIND_WE_CHAT);
        mUserService.bindWeChat(signature, param).enqueue(callBack);
    }

    /**
     * 绑定QQ
     *
     * @param signature header加密字段
     * @param param     请求参数
     * @param who       网络回调
     */
    public void bindQQ(String signature, BindQQRequest param, GetDataObserver who) {
        // Works like bindWeChat, but with a BindQQRequest and code 225.
        NetWorkCallBack<ResponseBean> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_BIND_QQ);
        mUserService.bindQQ(signature, param).enqueue(callBack);
    }

    /**
     * 注销
     *
     * @param signature header加密字段
     * @param param     请求参数
     * @param who       网络回调
     */
    public void logout(String signature, GetUserInfoRequest param, GetDataObserver who) {
        // Logout reuses the GetUserInfoRequest type and passes the object whole, unlike
        // getUserInfo, which unpacks it. Stored cookies are not cleared here.
        NetWorkCallBack<ResponseBean> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_LOGOUT);
        mUserService.logout(signature, param).enqueue(callBack);
    }

    /**
     * 绑定设备
     *
     * @param signature header加密字段
     * @param param     请求参数
     * @param who       网络回调
     */
    public void bindDevice(String signature, BindDeviceRequest param, GetDataObserver who) {
        // Binds the device described by the request under code 227.
        NetWorkCallBack<ResponseBean> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_BIND_DEVICE);
        mUserService.bindDevice(signature, param).enqueue(callBack);
    }

    /**
     * 解绑设备
     *
     * @param signature header加密字段
     * @param param     请求参数
     * @param who       网络回调
     */
    public void unBindDevice(String signature, UnBindDeviceRequest param, GetDataObserver who) {
        // The unbind request object is passed whole under code 228.
        NetWorkCallBack<ResponseBean> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_UNBIND_DEVICE);
        mUserService.unBindDevice(signature, param).enqueue(callBack);
    }

    /**
     * 修改昵称
     *
     * @param signature header加密字段
     * @param param     请求参数
     * @param who       网络回调
     */
    public void checkName(String signature, CheckNameRequest param, GetDataObserver who) {
        // Sends session id, nickname and timestamp as separate arguments taken from the request
        // object, under code 229.
        NetWorkCallBack<ResponseBean> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_CHECK_NAME);
        mUserService.checkName(signature, param.getSession_id(), param.getUser_nickname(), param.getTimestamp()).enqueue(callBack);
    }

    /**
     * 我的设备
     *
     * @param signature header加密字段
     * @param sessionId 检验凭证
     * @param timestamp 请求时间
     * @param who       网络回调
     */
    public void getMyDevice(String signature, String sessionId, long timestamp, GetDataObserver who) {
        // The timestamp is a primitive long here, unlike the Long used by the system-service
        // methods, so a null cannot be forwarded. The device list arrives as MyDeviceResponse
        // items.
        NetWorkCallBack<ResponseBean<List<MyDeviceResponse>>> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_MY_DEVICE);
        mUserService.myDevice(signature, sessionId, timestamp).enqueue(callBack);
    }

    /**
     * 本周打卡
     *
     * @param signature header加密字段
     * @param sessionId 检验凭证
     * @param timestamp 请求时间
     * @param who       网络回调
     */
    public void getWeekCard(String signature, String sessionId, long timestamp, GetDataObserver who) {
        // Parses a ClockInResponse, the same type getSportClockIn uses, but reports under code
        // 232.
        NetWorkCallBack<ResponseBean<ClockInResponse>> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_WEEK_CARD);
        mUserService.getWeekData(signature, sessionId, timestamp).enqueue(callBack);
    }

    /**
     * 上传运动数据
     *
     * @param signature    header加密字段
     * @param uploadDataRequest 请求参数
     * @param who          网络回调
     */
    public void uploadSportData(String signature, UploadDataRequest uploadDataRequest, GetDataObserver who) {
        // The sport data travels in the request object; the observer is told only through the
        // envelope under code 30.
        NetWorkCallBack<ResponseBean> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_UPLOAD_DATA);
        mSportService.uploadData(signature, uploadDataRequest).enqueue(callBack);
    }

    /**
     * 课后打卡
     *
     * @param signature header加密字段
     * @param sessionId 检验凭证
     * @param month     月份
     * @param timestamp 请求时间
     * @param who       网络回调
     */
    public void getSportClockIn(String signature, String sessionId, String month, long timestamp, GetDataObserver who) {
        // month is forwarded as an unchecked string, so its format must be the one the server
        // expects.
        NetWorkCallBack<ResponseBean<ClockInResponse>> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_CLOCK_IN);
        mSportService.getClockInCal(signature, sessionId, month, timestamp).enqueue(callBack);
    }

    /**
     * 锻炼计划
     *
     * @param signature header加密字段
     * @param sessionId 检验凭证
     * @param timestamp 请求时间
     * @param who       网络回调
     */
    public void getUserTarget(String signature, String sessionId, long timestamp, GetDataObserver who) {
        // Exercise target data arrives as a UserTargetResponse under code 32.
        NetWorkCallBack<ResponseBean<UserTargetResponse>> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_USER_TARGET);
        mSportService.getUserTarget(signature, sessionId, timestamp).enqueue(callBack);
    }

    /**
     * 训练时长
     *
     * @param signature header加密字段
     * @param sessionId 检验凭证
     * @param timestamp 请求时间
     * @param who       网络回调
     */
    public void getSportData(String signature, String sessionId, long timestamp, GetDataObserver who) {
        // Training duration data arrives as a SportDataResponse under code 33.
        NetWorkCallBack<ResponseBean<SportDataResponse>> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_SPORT_DATA);
        mSportService.getSportData(signature, sessionId, timestamp).enqueue(callBack);
    }

    /**
     * 获取退出原因
     *
     * @param signature header加密字段
     * @param sessionId 检验凭证
     * @param orderType 选项类型
     * @param timestamp 请求时间
     * @param who       网络回调
     */
    public void getExitData(String signature, String sessionId, String orderType, long timestamp, GetDataObserver who) {
        // Calls the sport service's getExit endpoint under code 34.
        NetWorkCallBack<ResponseBean<ExitReasonResponse>> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_SPORT_EXIT);
        mSportService.getExit(signature, sessionId, orderType, timestamp).enqueue(callBack);
    }

    /**
     * 获取课程反馈
     *
     * @param signature header加密字段
     * @param sessionId 检验凭证
     * @param orderType 选项类型
     * @param timestamp 请求时间
     * @param who       网络回调
     */
    public void getFeedData(String signature, String sessionId, String orderType, long timestamp, GetDataObserver who) {
        // Calls the same getExit endpoint with the same argument shape as getExitData, and only
        // the request code differs (35 against 34). Any difference in the returned options can
        // only come from orderType.
        NetWorkCallBack<ResponseBean<ExitReasonResponse>> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_SPORT_FEED);
        mSportService.getExit(signature, sessionId, orderType, timestamp).enqueue(callBack);
    }

    /**
     * 退出原因上传
     *
     * @param signature       header加密字段
     * @param courseExitRequest 请求参数
     * @param who             网络回调
     */
    public void sendExit(String signature, CourseExitRequest courseExitRequest, GetDataObserver who) {
        // The reply to an uploaded exit reason is parsed with the ExitReasonResponse type that the
        // two fetch methods above also use.
        NetWorkCallBack<ResponseBean<ExitReasonResponse>> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_TRAIN_EXIT_REASON);
        mSportService.sendExitReason(signature, courseExitRequest).enqueue(callBack);
    }

    /**
     * 最近训练
     *
     * @param signature header加密字段
     * @param sessionId 检验凭证
     * @param type      类型
     * @param timestamp 请求时间
     * @param who       网络回调
     */
    public void getMyData(String signature, String sessionId, String type, long timestamp, GetDataObserver who) {
        // Reports under CONSTANT_REQUEST_CODE_SPORT_DATA, the code getSportData also uses, but the
        // payload here is a list of MyDataResponse rather than a SportDataResponse. An observer
        // receiving 33 must know which of the two calls it made before casting the data.
        NetWorkCallBack<ResponseBean<List<MyDataResponse>>> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_SPORT_DATA);
        mSportService.getMyData(signature, sessionId, type, timestamp).enqueue(callBack);
    }

    /**
     * 用户评论
     *
     * @param signature header加密字段
     * @param courseEvaluationRequest 请求参数
     * @param who          网络回调
     */
    public void userEvaluation(String signature, CourseEvaluationRequest courseEvaluationRequest, GetDataObserver who) {
        // The evaluation goes through the sport service rather than the course service, under code
        // 37.
        NetWorkCallBack<ResponseBean> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_COURSE_EVALUATION);
        mSportService.courseEvaluation(signature, courseEvaluationRequest).enqueue(callBack);
    }

    /**
     * 分享文本获取
     *
     * @param signature header加密字段
     * @param sessionId 检验凭证
     * @param timestamp 请求时间
     * @param who       网络回调
     */
    public void getShareText(String signature, String sessionId, long timestamp, GetDataObserver who) {
        // The share text arrives as a ShareCourseTextResponse under code 38.
        NetWorkCallBack<ResponseBean<ShareCourseTextResponse>> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_COURSE_SHARE);
        mSportService.getShareText(signature, sessionId, timestamp).enqueue(callBack);
    }

    /**
     * 课程详情
     *
     * @param signature header加密字段
     * @param param     请求参数
     * @param who       网络回调
     */
    public void courseDetail(String signature, CourseDetailRequest param, GetDataObserver who) {
        // Unpacks session id, course id and timestamp from the request object and passes them as
        // separate arguments.
        NetWorkCallBack<ResponseBean<CourseDetailResponse>> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_COURSE_DETAIL);
        mCourseService.courseDetail(signature, param.getSession_id(), param.getCourse_id(), param.getTimestamp()).enqueue(callBack);
    }

    /**
     * 课程反馈
     *
     * @param signature header加密字段
     * @param param     请求参数
     * @param who       网络回调
     */
    public void courseFeedBack(String signature, CourseFeedBackRequest param, GetDataObserver who) {
        // Course feedback sends the whole request object, unlike courseDetail just above.
        NetWorkCallBack<ResponseBean> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_COURSE_FEEDBACK);
        mCourseService.courseFeedBack(signature, param).enqueue(callBack);
    }

    /**
     * 智能推荐
     *
     * @param signature header加密字段
     * @param sessionId 检验凭证
     * @param timestamp 请求时间
     * @param who       网络回调
     */
    public void offerCourse(String signature, String sessionId, long timestamp, GetDataObserver who) {
        // Recommended courses come back as a list of RecommendCourseResponse under code 42.
        NetWorkCallBack<ResponseBean<List<RecommendCourseResponse>>> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_RECOMMEND_COURSE);
        mCourseService.offerCourse(signature, sessionId, timestamp).enqueue(callBack);
    }

    /**
     * 智能推荐
     *
     * @param signature header加密字段
     * @param sessionId 检验凭证
     * @param timestamp 请求时间
     * @param who       网络回调
     */
    public void offerProject(String signature, String sessionId, long timestamp, GetDataObserver who) {
        // Calls the course service's offerSubject method. The result is a list of
        // RecommendProjectResponse, not the nested RecommendProject type that search and
        // hotContent use.
        NetWorkCallBack<ResponseBean<List<RecommendProjectResponse>>> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_RECOMMEND_PROJECT);
        mCourseService.offerSubject(signature, sessionId, timestamp).enqueue(callBack);
    }

    /**
     * 项目详情
     *
     * @param signature header加密字段
     * @param sessionId 检验凭证
     * @param projectId 项目id
     * @param timestamp 请求时间
     * @param who       网络回调
     */
    public void projectDetail(String signature, String sessionId, String projectId, long timestamp, GetDataObserver who) {
        // projectId goes through as a string. The reply is a single RecommendProjectResponse
        // rather than a list.
        NetWorkCallBack<ResponseBean<RecommendProjectResponse>> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_PROJECT_DETAIL);
        mCourseService.subjectDetail(signature, sessionId, projectId, timestamp).enqueue(callBack);
    }

    /**
     * 项目列表
     *
     * @param signature header加密字段
     * @param sessionId 检验凭证
     * @param timestamp 请求时间
     * @param who       网络回调
     */
    public void projectList(String signature, String sessionId, long timestamp, GetDataObserver who) {
        // Parses the same list of DeviceCourseResponse that deviceCourse does, but under code 45
        // rather than 46.
        NetWorkCallBack<ResponseBean<List<DeviceCourseResponse>>> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_PROJECT_LIST);
        mCourseService.subjectList(signature, sessionId, timestamp).enqueue(callBack);
    }

    /**
     * 设备课程
     *
     * @param signature header加密字段
     * @param sessionId 检验凭证
     * @param timestamp 请求时间
     * @param who       网络回调
     */
    public void deviceCourse(String signature, String sessionId, long timestamp, GetDataObserver who) {
        // The device course list arrives under code 46.
        NetWorkCallBack<ResponseBean<List<DeviceCourseResponse>>> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_DEVICE_PROJECT);
        mCourseService.deviceCourseList(signature, sessionId, timestamp).enqueue(callBack);
    }

    /**
     * 收藏课程
     *
     * @param signature header加密字段
     * @param param     请求参数
     * @param who       网络回调
     */
    public void collectCourse(String signature, CollectCourseRequest param, GetDataObserver who) {
        // Passes the collect request whole under code 47.
        NetWorkCallBack<ResponseBean> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_COURSE_COLLECT);
        mCourseService.collectCourse(signature, param).enqueue(callBack);
    }

    /**
     * 收藏列表
     *
     * @param signature header加密字段
     * @param sessionId 检验凭证
     * @param pageSize  页面容量
     * @param pageNum   页码
     * @param timestamp 请求时间
     * @param who       网络回调
     */
    public void favoriteCourse(String signature, String sessionId, int pageSize, int pageNum, long timestamp, GetDataObserver who) {
        // Paged like search: pageSize and pageNum are forwarded unchecked, and each page arrives
        // as a list of ItemMyCourseResponse under code 48.
        NetWorkCallBack<ResponseBean<List<ItemMyCourseResponse>>> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_COURSE_FAV);
        mCourseService.favoriteCourse(signature, sessionId, pageSize, pageNum, timestamp).enqueue(callBack);
    }

    /**
     * 历史列表
     *
     * @param signature header加密字段
     * @param sessionId 检验凭证
     * @param pageSize  页面容量
     * @param pageNum   页码
     * @param timestamp 请求时间
     * @param who       网络回调
     */
    public void historyCourse(String signature, String sessionId, int pageSize, int pageNum, long timestamp, GetDataObserver who) {
        // Same paging and item type as favoriteCourse, told apart only by code 49.
        NetWorkCallBack<ResponseBean<List<ItemMyCourseResponse>>> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_COURSE_HISTORY);
        mCourseService.historyCourse(signature, sessionId, pageSize, pageNum, timestamp).enqueue(callBack);
    }

    /**
     * 删除历史列表
     *
     * @param signature header加密字段
     * @param param     请求参数
     * @param who       网络回调
     */
    public void historyDel(String signature, CourseDetailRequest param, GetDataObserver who) {
        // Reuses CourseDetailRequest as the argument of the delete call and passes it whole.
        NetWorkCallBack<ResponseBean> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_COURSE_HISTORY_DEL);
        mCourseService.historyDel(signature, param).enqueue(callBack);
    }

    /**
     * 项目课程列表
     *
     * @param signature header加密字段
     * @param sessionId 检验凭证
     * @param projectId 项目id
     * @param sort      排序方式
     * @param pageSize  页面容量
     * @param pageNum   页码
     * @param timestamp 请求时间
     * @param who       网络回调
     */
    public void getCourseSmart(String signature, String sessionId, String projectId, int sort, int pageSize, int pageNum, long timestamp, GetDataObserver who) {
        // sort, pageSize and pageNum are forwarded unchanged to the course service's
        // projectCourseDetail method.
        NetWorkCallBack<ResponseBean<List<ProjectCourseDetailResponse>>> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_COURSE_PROJECT_COURSE_SMART);
        mCourseService.projectCourseDetail(signature, sessionId, projectId, sort, pageSize, pageNum, timestamp).enqueue(callBack);
    }

    /**
     * 筛选
     *
     * @param signature header加密字段
     * @param param     请求参数
     * @param who       网络回调
     */
    public void getFilterCourse(String signature, FilterCourseRequest param, GetDataObserver who) {
        // Parses the same list type as getCourseSmart but reports under 52, so the observer can
        // tell filtered results from sorted ones.
        NetWorkCallBack<ResponseBean<List<ProjectCourseDetailResponse>>> callBack = new NetWorkCallBack<>(who, CONSTANT_REQUEST_CODE_COURSE_PROJECT_COURSE_FILTER);
        mCourseService.projectFilterCourseDetail(signature, param).enqueue(callBack);
    }

    /**
     * 获取地址
     *
     * @return 地址
     */
    public static String getHostUrl() {
        // Returns the same value Retrofit was built with: the system property if it was set when
        // the class loaded, otherwise the default.
        return CONSTANT_NETWORK_HOST;
    }

    /**
     * HolderClass
     */
    private static class NetWorkHelperHolder {
        /**
         * Built on first access of this holder, which only getInstance triggers.
         */
        private static final NetWorkHelper instance = new NetWorkHelper();
    }

    /**
     * 网络请求回调
     *
     * @param <T> 泛型
     */
    private static class NetWorkCallBack<T> implements Callback<T> {
        /**
         * Not final, because onFailure overwrites the request code. Each public method creates a
         * new callback for every request, so the overwrite affects only that one call.
         */
        private GetDataObserver mWho;
        private int mRequestCode;

        private NetWorkCallBack(GetDataObserver who, int requestCode) {
            mWho = who;
            mRequestCode = requestCode;
        }

        @Override
        public void onResponse(Call<T> call, retrofit2.Response<T> response) {
            // Retrofit leaves body() null for a non-2xx status or an empty body. In that case the
            // observer gets a fresh ResponseBean, so it never receives null on this path.
            if (null != response && null != response.body()) {
                // The unchecked cast relies on each T used in this file being ResponseBean or a
                // parameterization of it; any other type would throw ClassCastException here.
                mWho.getData((ResponseBean) response.body(), mRequestCode);
            } else {
                ResponseBean responseBean = new ResponseBean();
                mWho.getData(responseBean, mRequestCode);
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // Every failure is logged, whether it is a network error, a cancellation or a parse
            // error.
            LogUtils.e(t.toString());

            // A JsonSyntaxException means the server answered but Gson could not map the body. The
            // user sees a toast, and the observer gets null with code -1 instead of the original
            // code. Other failures, such as I/O errors, keep the original code with null data.
            if (t instanceof JsonSyntaxException) {
                ToastUtils.show("数据解析失败");
                mRequestCode = -1;
            }
            mWho.getData(null, mRequestCode);
        }
    }

    /**
     * cookie管理
     */
    private static class NetWorkCookieJar implements CookieJar {
        /**
         * A single jar is shared by every request of the one client. The synchronized list keeps
         * concurrent saves and loads from corrupting it. Cookies live only in memory and are lost
         * when the process ends.
         */
        private List<Cookie> cache = Collections.synchronizedList(new ArrayList<Cookie>());

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            if (cookies != null) {
                // Iterating a synchronized list requires holding its lock by hand. The whole
                // replace-then-add step runs under that lock, so the snapshot taken in
                // loadForRequest never sees the old cookie removed but the new one not yet added.
                synchronized (cache) {
                    // 同名、同域、同路径的旧cookie被新值替换
                    for (Iterator<Cookie> it = cache.iterator(); it.hasNext(); ) {
                        Cookie old = it.next();
                        for (Cookie cookie : cookies) {
                            // A stored cookie is dropped if any incoming cookie has the same name,
                            // domain and path. For example, a new sid=B for domain d and path /
                            // replaces sid=A for d and /, while an sid for path /api on d stays.
                            // Null entries are skipped rather than dereferenced.
                            if (old != null && old.name().equals(cookie.name()) && old.domain().equals(cookie.domain()) && old.path().equals(cookie.path())) {
                                it.remove();
                                break;
                            }
                        }
                    }
                    // Incoming cookies are appended as received, including already expired ones. A
                    // server that deletes a cookie by resending it expired thus removes the stored
                    // copy above, and loadForRequest drops the expired replacement on the next
                    // request. Two same-key cookies in one response are both kept.
                    cache.addAll(cookies);
                }
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            // Two separate lists let the loop classify every cookie before the cache is changed.
            List<Cookie> needCookies = new ArrayList<>();
            List<Cookie> delCookies = new ArrayList<>();
            // 遍历快照：另一个请求可能同时在保存cookie
            for (Cookie cookie : new ArrayList<>(cache)) {
                if (cookie == null) continue;
                // expiresAt is in epoch milliseconds, the same unit as currentTimeMillis. A cookie
                // whose expiry equals the current instant is not yet treated as expired.
                if (cookie.expiresAt() < System.currentTimeMillis()) {
                    delCookies.add(cookie);
                } else if (cookie.matches(url)) {
                    needCookies.add(cookie);
                }
            }
            // Expired entries are pruned only here, when a request is being prepared. removeAll
            // compares cookies by value, so an equal entry saved in the meantime is removed too.
            cache.removeAll(delCookies);
            return needCookies;
        }
    }
}

/*
 * Passes wristwatch DayData and MeasureData records to a Retrofit-generated NetworkApi and hands
 * each outcome to a NetworkObserver. Every call goes through mApi, which Retrofit generates from
 * NetworkApi over one shared OkHttpClient. The session ticket stored in shared preferences is
 * passed as the first argument. enqueue then runs the call asynchronously and forwards either the
 * response body or the throwable, with code 0. The shared client keeps cookies in an in-memory
 * jar, so cookies set by one response are sent on later matching requests from either Retrofit
 * instance for as long as this manager lives.
 */
package com.privedex.tifit.manager;

import android.os.Build;
import android.util.Log;

import com.privedex.tifit.AppContext;
import com.privedex.tifit.database.wristwatch.DayData;
import com.privedex.tifit.database.wristwatch.MeasureData;
import com.privedex.tifit.net.bean.input.VerifyRequest;
import com.privedex.tifit.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @description: 网络框架管理员实现类
 */
public final class NetworkManager implements INetworkManager {
    /**
     * Application reference used to read the session ticket from shared preferences and the
     * version name for putSystemInfo.
     */
    private final AppContext mApplication;

    private static final String CONSTANT_TICKET_HEADER_KEY = "Authorization";

    /**
     * Single client shared by both Retrofit instances, so they share one cookie jar and one
     * interceptor chain. The interceptor proceeds with a rebuilt copy of the incoming request,
     * which keeps its method, URL, headers and body unchanged.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .cookieJar(new NetWorkCookieJar())
            //传递request，完成请求操作
            .addInterceptor((chain) -> chain.proceed(chain.request().newBuilder().build()))
            .build();

    /**
     * The tifit.cuff.base system property can override the base URL; the default applies only when
     * that property is unset. Retrofit rejects a base URL whose path does not end in a slash,
     * which both URLs here do.
     */
    private final Retrofit mRetrofit = new Retrofit.Builder()
            .baseUrl(System.getProperty("tifit.cuff.base", "http://203.0.113.10:1024/prod-api/v1/"))
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build();

    private final Retrofit mDialRetrofit = new Retrofit.Builder()
            .baseUrl("https://dial-api.example/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build();
    //动态代理的代理对象
    private final NetworkApi mApi = mRetrofit.create(NetworkApi.class);

    /**
     * Field initializers have already built the client and both Retrofit instances by the time
     * this runs; only the application reference is stored here.
     */
    public NetworkManager(AppContext application) {
        this.mApplication = application;
    }

    /**
     * Adds five device and app entries to the given map, overwriting any entries already under the
     * same keys. phoneSystem is always the literal 1, and systemVersion is the SDK level as a
     * string, for example 33 becomes "33".
     */
    private void putSystemInfo(HashMap<String, String> params){
        params.put("appVersion",mApplication.getVersionName());
        params.put("phoneSystem","1");
        params.put("systemVersion",String.valueOf(Build.VERSION.SDK_INT));
        params.put("phoneBrand",Build.BRAND);
        params.put("phoneModel",Build.MODEL);
    }

    @Override
    public void login(String userName,String password,String device,NetworkObserver who) {
    }

    @Override
    public void register(String phoneNumber, String password, String deviceInfo, String userName, String deviceSn, NetworkObserver who) {
    }

    @Override
    public void addDayCuffdata(DayData dayData, NetworkObserver who) {
        // The ticket is read at call time, so a session ID saved after construction is picked up
        // by the next upload.
        enqueue(mApi.addDayCuffdata(getTicket(), dayData), who);
    }

    @Override
    public void addCuffdata(MeasureData measureData, NetworkObserver who) {
        // Same flow as addDayCuffdata: ticket first, then the record, with the result reported
        // through enqueue.
        enqueue(mApi.addCuffdata(getTicket(), measureData), who);
    }

    private String getTicket() {
        // Reads the session ID with an empty string as default, so before any login the API
        // receives an empty ticket rather than null; the cast assumes the stored value is a
        // String.
        return (String) SharedPreferenceUtils.get(mApplication, AppContext.SESSION_ID, "");
    }

    /**
     * Runs the call on OkHttp's background dispatcher and returns at once; the observer is called
     * later on Retrofit's callback executor, which on Android is the main thread.
     */
    private <T> void enqueue(Call<T> call, NetworkObserver who) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Any HTTP response lands here, including error statuses; for a non-2xx status or
                // an empty body, response.body() is null and the observer gets null with code 0.
                who.getData(response.body(), 0);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Network failures, cancellations and conversion errors arrive here with the same
                // code 0 used for success, so the observer tells them apart only by which method
                // is called.
                who.error(t, 0);
            }
        });
    }

    @Override
    public void updateUserInfo(HashMap<String,String> userinfo,NetworkObserver who){
    }

    @Override
    public void queryDayCuffdata(String customId, int page, NetworkObserver who) {
    }

    @Override
    public void queryCuffdata(String customId, String groupId, int page, NetworkObserver who) {
    }

    @Override
    public void queryNewCuffData(int devType, NetworkObserver who) {
    }

    @Override
    public void getUserInfo(NetworkObserver who) {
    }

    @Override
    public void retPassword(String userName, String pwd, String pwd2, NetworkObserver who) {
    }

    @Override
    public void resource(NetworkObserver who) {
    }

    @Override
    public void captchaImage(NetworkObserver who) {
    }

    @Override
    public void verify(VerifyRequest verifyRequest, NetworkObserver who) {
    }

    @Override
    public void isToken(NetworkObserver who) {
    }

    @Override
    public void getDialCustom(int id,String theme, NetworkObserver who) {
    }

    @Override
    public void addRecord(HashMap<String, String> map,NetworkObserver who) {
    }

    @Override
    public void getCourseType(NetworkObserver who) {
    }

    @Override
    public void getPunchCardRecord(String time,NetworkObserver who) {
    }

    @Override
    public void getCourseList(String type, String coachName, Integer price, String time, int page, int row, NetworkObserver who) {
    }

    @Override
    public void getCourseList(String type, Integer price, String time,int page,int row, NetworkObserver who)  {
    }

    @Override
    public void courseCollect(int courseId, NetworkObserver who) {
    }

    @Override
    public void getCourseById(int id, NetworkObserver who) {
    }

    @Override
    public void watchCourse(int courseId, NetworkObserver who) {
    }

    @Override
    public void getInitSport(NetworkObserver who) {
    }

    @Override
    public void getSportRank(Integer rankType, Integer timeType, Integer year, Integer month, Integer day, Integer sportType, NetworkObserver who) {
    }

    @Override
    public void getCoachById(int id, NetworkObserver who) {
    }

    @Override
    public void coachCollect(int coachId, NetworkObserver who) {
    }

    @Override
    public void getUserFriendList(int userId, NetworkObserver who) {
    }

    @Override
    public void flowerUser(int flowerUseId, NetworkObserver who) {
    }

    @Override
    public void selectMyRecordList(int deviceType,String time,Integer deviceId,int pageNum,int pageSize, NetworkObserver who) {
    }

    @Override
    public void selectMyData(Integer myDeviceId, NetworkObserver who) {
    }

    @Override
    public void selectRecordInfo(int recordId, NetworkObserver who) {
    }

    @Override
    public void threeLogin(String userName, String uuid, NetworkObserver who) {
    }

    @Override
    public void bindThreeUser(String userName,String phoneVerification,String password, String uuid, NetworkObserver who) {
    }


    /**
     * Callback that tags results with a caller-supplied request code and replaces a null body with
     * a plain Object under code -1, so an observer can detect a missing body from the code alone.
     */
    private static class NetWorkCallBack<T> implements Callback<T> {

        private final NetworkObserver mWho;
        private final int mRequestCode;//请求码

        private NetWorkCallBack(NetworkObserver who, int requestCode) {
            mWho = who;
            mRequestCode = requestCode;
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {

            if (response.body() != null) {
                mWho.getData(response.body(), mRequestCode);
                // Logging happens after delivery, so an exception thrown by the observer skips
                // this log line.
                Log.e("Network Request", "RequestCode：" + mRequestCode + " Body：" + response.body().toString());
            } else {
                mWho.getData(new Object(),-1);
            }
        }

        // 请求失败 不区分code
        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // The failure is logged at error level before the observer is told, together with the
            // original request code.
            Log.e("NetworkManager", t.toString());
            mWho.error(t, mRequestCode);
        }
    }

    private static class NetWorkCookieJar implements CookieJar {

        /**
         * Synchronized list, because OkHttp may save and load cookies from several request threads
         * at once.
         */
        private final List<Cookie> cache = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {

            if (list != null) {
                // Iterating a synchronized list is not atomic on its own, so the lock on cache is
                // held for the whole replace-then-add step.
                synchronized (cache) {
                    // 同名、同域、同路径的旧cookie被新值替换
                    for (Iterator<Cookie> it = cache.iterator(); it.hasNext(); ) {
                        Cookie old = it.next();
                        for (Cookie cookie : list) {
                            // Example: a cached cookie named s for domain d and path / is dropped
                            // when the response sets s for d and /, and the new one is appended by
                            // addAll below; two cookies that differ only in path are both kept.
                            if (old != null && old.name().equals(cookie.name()) && old.domain().equals(cookie.domain()) && old.path().equals(cookie.path())) {
                                it.remove();
                                break;
                            }
                        }
                    }
                    // All incoming cookies are appended, including ones already expired; those are
                    // pruned on the next loadForRequest.
                    cache.addAll(list);
                }
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl httpUrl) {
            List<Cookie> removeCookies = new ArrayList<>();
            List<Cookie> currentCookies = new ArrayList<>();

            // 遍历快照：另一个请求可能同时在保存cookie
            for (Cookie cookie : new ArrayList<>(cache)) {
                // Null entries are skipped rather than sent.
                if (cookie == null)
                    continue;

                // 移除过期cookie
                if (cookie.expiresAt() < System.currentTimeMillis()) {
                    // Expired cookies are collected and removed after the loop, because the loop
                    // walks a copy and removing from that copy would not touch cache.
                    removeCookies.add(cookie);
                } else if (cookie.matches(httpUrl)) {
                    // Cookie.matches checks the domain, the path and the secure flag against the
                    // request URL.
                    currentCookies.add(cookie);
                }
            }

            // removeAll on the synchronized list takes its lock, so it cannot interleave with
            // saveFromResponse.
            cache.removeAll(removeCookies);
            // A new list is returned on each call, so OkHttp never holds a view of cache.
            return currentCookies;
        }
    }
}

/*
 * Runs NetWorkHelper requests against the shared in-process BackendServer under Robolectric: SMS
 * verification, SMS-code login and a signed user-info request. Every network test goes through
 * call, which gives a NetWorkHelper method an observer that records its result and then idles the
 * main looper until that observer fires, so each result can be read synchronously. login saves
 * session_id and session_key to shared preferences, and userInfo reads session_id back and signs
 * with get_signature, so login must run first; overwriting session_key between the two calls must
 * yield the signature error code. Two tests need no backend: one compares the two signature
 * helpers, and one sends response beans through a Parcel.
 */
package com.privedex.tifit.net;

import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.privedex.tifit.AppContext;
import com.privedex.tifit.net.bean.ResponseBean;
import com.privedex.tifit.net.bean.input.GetUserInfoRequest;
import com.privedex.tifit.net.bean.input.LoginRequest;
import com.privedex.tifit.net.bean.input.VerifyRequest;
import com.privedex.tifit.net.bean.output.ClockInResponse;
import com.privedex.tifit.net.bean.output.LoginResponse;
import com.privedex.tifit.net.bean.output.UserInfoResponse;
import com.privedex.tifit.net.bean.output.UserTargetResponse;
import com.privedex.tifit.peers.BackendServer;
import com.privedex.tifit.utils.HMACSHA256Util;
import com.privedex.tifit.utils.SharedPreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * NetWorkHelper 与后台替身的往返：验证码登录、签名校验、失败回调
 */
@RunWith(RobolectricTestRunner.class)
public class NetWorkHelperTest {
    /**
     * One backend instance is shared by every test, so each test logs in with its own phone number
     * and accounts never collide.
     */
    private final BackendServer backend = BackendServer.shared();

    @Test
    public void smsLoginThenSignedUserInfo() throws Exception {
        // Requests only reach the backend replacement if the helper's host URL is that server's
        // URL.
        assertEquals(backend.url(), NetWorkHelper.getHostUrl());
        // login stores the session_id and session_key that userInfo later reads and signs with.
        login("13700000001");
        ResponseBean info = userInfo();
        assertEquals(0, info.getResp_code());
        // getData is cast to UserInfoResponse because the result was delivered for the user-info
        // request code.
        assertEquals("13700000001", ((UserInfoResponse) info.getData()).getMobile_number());
    }

    @Test
    public void wrongSessionKeyIsRefused() throws Exception {
        login("13700000002");
        // The session_id stays valid and only the key changes, so the signature built in userInfo
        // no longer matches the backend's key and just the signature check can fail.
        SharedPreferenceUtils.put(AppContext.getInstance(), "session_key", "not-the-session-key");
        ResponseBean info = userInfo();
        assertEquals(BackendServer.ERR_SIGNATURE, info.getResp_code());
        // A refused request still reaches the observer, with the error code set and no data.
        assertNull(info.getData());
    }

    @Test
    public void wrongSmsCodeReachesObserverAsFailure() throws Exception {
        // A code really is sent for this phone, so the refusal can only come from the mismatched
        // "wrong" code.
        sendSms("13700000003");
        LoginRequest request = loginRequest("13700000003", "wrong");
        // A login failure arrives through the same observer under the login request code, not as
        // an exception.
        ResponseBean result = call(who -> NetWorkHelper.getInstance().login(request, who), NetWorkHelper.CONSTANT_REQUEST_CODE_LOGIN);
        assertEquals(BackendServer.ERR_VERIFY_CODE, result.getResp_code());
        assertNull(result.getData());
    }

    /** 与 getSignature 相同：参数按键名升序签名 */
    @Test
    public void keySignatureSignsParamsInKeyOrder() {
        HashMap<String, String> params = new HashMap<>();
        params.put("session_id", "s1");
        params.put("timestamp", "1700000000000");
        params.put("user_target", "2");
        // The TreeMap copy orders the keys session_id, timestamp, user_target, which is the input
        // getSignature expects; getKeySignature gets the unordered HashMap and must sort it the
        // same way to match.
        assertEquals(HMACSHA256Util.getSignature(new TreeMap<>(params), "nonce"),
                new HMACSHA256Util().getKeySignature(params, "nonce"));
    }

    /** 应答经 Parcel 往返后字段不丢 */
    @Test
    public void responsesKeepTheirFieldsThroughAParcel() {
        // Gson fills the bean from JSON, so the parcel test starts from the same field values a
        // network response would set.
        UserTargetResponse target = new Gson().fromJson("{\"user_target\":2,\"target_list\":[{\"id\":2,\"name\":\"减脂\"}]}", UserTargetResponse.class);
        assertEquals(2, roundTrip(target, UserTargetResponse.CREATOR).getUser_target());
        ClockInResponse clockIn = new Gson().fromJson(
                "{\"card_count\":1,\"card_list\":[{\"sport_timeLong\":1700000000000,\"sport_length\":600}]}", ClockInResponse.class);
        ClockInResponse back = roundTrip(clockIn, ClockInResponse.CREATOR);
        assertEquals(1, back.getCard_list().size());
        assertEquals(600, back.getCard_list().get(0).getSport_length());
    }

    /**
     * Writes the bean into a freshly obtained parcel and reads it back with the type's CREATOR.
     */
    private static <T extends Parcelable> T roundTrip(T bean, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data; without the rewind, createFromParcel
        // would read from there.
        parcel.setDataPosition(0);
        T back = creator.createFromParcel(parcel);
        // The parcel is recycled only after the copy is built, since the copy is read out of it.
        parcel.recycle();
        return back;
    }

    /**
     * Expects code 0, so the backend holds a code for this phone that login can then look up.
     */
    private void sendSms(String phone) throws Exception {
        VerifyRequest verify = new VerifyRequest();
        verify.setMobile_number(phone);
        verify.setTimestamp(System.currentTimeMillis());
        ResponseBean sent = call(who -> NetWorkHelper.getInstance().getVerify(null, verify, who), NetWorkHelper.CONSTANT_REQUEST_CODE_VERIFY);
        assertEquals(0, sent.getResp_code());
    }

    /**
     * The timestamp is the current time; the backend receives whatever this builder sets.
     */
    private LoginRequest loginRequest(String phone, String code) {
        LoginRequest request = new LoginRequest();
        request.setAuth_type("1");
        request.setMobile_number(phone);
        request.setVerify_code(code);
        request.setTimestamp(System.currentTimeMillis());
        return request;
    }

    /** 验证码登录，并像登录页那样保存 session_id / session_key */
    private void login(String phone) throws Exception {
        sendSms(phone);
        // lastSmsCode returns the code the backend issued for this phone, so the login carries a
        // correct code.
        LoginRequest request = loginRequest(phone, backend.lastSmsCode(phone));
        ResponseBean result = call(who -> NetWorkHelper.getInstance().login(request, who), NetWorkHelper.CONSTANT_REQUEST_CODE_LOGIN);
        assertEquals(0, result.getResp_code());
        LoginResponse login = (LoginResponse) result.getData();
        // isNew is 1 only because every test uses a phone number that has not logged in before.
        assertEquals(1, login.getIsNew());
        // Both values go under the same preference keys that userInfo and the app read.
        SharedPreferenceUtils.put(AppContext.getInstance(), "session_id", login.getSession_id());
        SharedPreferenceUtils.put(AppContext.getInstance(), "session_key", login.getSession_key());
    }

    /** 与 MineViewModel.getUserInfo 相同的加签方式 */
    private ResponseBean userInfo() throws Exception {
        // The default "" is used when no login has stored a session_id.
        String sessionId = SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", "");
        // One timestamp string goes into both the signed map and the request body, so the signed
        // value equals the value sent.
        String timestamp = String.valueOf(System.currentTimeMillis());
        // TreeMap keeps the keys in ascending order for signing.
        SortedMap<String, String> map = new TreeMap<>();
        map.put("session_id", sessionId);
        map.put("timestamp", timestamp);
        GetUserInfoRequest request = new GetUserInfoRequest();
        request.setSession_id(sessionId);
        request.setTimestamp(Long.parseLong(timestamp));
        return call(who -> NetWorkHelper.getInstance().getUserInfo(HMACSHA256Util.get_signature(map), request, who),
                NetWorkHelper.CONSTANT_REQUEST_CODE_USER_INFO);
    }

    /** 发起请求，空转主线程直到回调到达（Retrofit 在主线程回调） */
    private ResponseBean call(Consumer<NetWorkHelper.GetDataObserver> send, int requestCode) throws Exception {
        // One-element arrays let the observer lambda write results, because captured locals must
        // be effectively final.
        ResponseBean[] data = new ResponseBean[1];
        // Integer.MIN_VALUE marks that no callback has arrived yet; a delivered request code
        // replaces it.
        int[] code = {Integer.MIN_VALUE};
        send.accept((bean, request) -> {
            data[0] = bean;
            code[0] = request;
        });
        // After 10 s the loop gives up and the request-code assertion below fails, still holding
        // MIN_VALUE.
        long end = System.currentTimeMillis() + 10000;
        while (code[0] == Integer.MIN_VALUE && System.currentTimeMillis() < end) {
            // The observer runs as a task on the main looper, which only runs tasks when idled
            // here; the sleep gives the request time to finish in between.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checks that the callback came for the request that was sent, not some other request
        // code.
        assertEquals(requestCode, code[0]);
        assertNotNull(data[0]);
        return data[0];
    }
}

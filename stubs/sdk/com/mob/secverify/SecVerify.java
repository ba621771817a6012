// Stand-in for MobTech SecVerify one-click operator login (not served; the real SDK asks the SIM operator's gateway
// for a token on an authorisation page). Here the operator is a setting a test chooses:
//  - default: no SIM. isVerifySupport() is false; preVerify/verify fail with VerifyErr.C_NO_SIM.
//  - setOperatorToken(result): the operator signs the user in. verify() opens the authorisation page (drawn nowhere),
//    the user ticks the agreement and taps login, and `result` comes back through GetTokenCallback.onComplete.
//  - setOperatorFailure(e): verify() fails with e; with a no-SIM / unsupported-operator / cellular-off code
//    isVerifySupport() is false too.
// All callbacks are posted to the main looper. The settings are static: set them in each test.
package com.mob.secverify;

import android.os.Handler;
import android.os.Looper;

import com.mob.secverify.common.exception.VerifyErr;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;

public class SecVerify {
    /** PageCallback code: the authorisation page is shown. */
    private static final int PAGE_OPENED = 6119140;

    private static VerifyResult sToken;
    private static VerifyException sFailure = new VerifyException(VerifyErr.C_NO_SIM);
    private static boolean sAutoFinish;
    private static boolean sPageOpen;
    private static OAuthPageEventCallback.OAuthPageEventResultCallback sPageEvents =
            new OAuthPageEventCallback.OAuthPageEventResultCallback();

    /** Test setting: a SIM whose operator hands back this token. */
    public static void setOperatorToken(VerifyResult result) {
        sToken = result;
        sFailure = null;
    }

    /** Test setting: verification fails with this error (default: C_NO_SIM). */
    public static void setOperatorFailure(VerifyException e) {
        sToken = null;
        sFailure = e;
    }

    public static boolean isVerifySupport() {
        if (sToken != null) {
            return true;
        }
        int code = sFailure.getCode();
        return code != VerifyErr.C_NO_SIM.getCode() && code != VerifyErr.C_UNSUPPORTED_OPERATOR.getCode()
                && code != VerifyErr.C_CELLULAR_DISABLED.getCode();
    }

    public static void setTimeOut(int timeoutMs) {
        // the stand-in answers at once, so there is nothing to time out
    }

    public static void setDebugMode(boolean debug) {
        // the stand-in writes no SDK log
    }

    public static void setAdapterFullName(String className) {
        // the stand-in draws no authorisation page, so no page adapter is loaded
    }

    public static void autoFinishOAuthPage(boolean autoFinish) {
        sAutoFinish = autoFinish;
    }

    public static void OtherOAuthPageCallBack(OAuthPageEventCallback callback) {
        sPageEvents = new OAuthPageEventCallback.OAuthPageEventResultCallback();
        callback.initCallback(sPageEvents);
    }

    public static void preVerify(final OperationCallback<Void> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (sToken != null) {
                    callback.onComplete(null);
                } else {
                    callback.onFailure(sFailure);
                }
            }
        });
    }

    public static void verify(final PageCallback pageCallback, final GetTokenCallback tokenCallback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (sToken == null) {
                    tokenCallback.onFailure(sFailure);
                    return;
                }
                OAuthPageEventCallback.OAuthPageEventResultCallback events = sPageEvents;
                sPageOpen = true;
                pageCallback.pageCallback(PAGE_OPENED, "授权页已打开");
                if (events.pageOpened != null) {
                    events.pageOpened.handle();
                }
                if (events.checkboxStatusChanged != null) {
                    events.checkboxStatusChanged.handle(true);
                }
                if (events.loginBtnClicked != null) {
                    events.loginBtnClicked.handle();
                }
                tokenCallback.onComplete(sToken);
                if (sAutoFinish) {
                    finishOAuthPage();
                }
            }
        });
    }

    public static void finishOAuthPage() {
        if (!sPageOpen) {
            return;
        }
        sPageOpen = false;
        if (sPageEvents.pageClosed != null) {
            sPageEvents.pageClosed.handle();
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

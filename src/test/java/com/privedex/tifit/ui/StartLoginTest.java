/*
 * Drives the app's start flow end to end under Robolectric. launchToLogin gets past the splash
 * and, on a first run, the guide. smsLogin and onboard fill in each screen, found by its fragment
 * tag, and waitForMain takes the MainActivity intent from the queue of started activities. The
 * helpers are static so that other tests can call loggedInMain to reach a signed-in MainActivity.
 * The static onScreen hook hears of each screen these helpers reach; the ruler test swaps it in
 * and restores it in finally. Results are checked through the backend's user records and the last
 * toast.
 */
package com.privedex.tifit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mob.secverify.SecVerify;
import com.mob.secverify.common.exception.VerifyErr;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;
import com.privedex.tifit.AppTestBase;
import com.privedex.tifit.R;
import com.privedex.tifit.peers.BackendServer;
import com.privedex.tifit.ui.activity.ActionActivity;
import com.privedex.tifit.ui.activity.MainActivity;
import com.privedex.tifit.ui.view.Ruler;
import com.privedex.tifit.ui.view.timer.MyHorizontalScrollView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiConsumer;

/** Start, the three ways in, the agreement pages and the new user's onboarding. */
public class StartLoginTest extends AppTestBase {
    /** Told of each screen the flow reaches (the start command draws them). */
    static BiConsumer<FragmentActivity, String> onScreen = (a, name) -> { };

    /**
     * Runs after each test and puts sign-in back to a no-SIM operator failure and no WeChat user,
     * so a token or WeChat identity set by one test cannot leak into the next.
     */
    @After
    public void resetSignIns() {
        SecVerify.setOperatorFailure(new VerifyException(VerifyErr.C_NO_SIM));
        UMShareAPI.setPlatformUser(SHARE_MEDIA.WEIXIN, null);
    }

    /**
     * Waits for the fragment with this tag and tells onScreen about it before returning its view,
     * so a hook sees the page before the caller clicks past it.
     */
    private static View screen(FragmentActivity a, String tag) {
        View v = waitShown(a, tag).getView();
        onScreen.accept(a, tag);
        return v;
    }

    static ActionActivity launchToLogin() {
        ActionActivity a = Robolectric.buildActivity(ActionActivity.class).setup().get();
        onScreen.accept(a, "SplashFragment");
        idleFor(3500); // the splash fades in for 3 s before it picks the next screen
        // Either screen may follow the splash, so both are accepted rather than guessing whether
        // this is a first run.
        waitFor("guide or login", () -> shown(a, "GuideFragment") != null || shown(a, "LoginFragment") != null);
        if (shown(a, "GuideFragment") != null) click(screen(a, "GuideFragment"), R.id.guideSkips); // first run only
        screen(a, "LoginFragment");
        return a;
    }

    /** A new user signed in by SMS code and through onboarding, in the MainActivity the app then starts. */
    static MainActivity loggedInMain(String phone, String nickname) {
        ActionActivity a = launchToLogin();
        smsLogin(a, phone);
        onboard(a, nickname);
        // The ActionActivity only records a request for MainActivity and Robolectric does not
        // start it, so MainActivity is built here from the captured intent so that its extras
        // carry over.
        return Robolectric.buildActivity(MainActivity.class, waitForMain(a)).setup().get();
    }

    static void smsLogin(ActionActivity a, String phone) {
        click(shown(a, "LoginFragment").getView(), R.id.loginPhone);
        View other = screen(a, "OtherLoginFragment");
        type(other, R.id.phoneEdit, phone);
        click(other, R.id.sendCodeText);
        // The code is read back from the backend's SMS record, and the test polls because sending
        // is not instant.
        waitFor("sms code", () -> backend.lastSmsCode(phone) != null);
        type(other, R.id.codeEdit, backend.lastSmsCode(phone));
        click(other, R.id.phoneLoginText);
    }

    static void onboard(ActionActivity a, String nickname) {
        View avatar = screen(a, "UserAvatarFragment");
        type(avatar, R.id.nicknameEdit, nickname);
        // Female maps to gender 2, which the first test checks.
        click(avatar, R.id.femaleText);
        click(avatar, R.id.avatar_next);
        // Birth date and height are left at their defaults; only the button is pressed.
        click(screen(a, "UserBirthFragment"), R.id.birth_next);
        click(screen(a, "UserHeightFragment"), R.id.height_next);
        View purpose = screen(a, "UserPurposeFragment");
        RecyclerView goals = purpose.findViewById(R.id.purposeRecyclerView);
        // The goal list fills in after it loads, and clicking before it has children would leave
        // nothing to pick.
        waitFor("goals", () -> goals.getAdapter() != null && goals.getChildCount() > 0);
        // Picking the first goal gives the user a target, which the first test asserts is
        // non-null.
        goals.getChildAt(0).performClick();
        click(purpose, R.id.purpose_next);
    }

    /** The intent that starts MainActivity (others, like the permission request, are passed over). */
    static Intent waitForMain(ActionActivity a) {
        Intent[] main = new Intent[1];
        waitFor("main activity", () -> {
            // Each poll drains every started intent. Intents that are not for MainActivity, such
            // as the permission request, are dropped, and the last MainActivity intent seen is
            // kept.
            for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && MainActivity.class.getName().equals(i.getComponent().getClassName())) main[0] = i;
            }
            return main[0] != null;
        });
        return main[0];
    }

    @Test
    public void newUserLogsInBySmsGoesThroughOnboardingAndComesBackStraightToMain() {
        ActionActivity a = launchToLogin();
        smsLogin(a, "13800000001");
        onboard(a, "晨跑者");
        waitForMain(a);
        BackendServer.User user = backend.user("13800000001");
        assertEquals("晨跑者", user.nickname);
        assertEquals(2, user.gender);
        assertNotNull(user.target);
        // isNew falls to 0 once update/info has stored the onboarding data.
        assertEquals(0, user.isNew);

        // the stored session takes a returning user past splash and login
        ActionActivity again = Robolectric.buildActivity(ActionActivity.class).setup().get();
        // The second launch also waits out the splash, but with a stored session it should go
        // straight to MainActivity, never showing LoginFragment.
        idleFor(3500);
        waitForMain(again);
        assertNull(shown(again, "LoginFragment"));
    }

    /** A scroll view's smooth scroll moves as the view is drawn. */
    private static void settle(View page) {
        idleFor(1000);
        // Drawing into an off-screen bitmap of the page's size makes the scroll view advance its
        // pending smooth scroll.
        page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void rulersSnapToATickInACommaLocaleAndScrollToAGivenValue() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY); // a comma decimal separator
        int[] scroll = new int[2];
        // The hook fires when the height page is reached and before onboard clicks height_next, so
        // the weight set here is the one the app submits.
        onScreen = (act, name) -> {
            if (!name.equals("UserHeightFragment")) return;
            View page = shown(act, name).getView();
            settle(page);
            MyHorizontalScrollView height = page.findViewById(R.id.heightScrollView);
            scroll[0] = height.getScrollX();
            // Moves the view 3 px past the settled tick and sends ACTION_UP. A ruler that snaps
            // back ends at scroll[0] again, which the assertion below compares.
            height.scrollTo(scroll[0] + 3, 0); // released just past a tick
            height.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
            settle(page);
            scroll[1] = height.getScrollX();
            ((Ruler) page.findViewById(R.id.weightRulerView)).setScaleScroll(6.5f); // 65 kg
            settle(page);
        };
        // The finally block puts back the no-op hook and the original locale even if a step fails,
        // because onScreen is static and would otherwise leak into later tests.
        try {
            ActionActivity a = launchToLogin();
            smsLogin(a, "13800000005");
            onboard(a, "量尺者");
            waitForMain(a);
        } finally {
            onScreen = (act, name) -> { };
            Locale.setDefault(locale);
        }
        assertEquals(scroll[0], scroll[1]);
        // Weight is stored in grams: 6.5 on the scale is 65 kg, which is 65000.
        assertEquals(65000, backend.user("13800000005").weight);
    }

    @Test
    public void wrongSmsCodeAndEmptyPhoneAreRefused() {
        ActionActivity a = launchToLogin();
        click(shown(a, "LoginFragment").getView(), R.id.loginPhone);
        View other = waitShown(a, "OtherLoginFragment").getView();
        // With the phone field empty, the send is refused with the input_phone_txt toast.
        click(other, R.id.sendCodeText);
        assertEquals(a.getString(R.string.input_phone_txt), lastToast());

        type(other, R.id.phoneEdit, "13800000002");
        click(other, R.id.sendCodeText);
        waitFor("sms code", () -> backend.lastSmsCode("13800000002") != null);
        // Types whichever of 000000 and 111111 differs from the code that was sent, so the code
        // can never match by chance. A sent 000000 gets 111111; any other code gets 000000.
        type(other, R.id.codeEdit, "000000".equals(backend.lastSmsCode("13800000002")) ? "111111" : "000000");
        click(other, R.id.phoneLoginText);
        waitFor("refusal", () -> a.getString(R.string.login_fail_txt).equals(lastToast()));
        // No avatar page means that onboarding never started after the refused login.
        assertNull(shown(a, "UserAvatarFragment"));
    }

    @Test
    public void operatorOneClickLoginSignsInAndItsFailureIsShown() {
        // Set explicitly so that this test does not depend on resetSignIns having run before it.
        SecVerify.setOperatorFailure(new VerifyException(VerifyErr.C_NO_SIM));
        ActionActivity a = launchToLogin();
        click(shown(a, "LoginFragment").getView(), R.id.selfLogin);
        // The toast has to match the exception's own message.
        waitFor("no-SIM message", () -> lastToast().equals(new VerifyException(VerifyErr.C_NO_SIM).getMessage()));

        SecVerify.setOperatorToken(new VerifyResult("op-token", "token-1", "CMCC"));
        // Maps token-1 to this phone so that mobtech/login finds or creates the user with that
        // number.
        backend.mapOperatorToken("token-1", "13800000003");
        click(shown(a, "LoginFragment").getView(), R.id.selfLogin);
        // Reaching the avatar page shows that the one-click sign-in succeeded as a new user.
        waitShown(a, "UserAvatarFragment");
        assertNotNull(backend.user("13800000003"));
    }

    @Test
    public void weChatLoginSignsInWithTheWeChatIdentity() {
        Map<String, String> info = new HashMap<>();
        info.put("openid", "wx-open-4");
        info.put("unionid", "wx-union-4");
        info.put("name", "微信用户");
        info.put("gender", "男");
        UMShareAPI.setPlatformUser(SHARE_MEDIA.WEIXIN, info);
        ActionActivity a = launchToLogin();
        click(shown(a, "LoginFragment").getView(), R.id.otherLoginType);
        click(waitShown(a, "OtherLoginFragment").getView(), R.id.weChatLoginText);
        waitShown(a, "UserAvatarFragment");
        boolean found = false;
        // Every user is scanned because a WeChat login creates a user with no phone, so
        // backend.user(phone) cannot find it.
        for (BackendServer.User u : backend.users()) found |= "wx-open-4".equals(u.wxOpenId);
        assertTrue(found);
    }

    @Test
    public void agreementLinkOpensTheAgreementPage() {
        ActionActivity a = launchToLogin();
        TextView policy = shown(a, "LoginFragment").getView().findViewById(R.id.privacyPolicyText);
        Spanned text = (Spanned) policy.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Takes the first clickable span as the agreement link and calls onClick directly instead
        // of simulating a touch.
        links[0].onClick(policy);
        // Lets the queued fragment transaction run before the test looks for the web page.
        idle();
        View page = waitShown(a, "WebViewFragment").getView();
        WebView web = findWebView(page);
        assertEquals("file:///android_asset/tifit_agreement.html", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Searches the view tree depth first and returns the first WebView it finds, or null if there
     * is none.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}

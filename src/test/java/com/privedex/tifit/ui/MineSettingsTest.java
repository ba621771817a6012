/*
 * Drives the app's Mine tab end to end under Robolectric and checks both the screens and what the
 * backend double (the inherited `backend` field) stores for each user. Each test takes a fresh
 * number from phone() and signs in through StartLoginTest's SMS and onboarding steps in login().
 * It then builds a new MainActivity on the Mine tab in mine(), so a test can change
 * backend.user(phone) between the two and see that change on screen. Screens are reached by
 * fragment tag with waitShown and polled with waitFor. answers() gives replies to requests just
 * sent time to arrive, and the @After hook clears any WeChat user a test registered.
 */
package com.privedex.tifit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.view.TimePickerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.privedex.tifit.AppTestBase;
import com.privedex.tifit.R;
import com.privedex.tifit.peers.BackendServer;
import com.privedex.tifit.ui.activity.ActionActivity;
import com.privedex.tifit.ui.activity.MainActivity;
import com.privedex.tifit.ui.fragment.mine.UserInfoFragment;
import com.privedex.tifit.ui.view.SlideButton;
import com.privedex.tifit.utils.SharedPreferenceUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

/** The Mine tab, profile, avatar, settings, feedback and my devices. */
public class MineSettingsTest extends AppTestBase {
    /**
     * Counter behind phone(). It is static because JUnit makes a new instance for each test
     * method. It is incremented before use, so the first number ends in 01.
     */
    private static int next = 0;

    /**
     * Runs after every test so a WeChat user registered for one test's binding is not seen by the
     * next test.
     */
    @After
    public void resetSignIns() {
        UMShareAPI.setPlatformUser(SHARE_MEDIA.WEIXIN, null);
    }

    /** A new user logs in by SMS, goes through onboarding and lands on MainActivity's Mine tab. */
    private MainActivity mine(String phone, String nickname) {
        login(phone, nickname);
        // The nickname-only overload opens the tab on the session login() just saved; it does not
        // sign in again.
        return mine(nickname);
    }

    private void login(String phone, String nickname) {
        ActionActivity a = StartLoginTest.launchToLogin();
        StartLoginTest.smsLogin(a, phone);
        StartLoginTest.onboard(a, nickname);
        // The value waitForMain returns is ignored here, because mine() builds its own
        // MainActivity.
        StartLoginTest.waitForMain(a);
    }

    private MainActivity mine(String nickname) {
        // setup() takes the activity through create, start and resume. Each call builds a new
        // activity, which is why the VIP test reopens the tab to see the changed backend record.
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) m.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_mine);
        // The header is filled from a backend answer, so the nickname showing is what proves the
        // profile has loaded.
        waitFor("mine header", () -> nickname.equals(text(m, R.id.my_name)));
        return m;
    }

    /** Lets the backend's answers to what was just sent arrive. */
    private static void answers() {
        // Five 100 ms steps move the looper clock on by 500 ms. The real one-second sleep lets
        // backend threads reply, and the final idle() runs what those replies posted. An interrupt
        // fails the test rather than being swallowed.
        for (int i = 0; i < 5; i++) idleFor(100);
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    private static String loadedUrl(View v) {
        // Depth-first search that returns the first WebView's last loaded URL, or null if the tree
        // holds no WebView.
        if (v instanceof WebView) return shadowOf((WebView) v).getLastLoadedUrl();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String url = loadedUrl(((ViewGroup) v).getChildAt(i));
            if (url != null) return url;
        }
        return null;
    }

    private static String phone() {
        // Nine fixed digits plus two counter digits make eleven; the first call gives
        // "13906000001".
        return String.format("139060000%02d", ++next);
    }

    private static String text(Activity a, int id) {
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }

    private static String text(View v, int id) {
        return String.valueOf(((TextView) v.findViewById(id)).getText());
    }

    @Test
    public void mineTabShowsProfileAndVipAndOpensVipSupportAndMessagePages() {
        String phone = phone();
        MainActivity m = mine(phone, "看板用户");
        // A user who has just signed up has no VIP, so the no-VIP text is shown.
        assertEquals(m.getString(R.string.no_vip_txt), text(m, R.id.my_vip_edit));

        backend.user(phone).vipType = 1;
        // GregorianCalendar months start at 0, so (2030, 0, 31) is 31 January and is shown as
        // 2030-01-31.
        backend.user(phone).dueDate = new GregorianCalendar(2030, 0, 31).getTimeInMillis();
        // A new activity refetches the profile, picking up the VIP fields set on the backend after
        // the first one loaded.
        MainActivity again = mine("看板用户");
        waitFor("vip text", () -> text(again, R.id.my_vip_edit).endsWith("2030-01-31"));
        assertTrue(text(again, R.id.my_vip_edit).startsWith(again.getString(R.string.vip_data_des_txt)));
        answers(); // the VIP and after-sales links come with their own answers

        click(again, R.id.vip_img);
        // The VIP page URL is relative to the backend's base URL, so it is compared against
        // backend.url() plus the path.
        assertEquals(backend.url() + "pages/vip.html", loadedUrl(waitShown(again, "WebViewFragment").getView()));
        // Back pops the web page so the next click lands on the Mine tab again.
        again.onBackPressed();
        idle();
        click(again, R.id.saleSupport);
        assertEquals(backend.url() + "pages/support.html", loadedUrl(waitShown(again, "WebViewFragment").getView()));
        again.onBackPressed();
        idle();
        click(again, R.id.message_layout);
        assertNotNull(waitShown(again, "MessageFragment"));
    }

    private View userInfo(MainActivity m) {
        // The edit icon in the header opens the profile page; its root view is returned for typing
        // into.
        click(m, R.id.my_edit_img);
        return waitShown(m, "UserInfoFragment").getView();
    }

    @Test
    public void editedNicknameAndBirthDateAreSavedAndShown() throws Exception {
        String phone = phone();
        login(phone, "旧昵称");
        backend.user(phone).target = 3; // the goal was changed on another phone
        // Weight is held in grams, so 70500 is 70.5 kg; the save must send it back unchanged.
        backend.user(phone).weight = 70500;
        MainActivity m = mine("旧昵称");
        View page = userInfo(m);
        type(page, R.id.personal_nickname_tv, "新昵称");
        idle();
        click(page, R.id.personal_birthday_layout);
        // The date picker is a private field read by reflection. select() sets a date as if the
        // user had confirmed it, without driving the wheels.
        Field picker = UserInfoFragment.class.getDeclaredField("pvTime");
        picker.setAccessible(true);
        ((TimePickerView) picker.get(shown(m, "UserInfoFragment"))).select(new GregorianCalendar(1990, 4, 17).getTime());
        // Month 4 is May, so the field reads 1990-05-17.
        assertEquals("1990-05-17", text(page, R.id.personal_birthday));
        click(page, R.id.back_title_right_txt);
        BackendServer.User user = backend.user(phone);
        waitFor("saved", () -> "新昵称".equals(user.nickname));
        waitFor("saved toast", () -> m.getString(R.string.person_info_success_txt).equals(lastToast()));
        // The birth date is stored as a string of epoch milliseconds and must match the same
        // calendar value.
        assertEquals(new GregorianCalendar(1990, 4, 17).getTimeInMillis(), Long.parseLong(user.birth));
        // Gender and goal were never touched on this page, so they must still be 2 and 3 after the
        // profile save.
        assertEquals(2, user.gender);
        assertEquals(Integer.valueOf(3), user.target);
        assertEquals(70500, user.weight); // untouched, with its grams
        waitFor("mine header", () -> "新昵称".equals(text(m, R.id.my_name)));
        // Reopening the page shows the saved date coming back from the backend.
        assertEquals("1990-05-17", text(userInfo(m), R.id.personal_birthday));
    }

    @Test
    public void emptyOrTakenNicknameIsRefusedAndHeightAndWeightAreCapped() {
        login(phone(), "已占用");
        // Clearing the session makes the second phone() number sign in as a separate user, whose
        // nickname can then clash with the first user's.
        SharedPreferenceUtils.put(RuntimeEnvironment.getApplication(), "session_id", ""); // the next user logs in on this phone
        String phone = phone();
        MainActivity m = mine(phone, "第二人");
        View page = userInfo(m);
        type(page, R.id.personal_nickname_tv, "");
        // An empty nickname is submitted; the assertion below shows it was not saved.
        click(page, R.id.back_title_right_txt);
        answers();
        type(page, R.id.personal_nickname_tv, "已占用");
        answers(); // the name is checked as it is typed
        click(page, R.id.back_title_right_txt);
        waitFor("refusal", () -> m.getString(R.string.info_right_txt).equals(lastToast()));
        // Neither the empty name nor the taken one replaced the stored nickname, and the page
        // stays open.
        assertEquals("第二人", backend.user(phone).nickname);
        assertNotNull(shown(m, "UserInfoFragment"));

        type(page, R.id.personal_nickname_tv, "第二人");
        // A lone point typed first must not break the weight field before the real value is typed.
        type(page, R.id.personal_weight_tv, "."); // a point typed first
        type(page, R.id.personal_height_tv, "300");
        type(page, R.id.personal_weight_tv, "200");
        // The 300 typed for height is capped to 250, and the 200 for weight is capped to 150.
        assertEquals("250", text(page, R.id.personal_height_tv));
        assertEquals("150", text(page, R.id.personal_weight_tv));
        answers();
        click(page, R.id.back_title_right_txt);
        waitFor("saved", () -> backend.user(phone).height == 250);
        // 150 kg reaches the backend as 150000 grams.
        assertEquals(150000, backend.user(phone).weight);
    }

    @Test
    public void avatarFromGalleryIsCroppedAndUploaded() throws Exception {
        String phone = phone();
        login(phone, "换头像");
        backend.user(phone).target = 3;
        MainActivity m = mine("换头像");
        click(m, R.id.my_avatar);
        // The right-hand image on the avatar page opens the dialog that offers where the photo
        // comes from.
        click(waitShown(m, "AvatarFragment").getView(), R.id.back_title_right_img);
        ViewGroup dialog = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The dialog content's first child holds the rows; the row at index 2 is the gallery
        // choice.
        ViewGroup rows = (ViewGroup) dialog.getChildAt(0);
        rows.getChildAt(2).performClick(); // 从相册选择
        idle();

        File picked = new File(m.getCacheDir(), "picked.jpg");
        // Gives the gallery result a real file in the cache to point at.
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        ShadowActivity main = shadowOf(m);
        Intent gallery = main.getNextStartedActivityForResult().intent;
        // The gallery request is answered with OK and the file's URI, as a picker would.
        main.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        // After the pick the app starts uCrop; its request is captured to run the cropper.
        Intent crop = main.getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        // The cropper's own result code and intent are passed back to MainActivity as the crop
        // result.
        main.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        waitFor("avatar saved", () -> m.getString(R.string.change_avatar_success_txt).equals(lastToast()));
        assertTrue(backend.user(phone).avatar.startsWith("/images/"));
        // Uploading the avatar must leave gender and goal as they were.
        assertEquals(2, backend.user(phone).gender);
        assertEquals(Integer.valueOf(3), backend.user(phone).target);
    }

    @Test
    public void goalChangeWeChatBindingAndLogoutGoBackToLogin() {
        String phone = phone();
        MainActivity m = mine(phone, "设置者");
        click(m, R.id.setting_layout);
        View settings = waitShown(m, "SettingFragment").getView();
        click(settings, R.id.setting_purpose_layout);
        View purpose = waitShown(m, "PurposeFragment").getView();
        RecyclerView goals = purpose.findViewById(R.id.purRecycler);
        // Waits for at least two rows, because the row at index 1 is the one picked.
        waitFor("goals", () -> goals.getChildCount() > 1);
        // The goal is captured first, so the wait below can detect when it changes.
        Integer before = backend.user(phone).target;
        String goal = text(goals.getChildAt(1), R.id.purName);
        goals.getChildAt(1).performClick();
        waitFor("goal saved", () -> !before.equals(backend.user(phone).target));
        // The static goal name is updated from the backend's answer; the settings label is checked
        // against it below.
        waitFor("goal answer", () -> goal.equals(com.privedex.tifit.contant.Variable.USER_TARGET_NAME));
        assertEquals(2, backend.user(phone).gender);
        click(purpose, R.id.back_title_img);
        waitFor("goal label", () -> goal.equals(text(settings, R.id.setting_purpose_text)));

        Map<String, String> wx = new HashMap<>();
        wx.put("openid", "wx-mine-1");
        wx.put("unionid", "wx-mine-union-1");
        wx.put("name", "微信名");
        wx.put("gender", "女");
        wx.put("iconurl", "http://wx.example/head.jpg");
        // UMShareAPI returns this map as the WeChat login for the binding switch; resetSignIns()
        // clears it afterwards.
        UMShareAPI.setPlatformUser(SHARE_MEDIA.WEIXIN, wx);
        click(settings, R.id.setting_bind_layout);
        View bind = waitShown(m, "AccountBindFragment").getView();
        click(bind, R.id.weChatSlideButton);
        waitFor("bound", () -> "wx-mine-1".equals(backend.user(phone).wxOpenId));
        waitFor("switch on", () -> ((SlideButton) bind.findViewById(R.id.weChatSlideButton)).isChecked());

        click(bind, R.id.exitTextView);
        click(waitShown(m, "LogoutFragment").getView(), R.id.logoutTextView);
        // A one-element array lets the lambda keep the intent it finds.
        Intent[] next = new Intent[1];
        waitFor("login screen", () -> {
            // Drains started activities, passing over any that are not ActionActivity, and stops
            // draining once one is found.
            for (Intent i; next[0] == null && (i = shadowOf(m).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && ActionActivity.class.getName().equals(i.getComponent().getClassName())) next[0] = i;
            }
            return next[0] != null;
        });
        // Logout empties the saved session id.
        assertEquals("", SharedPreferenceUtils.get(m, "session_id", ""));
        // The captured intent is launched to check that it opens on the login page.
        ActionActivity login = Robolectric.buildActivity(ActionActivity.class, next[0]).setup().get();
        assertNotNull(waitShown(login, "LoginFragment"));
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneIsRefused() {
        String phone = phone();
        MainActivity m = mine(phone, "反馈者");
        click(m, R.id.feedback_layout);
        View page = waitShown(m, "FeedBackFragment").getView();
        click(page, R.id.feedbackCommit);
        // An empty submission is refused at once with a toast, so no wait is needed.
        assertEquals(m.getString(R.string.input_feedback_txt), lastToast());
        type(page, R.id.feedbackEdit, "镜子有点暗");
        click(page, R.id.feedbackCommit);
        waitFor("sent", () -> m.getString(R.string.feedback_success_txt).equals(lastToast()));
        // The first record the backend kept for this user carries the feedback text.
        assertEquals("镜子有点暗", backend.user(phone).records.get(0).get("user_feedback"));
        assertNull(shown(m, "FeedBackFragment"));
    }

    @Test
    public void myDevicesListsTheBoundDeviceAndUnbindsIt() {
        String phone = phone();
        MainActivity m = mine(phone, "设备主");
        JsonObject device = new JsonObject();
        device.addProperty("facility_id", "rower-1");
        device.addProperty("facility_name", "TR-Rower");
        device.addProperty("facility_type", 2);
        device.addProperty("soft_version", "1.0");
        // The device is added on the backend before the list page opens, so the list's fetch
        // returns it.
        backend.user(phone).devices.put("rower-1", device);

        click(m, R.id.myDevice);
        RecyclerView list = waitShown(m, "MyDeviceFragment").getView().findViewById(R.id.intelligent_device_recycleView);
        waitFor("device row", () -> list.getChildCount() == 1);
        assertEquals("TR-Rower", text(list.getChildAt(0), R.id.intelligent_device_item_name));
        View row = list.getChildAt(0);
        // The touch starts 5 px inside the row's right edge, halfway down the row.
        float x = row.getRight() - 5, y = row.getTop() + row.getHeight() / 2f;
        // Down, two leftward moves (60 px, then 400 px) and up make a horizontal drag far enough
        // to open the row.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x - 60, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, x - 400, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, x - 400, y, 0));
        // A row opened fully is scrolled by exactly the width of its delete button.
        assertEquals(row.findViewById(R.id.intelligent_device_item_delete).getWidth(), row.getScrollX()); // swiped open
        click(row, R.id.intelligent_device_item_delete);
        waitFor("unbound", () -> backend.user(phone).devices.isEmpty());
        // The unbind must also remove the row from the list, not only from the backend.
        waitFor("row gone", () -> list.getChildCount() == 0);
    }
}

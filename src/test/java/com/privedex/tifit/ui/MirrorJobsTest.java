package com.privedex.tifit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privedex.tifit.AppContext;
import com.privedex.tifit.AppTestBase;
import com.privedex.tifit.R;
import com.privedex.tifit.contant.Variable;
import com.privedex.tifit.peers.BackendServer;
import com.privedex.tifit.peers.MirrorBlePeer;
import com.privedex.tifit.peers.MirrorSocketPeer;
import com.privedex.tifit.ui.activity.ActionActivity;
import com.privedex.tifit.ui.activity.MainActivity;
import com.privedex.tifit.utils.SharedPreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The device centre, Wi-Fi setup, my devices and course training with the smart mirror, from the app's screens, against the mirror peers. */
public class MirrorJobsTest extends AppTestBase {

    /**
     * Static, so each test's mirror has a name and a device id that no earlier test bound.
     */
    private static int count;
    private String name;
    private MirrorSocketPeer socket;
    private MirrorBlePeer mirror;
    private WifiInfo homeNet;
    private ActivityController<MainActivity> main;
    /** What the app's own threads (timers) throw: on a phone each ends the app. */
    private final List<Throwable> crashes = new CopyOnWriteArrayList<>();
    private Thread.UncaughtExceptionHandler handler;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // the phone is on Wi-Fi "HomeNet" (WPA2)
        ScanResult ap = new ScanResult();
        ap.SSID = "HomeNet";
        ap.BSSID = "02:00:00:aa:bb:cc";
        ap.capabilities = "[WPA2-PSK-CCMP][ESS]";
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Arrays.asList(ap));
        homeNet = ShadowWifiInfo.newInstance();
        shadowOf(homeNet).setSSID("HomeNet");
        shadowOf(homeNet).setBSSID(ap.BSSID);
        shadowOf(wifi).setConnectionInfo(homeNet);
        // With count 0 this gives "zhM1A0070", and name.substring(2) gives "M1A0070", the facility
        // id the backend keys it by.
        name = "zhM1A007" + count++; // each test binds its own mirror
        socket = new MirrorSocketPeer(name);
        // Points the app's mirror socket at this peer. It must be set before the app connects, and
        // tearDown clears it.
        System.setProperty("tifit.mirror.ws", socket.urlPattern());
        mirror = new MirrorBlePeer("C0:FF:EE:00:00:77", name, socket);
        handler = Thread.getDefaultUncaughtExceptionHandler();
        // Catches what any thread throws, the timer threads too. The saved handler is put back in
        // tearDown.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
    }

    @After
    public void tearDown() throws Exception {
        // The mirror manager lives on in the AppContext singleton. It is disconnected before the
        // peer shuts down, so no later test starts out connected.
        AppContext.getInstance().getMirrorManager().disconnect();
        idle();
        socket.shutdown();
        System.clearProperty("tifit.mirror.ws");
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    /** Find the mirror, bind it, set its Wi-Fi, open its socket, read its info page. */
    @Test
    public void findsMirrorSetsItsWifiAndShowsItsInfo() {
        MainActivity a = loggedIn("13800000771");
        // with the phone offline a tap on the mirror only says so, and the list stays
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online state is kept so it can be restored after the offline tap.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        View list = mirrorFound(a);
        click(list, R.id.search_mirror_img);
        assertEquals(a.getString(R.string.mirror_phone_net_tips_txt), lastToast());
        assertNotNull(shown(a, "MirrorSearchListFragment"));
        shadowOf(cm).setActiveNetworkInfo(online);
        click(list, R.id.search_mirror_img);
        // no Wi-Fi on the mirror yet: its IP side answers no_wifi and the app asks for the password
        View net = waitShown(a, "MirrorSettingNetFragment", 20000).getView();
        // The mirror is bound with facility_type 1, and the rowers below with 2.
        assertEquals(1, backend.user("13800000771").devices.get(name.substring(2)).get("facility_type").getAsInt());
        // the socket is not up (305): the mirror is not marked connected, its name not saved
        assertFalse(Variable.IS_MIRROR_CONNECTED);
        assertEquals("", AppContext.getInstance().get("bluetooth_name"));
        // the phone leaves its Wi-Fi: the page opens the Wi-Fi settings once, not again on each return
        WifiManager wifi = (WifiManager) a.getSystemService(Context.WIFI_SERVICE);
        // An empty WifiInfo means no Wi-Fi. Two pause and resume rounds must still open the Wi-Fi
        // settings only once.
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance());
        main.pause().resume();
        main.pause().resume();
        // Reads and empties the queue of started activities, counting only the Wi-Fi settings
        // intents.
        assertEquals(1, wifiSettingsOpened(a));
        shadowOf(wifi).setConnectionInfo(homeNet);
        main.pause().resume();
        assertEquals("HomeNet", text(net, R.id.mirror_net_wifi_name));
        type(net, R.id.mirror_wifi_ps, "s3cret-passw0rd!");
        click(net, R.id.mirror_net_confirm);
        waitShown(a, "MirrorInitFragment");
        waitFor("socket", () -> socket.isAppConnected(), 25000);
        assertEquals("s3cret-passw0rd!", mirror.wifiData.get("ps").getAsString());
        assertEquals("HomeNet", mirror.wifiData.get("name").getAsString());
        waitFor("device centre closed", () -> shown(a, "MirrorConnectFragment") == null, 5000);
        assertEquals(R.drawable.ic_search_mirror_logo, homeIcon(a));
        // the search list's and the Wi-Fi page's receivers went with them
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(r -> r.intentFilter.hasAction(WifiManager.WIFI_STATE_CHANGED_ACTION)));

        // twenty rowers bound before: scrolled through, none of them shows as connected
        for (int i = 0; i < 20; i++) {
            com.google.gson.JsonObject rower = new com.google.gson.JsonObject();
            // i + 10 keeps the last part two digits: from ":10" up to ":29".
            rower.addProperty("facility_id", "C0:FF:EE:00:02:" + (10 + i));
            rower.addProperty("facility_name", "Rower-" + i);
            rower.addProperty("facility_type", 2);
            backend.user("13800000771").devices.put("C0:FF:EE:00:02:" + (10 + i), rower);
        }
        click(a, R.id.navigation_mine);
        click(a, R.id.myDevice);
        RecyclerView devices = waitShown(a, "MyDeviceFragment").getView().findViewById(R.id.intelligent_device_recycleView);
        waitFor("device list", () -> devices.getChildCount() > 0, 5000);
        assertEquals(a.getString(R.string.connected_txt), text(devices.getChildAt(0), R.id.intelligent_device_item_state));
        // Twenty scrolls of 100 px recycle the row views. A row past position 0 that shows a state
        // would mean a recycled view kept "connected".
        for (int step = 0; step < 20; step++) {
            devices.scrollBy(0, 100);
            idle();
            for (int i = 0; i < devices.getChildCount(); i++) {
                if (devices.getChildAdapterPosition(devices.getChildAt(i)) > 0) {
                    assertEquals("", text(devices.getChildAt(i), R.id.intelligent_device_item_state));
                }
            }
        }
        // Back to the top, so child 0 is the mirror again.
        devices.scrollToPosition(0);
        idle();
        devices.getChildAt(0).performClick();
        View info = waitShown(a, "MirrorInfoFragment").getView();
        waitFor("mirror info", () -> "HomeNet".equals(text(info, R.id.mirrorWifiText)), 5000);
        assertEquals(name, text(info, R.id.mirrorNameText));
        assertEquals(name.substring(2), text(info, R.id.mirrorIdText));
    }

    /** The mirror cannot join (wifi_err): the init page says so, and retry sends the Wi-Fi again. */
    @Test
    public void wifiErrorIsShownAndRetryConnects() {
        mirror.answerFinishWith("success", "wifi_err");
        MainActivity a = loggedIn("13800000773");
        connectFromHome(a);
        View net = waitShown(a, "MirrorSettingNetFragment", 20000).getView();
        type(net, R.id.mirror_wifi_ps, "pw");
        click(net, R.id.mirror_net_confirm);
        View init = waitShown(a, "MirrorInitFragment").getView();
        waitFor("error", () -> init.findViewById(R.id.mirror_init_retry).getVisibility() == View.VISIBLE, 5000);
        assertEquals(a.getString(R.string.wifi_connect_err), text(init, R.id.mirror_init_fail));
        assertFalse(socket.isAppConnected());

        mirror.answerFinishWith("success", "wifi_succ");
        click(init, R.id.mirror_init_retry);
        waitFor("socket", () -> socket.isAppConnected(), 25000);
        // the user closes the page within the second its timer waits before closing it
        waitFor("service up", () -> init.findViewById(R.id.mirror_init_service_ok).getVisibility() == View.VISIBLE, 5000);
        click(init, R.id.mirror_init_close);
        waitFor("device centre closed", () -> shown(a, "MirrorConnectFragment") == null, 5000);
        // The default "?" keeps a missing key from counting as cleared. Only the timer's empty
        // value passes.
        waitFor("timer ran", () -> "".equals(SharedPreferenceUtils.get(a, "WIFI_PASSWORD", "?")), 3000);
        // The timer ran after its page closed, and nothing it did may throw.
        assertTrue(crashes.isEmpty());
    }

    /** With the mirror online, start a course on it, pause, next act, stop with a reason, upload, result. */
    @Test
    public void courseRunsOnTheMirrorUnderRemoteControlToTheResult() {
        mirror.online = true; // already on Wi-Fi: it hands out its socket id at once
        socket.wifi = "HomeNet";
        // One course second lasts 1000 ms of real time. At 10 ms, 240 s takes about 2.4 s.
        socket.setSecondMillis(1000); // seconds as played until the acts are checked
        MainActivity a = loggedIn("13800000772");
        connectFromHome(a);
        waitFor("socket", () -> socket.isAppConnected(), 25000);
        waitFor("device centre closed", () -> shown(a, "MirrorConnectFragment") == null, 5000);
        assertEquals(R.drawable.ic_search_mirror_logo, homeIcon(a));

        RecyclerView courses = a.findViewById(R.id.homeRecommendRecyclerView);
        waitFor("courses", () -> courses.getChildCount() > 0, 5000);
        courses.getChildAt(0).performClick();
        View detail = waitShown(a, "CourseDetailsFragment").getView();
        waitFor("course pushed", () -> socket.course != null, 5000);
        String courseName = socket.course.get("courseName").getAsString();
        click(detail, R.id.detailStart);
        View control = waitShown(a, "MirrorControlFragment").getView();
        waitFor("playing", () -> socket.isPlaying(), 5000);
        assertEquals(courseName, text(control, R.id.mirrorControlName));
        // the settings page shows the mirror's volume (from its 1002 info)
        click(control, R.id.mirrorControlSetting);
        View settings = waitShown(a, "MirrorControlViewPagerFragment").getView();
        waitFor("volume", () -> settings.findViewById(R.id.volumeSeekBar) != null
                && ((SeekBar) settings.findViewById(R.id.volumeSeekBar)).getProgress() == 50, 3000);
        // its heart-rate page: the band tapped shows connecting, then connected without the spinner
        click(settings, R.id.settingHrcLayout);
        RecyclerView bands = settings.findViewById(R.id.hrcRecyclerView);
        waitFor("band", () -> bands.getChildCount() > 0, 3000);
        bands.getChildAt(0).performClick();
        waitFor("band connected", () -> bands.getChildAt(0).findViewById(R.id.controlHrcState).getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.GONE, bands.getChildAt(0).findViewById(R.id.controlHrcProgress).getVisibility());
        click(settings, R.id.hrcBackImg);
        click(settings, R.id.settingCloseImg);

        click(control, R.id.mirrorControlPause);
        waitFor("paused", () -> !socket.isPlaying(), 3000);
        click(control, R.id.mirrorControlPause);
        waitFor("act 0 reported", () -> "热身".equals(text(control, R.id.mirrorControlTrainName)), 3000);
        click(control, R.id.mirrorControlRight);
        waitFor("next act", () -> socket.getAct() == 1, 3000);
        waitFor("act 1 shown", () -> !"热身".equals(text(control, R.id.mirrorControlTrainName)), 3000);
        // feedback on the act shown
        click(control, R.id.mirrorControlFeedBack);
        RecyclerView tags = control.findViewById(R.id.mirrorControlFeedRecyclerView);
        waitFor("feedback tags", () -> tags.getChildCount() > 0, 3000);
        tags.getChildAt(0).performClick();
        BackendServer.User user = backend.user("13800000772");
        waitFor("feedback", () -> user.records.stream().anyMatch(r -> "idea".equals(r.get("api"))), 3000);
        assertEquals(text(control, R.id.mirrorControlTrainName),
                user.records.stream().filter(r -> "idea".equals(r.get("api"))).findFirst().get().get("act_name"));
        socket.setSecondMillis(10); // then fast
        // past 240 s of the course the session is uploaded when it is stopped
        waitFor("240 s", () -> Integer.parseInt(SharedPreferenceUtils.get(a, "last_time", "0")) >= 240, 10000);
        // the ring shows the part of the course (划船机燃脂入门, 900 s) that has run
        int at = Integer.parseInt(SharedPreferenceUtils.get(a, "last_time", "0"));
        // This Canvas only records the sweep of drawArc. The last arc drawn wins.
        float[] sweep = new float[1];
        control.findViewById(R.id.mirrorControlProgress).draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawArc(RectF oval, float start, float sweepAngle, boolean useCenter, Paint paint) {
                sweep[0] = sweepAngle;
            }
        });
        // The percent is cut to a whole number first: at 250 s, 250 * 100 / 900 = 27, so the sweep
        // is 360 * 27 / 100 = 97.2.
        assertEquals(360 * (at * 100 / 900) / 100f, sweep[0], 0.01f);
        click(control, R.id.mirrorControlStop);
        // the exit dialog: the first reason ends the session
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        RecyclerView reasons = dialog.findViewById(R.id.mirror_control_dialog_recycler);
        waitFor("reasons", () -> reasons.getChildCount() > 0, 3000);
        reasons.getChildAt(0).performClick();
        // This comes after the reason was tapped, so the stop is already under way.
        socket.progress(900); // a late progress message at the course's end changes nothing
        waitShown(a, "ResultFragment", 10000);
        // The exact order of the commands the mirror got. Any extra or missing command fails.
        assertEquals(Arrays.asList("train", "pause", "resume", "next", "stop", "result"), socket.actions);
        assertEquals(1, user.trainings.size());
        assertNotNull(socket.result);
    }

    private void connectFromHome(MainActivity a) {
        click(mirrorFound(a), R.id.search_mirror_img);
    }

    private View mirrorFound(MainActivity a) {
        click(a, R.id.homeMirrorImg);
        click(waitShown(a, "DeviceSelectFragment").getView(), R.id.select_mirror_text);
        View list = waitShown(a, "MirrorSearchListFragment").getView();
        // The mirror advertises only once the list page is open, so the scan sees it.
        mirror.advertise();
        waitFor("mirror found", () -> list.findViewById(R.id.search_mirror_img) != null, 5000);
        assertTrue(text(list, R.id.search_mirror_name).endsWith(name));
        return list;
    }

    private static int wifiSettingsOpened(MainActivity a) {
        int n = 0;
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            n += Settings.ACTION_WIFI_SETTINGS.equals(i.getAction()) ? 1 : 0;
        }
        return n;
    }

    private static int homeIcon(MainActivity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.homeMirrorImg)).getDrawable()).getCreatedFromResId();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static androidx.fragment.app.Fragment waitShown(MainActivity a, String tag, long millis) {
        waitFor(tag, () -> shown(a, tag) != null, millis);
        return shown(a, tag);
    }

    /** Like waitFor, but lets the looper clock and the app's timer threads run for up to realMillis. */
    private static void waitFor(String what, java.util.function.BooleanSupplier ok, long realMillis) {
        long end = System.currentTimeMillis() + realMillis;
        while (!ok.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            idleFor(100);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A user signs in by SMS as in StartLoginTest, is onboarded, and the app lands on MainActivity. */
    private MainActivity loggedIn(String phone) {
        ActionActivity start = StartLoginTest.launchToLogin();
        StartLoginTest.smsLogin(start, phone);
        // "13800000771" gives the nickname "Rowan771".
        StartLoginTest.onboard(start, "Rowan" + phone.substring(8));
        // The controller is kept so a test can pause and resume MainActivity. It starts from the
        // intent the login flow ended with.
        main = Robolectric.buildActivity(MainActivity.class, StartLoginTest.waitForMain(start)).setup();
        return main.get();
    }
}

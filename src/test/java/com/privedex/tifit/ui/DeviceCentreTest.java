/*
 * Drives the device centre end to end under Robolectric. Each of the first four tests signs up a
 * fresh user through StartLoginTest, starts SportService by hand from the intent MainActivity
 * asked for, and walks from the home mirror icon to a device type, a scan list and a connect page,
 * with a RowerPeer or the SimulatedBand playing the hardware side. Results are checked in three
 * places: the views, the static Variable connection state, and the BackendServer user record. The
 * last tests check permission requests, the saved watch address and location listeners without
 * logging in. The @Before step turns on Bluetooth, both location permissions and GPS for every
 * test.
 */
package com.privedex.tifit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmetor.wristband2.SimulatedBand;
import com.garmetor.wristband2.WristbandApplication;
import com.garmetor.wristband2.bean.BatteryStatus;
import com.garmetor.wristband2.exceptions.SyncTerminateException;
import com.privedex.tifit.AppContext;
import com.privedex.tifit.AppTestBase;
import com.privedex.tifit.R;
import com.privedex.tifit.contant.Variable;
import com.privedex.tifit.database.wristwatch.DayData;
import com.privedex.tifit.listener.WristwatchCallBack;
import com.privedex.tifit.peers.BackendServer;
import com.privedex.tifit.peers.RowerPeer;
import com.privedex.tifit.service.SportService;
import com.privedex.tifit.ui.activity.ActionActivity;
import com.privedex.tifit.ui.activity.MainActivity;

import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The device centre for the rower and the watch, from the home mirror icon, with the service running. */
public class DeviceCentreTest extends AppTestBase {

    /**
     * Shared by every test in the class and never reset, so each call of loggedInMain gets its own
     * phone number and backend user: the first gives 13900000100, the next 13900000101.
     */
    private static int phones = 0;
    /**
     * Phone of the user made by the latest loggedInMain; user() looks the backend record up by it.
     */
    private String phone;
    private MainActivity main;

    /**
     * Runs before each test, so a test that needs a permission missing has to deny it after this,
     * as permissionRequestHoldsOnlyTheMissingPermissions does.
     */
    @Before
    public void bluetoothAndLocationOn() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** A user signed up through SMS login and onboarding, straight on to MainActivity with its SportService running. */
    private void loggedInMain() {
        // The phone is the fixed prefix plus four digits from 100 + counter. The post-increment
        // means the nickname below uses the counter after it has grown, so the first user is
        // 13900000100 with a nickname ending in 1.
        phone = "1390000" + String.format(Locale.ROOT, "%04d", 100 + phones++);
        ActionActivity a = StartLoginTest.launchToLogin();
        StartLoginTest.smsLogin(a, phone);
        StartLoginTest.onboard(a, "划船手" + phones);
        main = Robolectric.buildActivity(MainActivity.class, StartLoginTest.waitForMain(a)).setup().get();
        idleFor(2100); // the service is started 2 s after resume
        // Robolectric records the service intent instead of running it, so the intent is taken
        // here and asserted to target SportService before the service is built from it.
        Intent started = shadowOf(main).getNextStartedService();
        assertEquals(SportService.class.getName(), started.getComponent().getClassName());
        // create then startCommand follows the service lifecycle order, with no flags and startId
        // 1.
        Robolectric.buildService(SportService.class, started).create().startCommand(0, 1);
        // Waits until the app's UserInfoResponse singleton carries the backend's user id, so the
        // profile is loaded before any test step relies on it.
        waitFor("user id", () -> user().userId.equals(com.privedex.tifit.net.bean.output.UserInfoResponse.getInstance().getUser_id()));
    }

    private BackendServer.User user() {
        return backend.user(phone);
    }

    /** From the home mirror icon: the device centre, a type, the first device found tapped. */
    private void openAndPick(int typeId, Runnable advertise) {
        // Taps the icon of the first listed device; the caller then waits for the connect page
        // that fits the type.
        findDevice(typeId, advertise).findViewById(R.id.search_mirror_img).performClick();
        idleFor(1000); // the link takes its time
    }

    /**
     * Needs loggedInMain first, since it reads main. advertise runs only after the search list is
     * shown, so the device appears to a scan already under way. The title check confirms the list
     * was opened for the right type; any id other than select_tubing_text is taken as the watch.
     */
    private View findDevice(int typeId, Runnable advertise) {
        click(main, R.id.homeMirrorImg);
        click(waitShown(main, "DeviceSelectFragment").getView(), typeId);
        View list = waitShown(main, "MirrorSearchListFragment").getView();
        String type = main.getString(typeId == R.id.select_tubing_text ? R.string.tubing_text : R.string.hrc_watch_text);
        assertEquals(main.getString(R.string.mirror_can_use_txt, type), ((TextView) list.findViewById(R.id.mirror_search_title)).getText().toString());
        advertise.run();
        // Returns once at least one device row with its icon exists.
        waitFor("device page", () -> list.findViewById(R.id.search_mirror_img) != null);
        return list;
    }

    /**
     * Gives the drawable resource the home icon was created from, which follows the connected
     * device, e.g. ic_tubing_img for a rower and ic_add_black with none.
     */
    private int homeIcon() {
        ImageView icon = main.findViewById(R.id.homeMirrorImg);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void rowerIsFoundConnectedBoundCountsInACourseAndItsDropClearsTheConnection() {
        loggedInMain();
        RowerPeer peer = new RowerPeer("C0:FF:EE:00:01:01", "Rower-A");
        openAndPick(R.id.select_tubing_text, peer::advertise);
        View connect = waitShown(main, "DeviceConnectFragment").getView();

        // The bind is recorded on the backend under the rower's address, and the facility_type 2
        // stored with it is the same value HomeCoursesTest puts in by hand for a rower.
        waitFor("bind", () -> user().devices.containsKey("C0:FF:EE:00:01:01"));
        assertEquals(2, user().devices.get("C0:FF:EE:00:01:01").get("facility_type").getAsInt());
        waitFor("success shown", () -> connect.findViewById(R.id.connectSuccessLayout).getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.ic_tubing_img, homeIcon());
        assertTrue(Variable.IS_DEVICE_CONNECTED);
        waitFor("page closes", () -> shown(main, "DeviceConnectFragment") == null);

        // a course played on the phone counts the machine's strokes and energy
        RecyclerView courses = main.findViewById(R.id.homeRecommendRecyclerView);
        // The course list fills asynchronously, so its first child only exists after this wait.
        waitFor("recommended courses", () -> courses.getChildCount() > 0);
        courses.getChildAt(0).performClick();
        View details = waitShown(main, "CourseDetailsFragment").getView();
        waitFor("course details", () -> ((TextView) details.findViewById(R.id.detail_course_title)).length() > 0);
        click(details, R.id.detailStart);
        View player = waitShown(main, "CourseVideoFragment").getView();
        assertEquals(View.VISIBLE, player.findViewById(R.id.coursePlayerConstraintLayout).getVisibility());
        // Strokes are sent only once the peer reports that the course started it.
        waitFor("machine started", peer::isStarted);
        peer.row(10, 24);
        idle();
        // Counts add up across reports: 10 strokes and then 5 more show 15, and the energy shown
        // after both is 9.
        assertEquals("10", ((TextView) player.findViewById(R.id.coursePlayerCount)).getText().toString());
        peer.row(5, 24);
        idle();
        assertEquals("15", ((TextView) player.findViewById(R.id.coursePlayerCount)).getText().toString());
        assertEquals("9", ((TextView) player.findViewById(R.id.coursePlayerCalorie)).getText().toString());

        // the machine drops the link: the service posts 102, the home icon and Variable's state are cleared
        peer.powerOff();
        idle();
        assertFalse(Variable.IS_DEVICE_CONNECTED);
        assertNull(Variable.CONNECTED_EQUIPMENT);
        assertEquals(R.drawable.ic_add_black, homeIcon());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the page is drawn as the start command draws it
    public void rowerDroppedWhileConnectingIsRetriedFromTheConnectingPage() {
        loggedInMain();
        RowerPeer peer = new RowerPeer("C0:FF:EE:00:01:02", "Rower-B");
        findDevice(R.id.select_tubing_text, peer::advertise).findViewById(R.id.search_mirror_img).performClick();
        // the machine drops the link while its services are still being discovered
        while (shown(main, "DeviceConnectFragment") == null) shadowOf(Looper.getMainLooper()).runOneTask();
        peer.powerOff();
        idle();
        // After the drop the connect page stays open with its connecting layout and a retry
        // button, and no equipment is recorded.
        View connect = shown(main, "DeviceConnectFragment").getView();
        assertNull(Variable.CONNECTED_EQUIPMENT);
        assertEquals(View.VISIBLE, connect.findViewById(R.id.connectLayout).getVisibility());
        assertEquals(View.VISIBLE, connect.findViewById(R.id.device_tv_retry).getVisibility());

        connect.findViewById(R.id.device_tv_retry).performClick();
        // the page is drawn with the new animation before the link comes back
        connect.draw(new Canvas(Bitmap.createBitmap(connect.getWidth(), connect.getHeight(), Bitmap.Config.ARGB_8888)));
        idleFor(100);
        waitFor("bind", () -> user().devices.containsKey("C0:FF:EE:00:01:02"));
        // The retry reconnects the same machine, so its advertised name is what Variable holds.
        assertEquals("Rower-B", Variable.CONNECTED_EQUIPMENT.getName());
        waitFor("success shown", () -> connect.findViewById(R.id.connectSuccessLayout).getVisibility() == View.VISIBLE);
        waitFor("page closes", () -> shown(main, "DeviceConnectFragment") == null);
    }

    @Test
    public void watchIsConnectedSyncsIntoRoomUploadsAndSendsLiveHeartRate() {
        loggedInMain();
        // The band comes from WristbandApplication, so data put on it is what the app's wristband
        // manager syncs.
        SimulatedBand band = WristbandApplication.getSimulatedBand();
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 10);
        // Puts three heart-rate values at 00:10 today; the Room row for today later holds these
        // three entries.
        band.putData(3, today.getTimeInMillis(), 70, 80, 90);
        List<Integer> bpm = new ArrayList<>();
        // Collects every live heart-rate value the watch manager reports, for the check at the
        // end; battery reports are ignored.
        AppContext.getInstance().getWristwatchManager().addCallback(new WristwatchCallBack.TransferCallBack() {
            public void getBpm(int b) { bpm.add(b); }
            public void getBattery(BatteryStatus batteryStatus) { }
        });

        // a watch list left without a pick stops its scan
        click(findDevice(R.id.select_hrc_text, () -> { }), R.id.mirror_search_close);
        // isScanning is read straight after the close tap, with no wait, so the scan has to stop
        // as part of the close.
        assertFalse(AppContext.getInstance().getWristwatchManager().isScanning());

        openAndPick(R.id.select_hrc_text, () -> { });
        View connect = waitShown(main, "WristWatchConnectFragment").getView();
        waitFor("connected", () -> connect.findViewById(R.id.watchConnectSuccessLayout).getVisibility() == View.VISIBLE);
        // Connecting binds the band to the signed-in backend user id.
        assertEquals(user().userId, band.getBoundUserId());
        waitFor("page closes", () -> shown(main, "WristWatchConnectFragment") == null);
        assertEquals(R.drawable.ic_hrc_img, homeIcon());

        // Waits for the backend to record a call to the cuff/day/add api, the daily upload of the
        // synced data.
        waitFor("upload", () -> user().records.stream().anyMatch(r -> "cuff/day/add".equals(r.get("api"))));
        // Today's date as yyyy-MM-dd, the key the day query takes.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        waitFor("marked loaded", () -> {
            // The query runs on the io scheduler and is blocked on, because Room refuses queries
            // on the main thread. The wait passes once exactly one row exists for today and it is
            // marked loaded after the upload.
            List<DayData> rows = AppContext.getInstance().getDataBase().getDayDataDao()
                    .singleQueryWithDate(user().userId, date).subscribeOn(Schedulers.io()).blockingGet();
            return rows.size() == 1 && rows.get(0).isLoad();
        });
        DayData day = AppContext.getInstance().getDataBase().getDayDataDao().singleQueryWithDate(user().userId, date)
                .subscribeOn(Schedulers.io()).blockingGet().get(0);
        assertEquals(3, day.getHrc().size());

        band.setLiveHeartRate(123);
        idleFor(1000); // the band sends once a second
        waitFor("live heart rate", () -> bpm.contains(123));
    }

    @Test
    public void refusedBindAsksToRebindAndOutOfOrderSyncIsTerminated() {
        loggedInMain();
        SimulatedBand band = WristbandApplication.getSimulatedBand();
        // With the bind refused, the app shows a dialog asking to bind again, and its message is
        // checked against bind_watch_hint.
        band.setBindConfirmed(false);
        openAndPick(R.id.select_hrc_text, () -> { });
        waitFor("rebind dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.bind_watch_hint), shadowOf(dialog).getMessage().toString());

        // Confirmation is turned back on before the positive button is pressed, so the rebind it
        // starts succeeds.
        band.setBindConfirmed(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(1000);
        waitFor("connected", () -> AppContext.getInstance().getWristwatchManager().isConnected());
        // the user closes the page before its timer closes it: the timer thread goes by without a throw
        View connect = shown(main, "WristWatchConnectFragment").getView();
        waitFor("success shown", () -> connect.findViewById(R.id.watchConnectSuccessLayout).getVisibility() == View.VISIBLE);
        // Background threads report through the default handler, so it is swapped for one that
        // collects throwables while the page is closed early and 1.6 s of real time passes. The
        // old handler is put back before the assertion, so a failure does not leave it replaced.
        List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        click(connect, R.id.watch_connect_close);
        // The close takes the page down at once, before any timer can.
        assertNull(shown(main, "WristWatchConnectFragment"));
        sleep(1600);
        Thread.setDefaultUncaughtExceptionHandler(handler);
        assertTrue(crashes.isEmpty());

        // keys 82 and 83 swapped: SyncDataOperation ends the sync with SyncTerminateException
        band.putData(1, System.currentTimeMillis(), 100);
        band.sendKeysOutOfOrder(true);
        // test() subscribes a TestObserver that records the terminal event; the wait polls until
        // it ends, and then the error type is checked.
        TestObserver<?> sync = AppContext.getInstance().getWristwatchManager().getWristbandManager().syncData().test();
        waitFor("sync ends", () -> sync.isTerminated());
        sync.assertError(SyncTerminateException.class);
    }

    /** Location asked for while fine location is granted and coarse is not: only coarse is requested. */
    @Test
    public void permissionRequestHoldsOnlyTheMissingPermissions() {
        // The @Before step granted both permissions, so coarse is denied here to leave only fine
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        android.app.Activity a = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The request recorded on the activity must hold only the permission that is still
        // missing.
        AppContext.getInstance().getPermissionManager().checkPermission(a, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, null, true);
        org.junit.Assert.assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                shadowOf(a).getLastRequestedPermission().requestedPermissions);
    }

    /** After a disconnect the saved watch address is empty: the next start does not connect to it. */
    @Test
    public void emptySavedWatchAddressIsNotConnected() {
        android.app.Activity a = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Done on a bare Activity without login and before the manager is initialised, so init
        // reads this saved address.
        com.privedex.tifit.utils.SharedPreferenceUtils.put(a, "watch_bluetooth", "");
        List<String> events = new ArrayList<>();
        // Records each of the four connect events; the test passes only if none fire within 4 s of
        // init.
        AppContext.getInstance().getWristwatchManager().addCallback(new WristwatchCallBack.ConnectCallBack() {
            public void connecting() { events.add("connecting"); }
            public void connected() { events.add("connected"); }
            public void disconnected() { events.add("disconnected"); }
            public void connectedErr() { events.add("error"); }
        });
        AppContext.getInstance().getWristwatchManager().init(a);
        idleFor(4000); // the saved watch is connected 3 s after init
        assertTrue(events.isEmpty());
    }

    /** Reading the location, at the start and through the manager, leaves no location listener behind. */
    @Test
    public void locationReadsLeaveNoListener() {
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // Launching to login makes one location read at startup, and two more follow through the
        // manager; none of the three may leave an update listener registered.
        StartLoginTest.launchToLogin();
        AppContext.getInstance().getAppLocationManager().getLocation(RuntimeEnvironment.getApplication());
        AppContext.getInstance().getAppLocationManager().getLocation(RuntimeEnvironment.getApplication());
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }

    /**
     * Blocks the test thread for real time so that other threads, such as the connect page's
     * timer, can run. An interrupt fails the test as an AssertionError, so callers need no throws
     * clause.
     */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}

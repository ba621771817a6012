/*
 * Robolectric tests that drive the app's IMirrorManager against two in-process peers:
 * MirrorBlePeer plays the mirror over BLE and MirrorSocketPeer serves its WebSocket, whose URL
 * pattern is set as the tifit.mirror.ws system property before the manager is fetched. setUp fakes
 * an enabled adapter, GPS and a connected WPA2 Wi-Fi, then registers a Recorder whose callbacks
 * append to lists that the tests poll with waitFor. Each test scans and connects, then checks
 * provisioning frames, status codes and socket traffic from both sides; tearDown disconnects,
 * drains the looper and stops the socket peer.
 */
package com.privedex.tifit.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.privedex.tifit.AppContext;
import com.privedex.tifit.entity.mirror.CourseData;
import com.privedex.tifit.entity.mirror.MirrorInfo;
import com.privedex.tifit.entity.mirror.SocketInfo;
import com.privedex.tifit.listener.MirrorCallBack;
import com.privedex.tifit.net.bean.output.UserInfoResponse;
import com.privedex.tifit.peers.MirrorBlePeer;
import com.privedex.tifit.utils.OtherUtils;
import com.privedex.tifit.peers.MirrorSocketPeer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The mirror through the app's MirrorManager: BLE peer for provisioning, WebSocket peer for the socket. */
@RunWith(RobolectricTestRunner.class)
public class MirrorManagerTest {

    /**
     * Advertised name; the device id the mirror reports later is this name without its first two
     * characters, as the M1A0001 check shows.
     */
    private static final String NAME = "zhM1A0001";

    /**
     * Copy-on-write lists because the app's timer and socket threads may append while the test
     * thread reads them in waitFor.
     */
    private final List<ScanResult> found = new CopyOnWriteArrayList<>();
    private final List<BluetoothDevice> connected = new CopyOnWriteArrayList<>();
    private final List<Integer> configure = new CopyOnWriteArrayList<>();
    private final List<Integer> errors = new CopyOnWriteArrayList<>();
    private final List<Integer> socketStatus = new CopyOnWriteArrayList<>();
    private final List<SocketInfo> messages = new CopyOnWriteArrayList<>();
    /**
     * Counts disconnected callbacks; the failure tests expect exactly one.
     */
    private int disconnects;
    private MirrorSocketPeer socket;
    private MirrorBlePeer mirror;
    private IMirrorManager manager;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // the phone is on Wi-Fi "HomeNet" (WPA2)
        android.net.wifi.ScanResult ap = new android.net.wifi.ScanResult();
        ap.SSID = "HomeNet";
        ap.BSSID = "02:00:00:aa:bb:cc";
        ap.capabilities = "[WPA2-PSK-CCMP][ESS]";
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // The scan result and the connection info carry the same SSID and BSSID, so the app sees
        // HomeNet as both visible and current; its WPA2 capability string matches the type 2
        // checked in the provisioning data.
        shadowOf(wifi).setScanResults(Arrays.asList(ap));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setBSSID(ap.BSSID);
        shadowOf(wifi).setConnectionInfo(info);
        // The nickname the socket peer later stores as value 3, which the first test waits to read
        // as Rowan.
        UserInfoResponse.getInstance().setUser_nickname("Rowan");

        socket = new MirrorSocketPeer(NAME);
        // Set before the manager is fetched, so the socket URL it picks up points at this peer.
        System.setProperty("tifit.mirror.ws", socket.urlPattern());
        mirror = new MirrorBlePeer("C0:FF:EE:00:00:09", NAME, socket);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = AppContext.getInstance().getMirrorManager();
        manager.init(activity);
        manager.addCallback(new Recorder());
    }

    @After
    public void tearDown() throws Exception {
        // Disconnect first and drain the looper so callbacks queued by the disconnect run before
        // the socket peer shuts down.
        manager.disconnect();
        shadowOf(Looper.getMainLooper()).idle();
        socket.shutdown();
        System.clearProperty("tifit.mirror.ws");
    }

    /** Scan, connect, Wi-Fi with a password (one chunk refused once), socket id, socket, 1002 info, volume, a course, drop. */
    @Test
    public void provisionsWifiOpensSocketAndReadsInfo() {
        // The peer refuses the first Wi-Fi chunk once, which is why the first two chunks below are
        // expected to be equal.
        mirror.nckWifiChunks(1);
        connect();
        assertEquals("HomeNet", manager.getWifiName());
        manager.configureWifi("s3cret-passw0rd!");
        waitFor(() -> configure.contains(4), 5000);
        assertEquals(Integer.valueOf(1), configure.get(0)); // then 2 per answered chunk, 3 success, 4 wifi_succ
        assertEquals(Arrays.asList(3, 4), configure.subList(configure.size() - 2, configure.size()));
        assertTrue(errors.isEmpty());

        // the frame: FE C1 <len> <WifiData json> <sum of the json>, sent in chunks of at most 20 bytes
        byte[] frame = mirror.wifiFrame;
        // Frame = 3-byte header, JSON, 1 checksum byte, so the JSON is four bytes shorter than the
        // frame: a 90-byte frame carries 86 bytes of JSON.
        int len = frame.length - 4;
        assertArrayEquals(new byte[]{(byte) 0xFE, (byte) 0xC1, (byte) len}, Arrays.copyOf(frame, 3));
        // The byte after the JSON must equal the peer's sum over the JSON bytes alone, header
        // excluded.
        assertEquals(MirrorBlePeer.sum(Arrays.copyOfRange(frame, 3, 3 + len)), frame[3 + len]);
        assertEquals("HomeNet", mirror.wifiData.get("name").getAsString());
        assertEquals(2, mirror.wifiData.get("type").getAsInt());
        assertEquals("s3cret-passw0rd!", mirror.wifiData.get("ps").getAsString());
        List<byte[]> writes = mirror.wifiWrites;
        // The first write and the last write are fixed two-byte frames that enclose the chunks.
        assertArrayEquals(new byte[]{0x55, 0x1F}, writes.get(0));
        assertArrayEquals(new byte[]{0x55, 0x2F}, writes.get(writes.size() - 1));
        List<byte[]> chunks = writes.subList(1, writes.size() - 1);
        // ceil(frame length / 20) chunks plus one resend: a 90-byte frame gives (90 + 19) / 20 = 5
        // chunks, so 6 writes lie between the two fixed frames.
        assertEquals((frame.length + 19) / 20 + 1, chunks.size());
        assertArrayEquals(chunks.get(0), chunks.get(1)); // the refused chunk came again
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        // Leaving out the refused first copy, the chunks must join into exactly the frame, none
        // longer than 20 bytes.
        for (byte[] chunk : chunks.subList(1, chunks.size())) {
            assertTrue(chunk.length <= 20);
            joined.write(chunk, 0, chunk.length);
        }
        assertArrayEquals(frame, joined.toByteArray());

        // the 5-s poll asks for the socket id on IP and opens the socket with it
        waitFor(() -> socketStatus.contains(301), 12000);
        // Only 301 is waited for; 302 must already be recorded by then.
        assertTrue(socketStatus.contains(302));
        assertTrue(manager.isConnected());
        waitFor(() -> "Rowan".equals(socket.values.get(3)), 3000);

        SocketInfo ask = new SocketInfo(1002);
        // A 1002 request with an empty value; getDeviceInfo stays null until the mirror's answer
        // arrives.
        ask.getData().put(1002, "");
        manager.sendMessage(ask);
        waitFor(() -> manager.getDeviceInfo() != null, 3000);
        MirrorInfo info = manager.getDeviceInfo();
        assertEquals("HomeNet", info.getWifi());
        assertEquals(50, info.getVolume());
        assertEquals("M1A0001", info.getDeviceId());
        // Setting the volume on the returned MirrorInfo must reach the mirror: value 4 becomes
        // "80" and the peer's own volume follows.
        info.setVolume(80);
        waitFor(() -> "80".equals(socket.values.get(4)), 3000);
        assertEquals(80, socket.volume);

        // a pushed course plays under 1001 control, with 1003 progress in time (one played second = 50 ms here)
        socket.setSecondMillis(50);
        CourseData course = new CourseData();
        course.setCourseName("Row");
        // Six seconds is the sum of the two 3-second acts below.
        course.setDuration(6);
        course.setTrainLink(Arrays.asList(act("warm-up", 3), act("row", 3)));
        send(1000, 1000, OtherUtils.toJson(course));
        send(1001, 1001, "train");
        // Act 0 at course second 1 proves progress messages flow once train has been sent.
        waitFor(() -> progress("0", "1"), 3000);
        send(1001, 1001, "pause");
        waitFor(() -> !socket.isPlaying(), 3000);
        send(1001, 1001, "resume");
        send(1001, 1001, "next");
        waitFor(() -> progress("1", "4"), 3000); // act 1 starts at second 3 of the course
        // A playback failure on the mirror must reach the app as a 1006 message and leave playback
        // stopped.
        socket.playbackError(0);
        waitFor(() -> messages.stream().anyMatch(m -> m.getCode() == 1006), 3000);
        assertFalse(socket.isPlaying());
        send(1001, 1001, "retryPlay");
        // send returns only after the mirror has received the message, so isPlaying can be checked
        // at once.
        assertTrue(socket.isPlaying());
        send(1001, 1001, "stop");
        assertFalse(socket.isPlaying());
        // Every 1001 action reached the peer once and in the order sent.
        assertEquals(Arrays.asList("train", "pause", "resume", "next", "retryPlay", "stop"), socket.actions);

        socket.drop();
        // After the drop, the last socket status must be 300 and the manager no longer connected.
        waitFor(() -> socketStatus.get(socketStatus.size() - 1) == 300, 3000);
        assertFalse(manager.isConnected());
    }

    /** The mirror cannot join the Wi-Fi (wifi_err, 104), so its IP side answers no_wifi (305): no socket. */
    @Test
    public void wifiErrThenNoWifi() {
        // Finish answers for this connection: success first, then wifi_err.
        mirror.answerFinishWith("success", "wifi_err");
        connect();
        manager.configureWifi("wrong");
        waitFor(() -> errors.contains(104), 5000);
        assertEquals(5, manager.getConfigureStatus());
        // The 12-s wait spans more than two of the app's 5-s polls.
        waitFor(() -> socketStatus.contains(305), 12000);
        assertFalse(socket.isAppConnected());
        assertFalse(manager.isConnected());
    }

    /** check_err (105), a retry that works, then a socket id with a wrong checksum: refused (300), no socket. */
    @Test
    public void checkErrRetryAndBadIdChecksum() {
        // The first finish answer is check_err, and the socket id the mirror returns later carries
        // a wrong checksum.
        mirror.answerFinishWith("check_err");
        mirror.sendBadIdChecksum(true);
        connect();
        manager.configureWifi("pw");
        waitFor(() -> errors.contains(105), 5000);
        // Fresh answers for the second attempt, which must now reach wifi_succ.
        mirror.answerFinishWith("success", "wifi_succ");
        manager.configureWifi("pw");
        waitFor(() -> configure.contains(4), 5000);
        waitFor(() -> socketStatus.contains(302), 12000);
        // After 302, the refused id must end in 300 without the socket opening.
        waitFor(() -> socketStatus.get(socketStatus.size() - 1) == 300, 3000);
        assertEquals("ok", new String(mirror.ipWrites.get(1)));
        assertFalse(socket.isAppConnected());
        assertFalse(manager.isConnected());
    }

    /** A first connect that fails is reported as a disconnect and its gatt is closed. */
    @Test
    public void failedConnectIsReported() {
        // The peer refuses the link, so the failure is reported within a single idle of the
        // looper.
        mirror.refuseConnect();
        manager.startScanning();
        mirror.advertise();
        manager.connect(found.get(0));
        idle();
        assertEquals(1, disconnects);
        assertTrue(connected.isEmpty());
        // The first gatt the app opened for the device must be closed, not only disconnected.
        assertTrue(shadowOf(shadowOf(found.get(0).getDevice()).getBluetoothGatts().get(0)).isClosed());
    }

    /** A device without the mirror's service is let go of and reported as a disconnect. */
    @Test
    public void deviceWithoutTheServiceIsDropped() {
        // The peer still advertises but offers a different service once connected.
        mirror.offerOtherService();
        manager.startScanning();
        mirror.advertise();
        manager.connect(found.get(0));
        waitFor(() -> disconnects == 1, 8000); // connecting waits 5 s before it discovers the services
        assertTrue(shadowOf(shadowOf(found.get(0).getDevice()).getBluetoothGatts().get(0)).isClosed());
    }

    private static CourseData.TrainData act(String title, int seconds) {
        CourseData.TrainData act = new CourseData.TrainData();
        act.setTitle(title);
        act.setTime(seconds);
        return act;
    }

    /** Sends {code, data:{key: value}} and waits until the mirror has it. */
    private void send(int code, int key, String value) {
        // The count is taken before sending, so a message received earlier cannot satisfy the
        // wait.
        int before = socket.received.size();
        SocketInfo info = new SocketInfo(code);
        info.getData().put(key, value);
        manager.sendMessage(info);
        waitFor(() -> socket.received.size() > before, 3000);
    }

    /** A 1003 progress message for the act index and course position has reached the app. */
    private boolean progress(String act, String position) {
        // Data key 1 carries the act index and key 7 the course position, both as strings.
        return messages.stream().anyMatch(m -> m.getCode() == 1003
                && act.equals(m.getData().get(1)) && position.equals(m.getData().get(7)));
    }

    /**
     * advertise delivers its scan result before returning, so found.get(0) is read at once;
     * scanning stops before the connect.
     */
    private void connect() {
        manager.startScanning();
        assertTrue(manager.isScanning());
        mirror.advertise();
        assertEquals(NAME, found.get(0).getDevice().getName());
        manager.stopScanning();
        manager.connect(found.get(0));
        waitFor(() -> !connected.isEmpty(), 8000); // connecting waits 5 s before it discovers the services
        assertEquals(NAME, connected.get(0).getName());
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper in 250-ms steps of its clock while the app's own threads (timer, socket) work. */
    private void waitFor(BooleanSupplier condition, long realMillis) {
        // The deadline is in real time while each step advances the looper's clock by 250 ms: with
        // 20-ms sleeps, a 5000-ms wait runs up to about 250 steps, so the looper can move about 62
        // s, enough for the app's timed polls and delays.
        long end = System.currentTimeMillis() + realMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // The failure message lists every recorded status, so a timeout shows how far the
                // flow got.
                fail("timed out; configure " + configure + " errors " + errors + " socket " + socketStatus);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Records only what the tests check; scan start and stop, Wi-Fi name and mirror info changes
     * are ignored.
     */
    private class Recorder implements MirrorCallBack.ConnectCallBack, MirrorCallBack.ConfigureWifiCallBack,
            MirrorCallBack.SocketCallBack {
        public void startScanning() { }
        public void stopScanning() { }
        public void addDevice(ScanResult result) { found.add(result); }
        public void connected(BluetoothDevice device) { connected.add(device); }
        public void disconnected() { disconnects++; }
        public void configureChange(int status) { configure.add(status); }
        public void configureErr(int errorCode) { errors.add(errorCode); }
        public void wifiChange(String wifiName) { }
        public void mirrorInfoChange() { }
        public void getClientData(SocketInfo socketInfo) { messages.add(socketInfo); }
        public void socketStatusChange(int status) { socketStatus.add(status); }
    }
}

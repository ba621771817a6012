// Stand-in for the smart mirror's cloud WebSocket relay (wss://mirror.example/prod-api/mirror_ws/<id>_app)
// together with the mirror behind it: a plain ws:// server on 127.0.0.1 (Java-WebSocket's own
// WebSocketServer) that takes the app at /mirror_ws/<deviceId>_app and answers the SocketInfo messages
// {code, data:{"<key>": "<string>"}} as a mirror playing the pushed course would: 1000 loads the course
// (CourseData, acts from its trainLink), 1001 train/pause/resume/pre/next/stop/retryPlay/result drive the
// playback, which sends 1003 progress (1 act index, 2 seconds trained, 7 position in the course) each
// played second; 1002 answers MirrorInfo; 1003 values from the app are kept; 1006 / 1001 "stop" on demand.
// Tests point the app at it with -Dtifit.mirror.ws=<urlPattern()>.
package com.privedex.tifit.peers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class MirrorSocketPeer extends WebSocketServer {

    private final String deviceId;
    private final CountDownLatch started = new CountDownLatch(1);
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor();
    private WebSocket app;
    private ScheduledFuture<?> ticking;

    /** What 1002 answers (wifi is set by the BLE side when provisioning succeeds). */
    public volatile String wifi = "";
    public volatile int volume = 50;
    public volatile int brightness = 60;
    /** Raw messages from the app, 1001 actions in order, latest 1003 value per key. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    public final List<String> actions = new CopyOnWriteArrayList<>();
    public final Map<Integer, String> values = new ConcurrentHashMap<>();
    /** The pushed course (CourseData JSON) and the week map sent with "result" (key 10). */
    public volatile JsonObject course;
    public volatile String result;

    private final List<Integer> acts = new ArrayList<>();
    private int act;
    private int actTime;
    private int trained;
    private boolean playing;
    private boolean paused;
    private int errorsLeft = -1;

    public MirrorSocketPeer(String deviceId) {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.deviceId = deviceId;
        setReuseAddr(true);
        start();
        try {
            started.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets the length of one played second (default 1000 ms). */
    public synchronized void setSecondMillis(long millis) {
        if (ticking != null) {
            ticking.cancel(false);
        }
        ticking = clock.scheduleAtFixedRate(this::tick, millis, millis, TimeUnit.MILLISECONDS);
    }

    public String getDeviceId() {
        return deviceId;
    }

    /** The value for the app's "tifit.mirror.ws" setting. */
    public String urlPattern() {
        return "ws://127.0.0.1:" + getPort() + "/mirror_ws/%s_app";
    }

    public synchronized boolean isPlaying() {
        return playing && !paused && errorsLeft < 0;
    }

    public synchronized int getAct() {
        return act;
    }

    public boolean isAppConnected() {
        return app != null && app.isOpen();
    }

    /** The video fails to play: 1006 now and on each of the next `more` retryPlay, then playback goes on. */
    public synchronized void playbackError(int more) {
        errorsLeft = more;
        send(1006, 1006, "play error");
    }

    /** A progress message (1003) at this position in the course, as a late one after playback ended. */
    public synchronized void progress(int position) {
        JsonObject data = new JsonObject();
        data.addProperty("1", String.valueOf(act));
        data.addProperty("2", String.valueOf(trained));
        data.addProperty("7", String.valueOf(position));
        send(1003, data);
    }

    /** The user ends the course on the mirror. */
    public synchronized void stopOnMirror() {
        playing = false;
        send(1001, 1001, "stop");
    }

    /** The connection breaks without a closing handshake. */
    public void drop() {
        if (app != null) {
            app.closeConnection(CloseFrame.ABNORMAL_CLOSE, "dropped");
        }
    }

    public void shutdown() throws InterruptedException {
        clock.shutdownNow();
        stop(1000);
    }

    @Override
    public void onStart() {
        setSecondMillis(1000);
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        if (!("/mirror_ws/" + deviceId + "_app").equals(handshake.getResourceDescriptor())) {
            conn.close(CloseFrame.POLICY_VALIDATION, "unknown mirror");
            return;
        }
        app = conn;
    }

    @Override
    public synchronized void onMessage(WebSocket conn, String message) {
        received.add(message);
        JsonObject msg = JsonParser.parseString(message).getAsJsonObject();
        JsonObject data = msg.getAsJsonObject("data");
        switch (msg.get("code").getAsInt()) {
            case 1000:
                course = JsonParser.parseString(data.get("1000").getAsString()).getAsJsonObject();
                acts.clear();
                for (JsonElement a : JsonParser.parseString(course.get("trainLink").getAsString()).getAsJsonArray()) {
                    acts.add(a.getAsJsonObject().get("time").getAsInt());
                }
                playing = false;
                break;
            case 1001:
                control(data.get("1001").getAsString(), data.has("10") ? data.get("10").getAsString() : null);
                break;
            case 1002:
                JsonObject info = new JsonObject();
                info.addProperty("wifi", wifi);
                info.addProperty("volume", volume);
                info.addProperty("brightness", brightness);
                info.addProperty("deviceId", deviceId);
                info.addProperty("appVersion", "1.2.0");
                info.addProperty("sysVersion", "Android 9");
                send(1002, 1002, info.toString());
                break;
            case 1003:
                for (Map.Entry<String, JsonElement> e : data.entrySet()) {
                    values.put(Integer.valueOf(e.getKey()), e.getValue().getAsString());
                }
                volume = values.containsKey(4) ? Integer.parseInt(values.get(4)) : volume;
                brightness = values.containsKey(5) ? Integer.parseInt(values.get(5)) : brightness;
                break;
        }
    }

    private void control(String action, String week) {
        actions.add(action);
        switch (action) {
            case "train":
                if (course != null && !acts.isEmpty()) {
                    playing = true;
                    paused = false;
                    act = actTime = trained = 0;
                }
                break;
            case "pause":
                paused = true;
                break;
            case "resume":
                paused = false;
                break;
            case "pre":
            case "next":
                int to = act + ("pre".equals(action) ? -1 : 1);
                if (playing && to >= 0 && to < acts.size()) {
                    act = to;
                    actTime = 0;
                }
                break;
            case "stop":
                playing = false;
                break;
            case "retryPlay":
                if (errorsLeft > 0) {
                    errorsLeft--;
                    send(1006, 1006, "play error");
                } else {
                    errorsLeft = -1;
                }
                break;
            case "result":
                result = week;
                break;
        }
    }

    /** One played second: progress to the app; at the end of the last act the course is over. */
    private synchronized void tick() {
        if (!isPlaying()) {
            return;
        }
        actTime++;
        trained++;
        int position = actTime;
        for (int i = 0; i < act; i++) {
            position += acts.get(i);
        }
        JsonObject data = new JsonObject();
        data.addProperty("1", String.valueOf(act));
        data.addProperty("2", String.valueOf(trained));
        data.addProperty("7", String.valueOf(position));
        send(1003, data);
        if (actTime >= acts.get(act)) {
            actTime = 0;
            if (++act == acts.size()) {
                act--;
                playing = false;
                // finished early (acts skipped): the app would not see the end by the position
                if (position < course.get("duration").getAsInt()) {
                    send(1001, 1001, "stop");
                }
            }
        }
    }

    private void send(int code, int key, String value) {
        JsonObject data = new JsonObject();
        data.addProperty(String.valueOf(key), value);
        send(code, data);
    }

    private void send(int code, JsonObject data) {
        JsonObject msg = new JsonObject();
        msg.addProperty("code", code);
        msg.add("data", data);
        if (isAppConnected()) {
            app.send(msg.toString());
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        if (conn == app) {
            app = null;
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }
}

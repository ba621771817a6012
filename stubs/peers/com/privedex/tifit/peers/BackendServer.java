// Stand-in for the tifit backend REST API (http://api.example:8086/tis/, not to be had) and for the SMS
// gateway behind it: an in-memory server on 127.0.0.1 (okhttp's MockWebServer with its own Dispatcher)
// answering every ApiCenter call in the envelope {"resp_code":0,"data":...}. Signed calls are checked
// with the app's scheme (sorted "k=v&" params + "key=<session_key>", HMAC-SHA256 keyed with
// session_key, upper-case hex, header "signature"). Seed data: backend-data.json beside this file; each image
// it names is served as a plain solid-colour PNG.
package com.privedex.tifit.peers;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * 后台接口替身：start()/shared() 启动，url() 作为 NetWorkHelper 的 base URL（System 属性 tifit.api.base）
 */
public class BackendServer extends Dispatcher {
    public static final int OK = 0;
    public static final int ERR_PARAM = 1001;
    public static final int ERR_SESSION = 1002;
    public static final int ERR_SIGNATURE = 1003;
    public static final int ERR_VERIFY_CODE = 1004;
    public static final int ERR_NAME_TAKEN = 1005;
    public static final int ERR_NOT_FOUND = 1006;
    public static final int ERR_BOUND = 1007;

    /** 不加签的接口 */
    private static final Set<String> UNSIGNED = new LinkedHashSet<>(Arrays.asList("auth/sms", "login", "mobtech/login", "update/register"));
    private static final Pattern FIELD_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final String DATA_FILE = "backend-data.json";
    private static final int MY_DATA_PERIODS = 6;
    /** NetWorkHelper 读取的 base URL 属性 */
    public static final String BASE_URL_PROPERTY = "tifit.api.base";

    private static BackendServer shared;

    private final MockWebServer server = new MockWebServer();
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final ZoneId zone = ZoneId.systemDefault();
    private final String base;
    private final JsonObject seed;
    private final Map<String, JsonObject> courses = new LinkedHashMap<>();
    private final Map<String, JsonObject> subjects = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> operatorTokens = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String[]> terminals = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, Integer> searchCounts = new LinkedHashMap<>();

    /** 用户（测试可直接读取） */
    public static class User {
        public final String userId;
        public String phone, nickname, avatar, birth, wxOpenId, qqOpenId, authType;
        /** 性别 1 男 2 女；体重（克）；身高（厘米） */
        public int gender, weight, height, vipType;
        public int isNew = 1;
        public long dueDate;
        public Integer target;
        public final Set<String> favourites = new LinkedHashSet<>();
        /** 课程id -> 完成次数，按最近训练排序（最后一个最新） */
        public final Map<String, Integer> history = new LinkedHashMap<>();
        public final List<Training> trainings = new ArrayList<>();
        public final Map<String, JsonObject> devices = new LinkedHashMap<>();
        /** feedback / idea / estimat / exit/cause 的提交内容，key "api" 为接口路径 */
        public final List<Map<String, String>> records = new ArrayList<>();

        User(String userId) {
            this.userId = userId;
        }
    }

    /** 一次训练上传 */
    public static class Training {
        public final String courseId;
        public final int length;
        public final int kcal;
        public final long time;

        Training(String courseId, int length, int kcal, long time) {
            this.courseId = courseId;
            this.length = length;
            this.kcal = kcal;
            this.time = time;
        }
    }

    private static class Session {
        final String key;
        final User user;

        Session(String key, User user) {
            this.key = key;
            this.user = user;
        }
    }

    private static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private BackendServer() throws IOException {
        byte[] bytes = readAll(BackendServer.class.getResourceAsStream(DATA_FILE));
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        base = "http://127.0.0.1:" + server.getPort() + "/tis/";
        seed = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8).replace("{base}", base)).getAsJsonObject();
        for (JsonElement c : seed.getAsJsonArray("courses")) {
            courses.put(c.getAsJsonObject().get("course_id").getAsString(), c.getAsJsonObject());
        }
        for (JsonElement s : seed.getAsJsonArray("subjects")) {
            subjects.put(s.getAsJsonObject().get("course_topic_id").getAsString(), s.getAsJsonObject());
        }
        System.out.println("[backend] listening on " + base);
    }

    /** 启动一个新的服务 */
    public static BackendServer start() {
        try {
            return new BackendServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 进程内共用的服务，并把它设为 app 的 base URL（NetWorkHelper 只在类加载时读取一次该属性，所以要在
     * app 第一次联网之前调用）；每次调用都重设属性，因为每个 Robolectric 沙箱各有一个服务
     */
    public static synchronized BackendServer shared() {
        if (shared == null) {
            shared = start();
        }
        System.setProperty(BASE_URL_PROPERTY, shared.url());
        System.setProperty("tifit.cuff.base", shared.url().replace("/tis/", "/prod-api/v1/"));
        return shared;
    }

    /** base URL，如 http://127.0.0.1:PORT/tis/ */
    public String url() {
        return base;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    /** 短信网关：最近一次发给该手机号的验证码（已用过或未发过为 null） */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** 一键登录：运营商 token 对应的手机号（未登记的 token 对应数据文件里的 operator_phone） */
    public synchronized void mapOperatorToken(String token, String phone) {
        operatorTokens.put(token, phone);
    }

    public synchronized User user(String phone) {
        for (User u : users) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users);
    }

    /** 与 app 相同的签名算法 */
    public static String sign(SortedMap<String, String> params, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("key=").append(key);
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(sb.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath().replaceFirst("^/(tis|prod-api/v1)/", "");
        if (path.startsWith("images/") && images.containsKey(path.substring(7))) {
            return new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new Buffer().write(images.get(path.substring(7))));
        }
        if (path.startsWith("images/") && seed.toString().contains("\"/" + path + "\"")) {
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(solidImage(path)));
        }
        if (path.startsWith("pages/") && seed.getAsJsonObject("pages").has(path.substring(6))) {
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody(seed.getAsJsonObject("pages").get(path.substring(6)).getAsString());
        }
        TreeMap<String, String> p = new TreeMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        int code = OK;
        String message = "ok";
        Object data = null;
        try {
            params(request, url, p, files);
            // 手环数据上传（NetworkManager）以 Authorization 头带 session_id，不签名
            User user = path.startsWith("cuff/") ? checkSession(request.getHeader("Authorization"))
                    : UNSIGNED.contains(path) ? null : checkSignature(request.getHeader("signature"), p);
            data = handle(path, p, files, user);
        } catch (ApiError e) {
            code = e.code;
            message = e.getMessage();
        } catch (RuntimeException e) {
            code = ERR_PARAM;
            message = e.toString();
        }
        System.out.println("[backend] " + request.getMethod() + " " + path + " -> " + code + " " + message);
        JsonObject body = new JsonObject();
        body.addProperty("resp_code", code);
        body.addProperty("resp_msg", message);
        if (data != null) {
            body.add("data", gson.toJsonTree(data));
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(body));
    }

    /** 收集请求参数：query、JSON body 的顶层字段、multipart 的文本字段（文件放进 files） */
    private void params(RecordedRequest request, HttpUrl url, Map<String, String> p, Map<String, byte[]> files) {
        for (String name : url.queryParameterNames()) {
            p.put(name, url.queryParameter(name));
        }
        String type = request.getHeader("Content-Type");
        if (request.getBodySize() <= 0 || type == null) {
            return;
        }
        if (type.startsWith("multipart/")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9);
            String body = request.getBody().readString(StandardCharsets.ISO_8859_1);
            for (String part : body.split("--" + Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher name = FIELD_NAME.matcher(head < 0 ? "" : part.substring(0, head));
                if (!name.find() || part.length() < head + 6) {
                    continue;
                }
                byte[] content = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                Matcher file = FILE_NAME.matcher(part.substring(0, head));
                if (file.find()) {
                    files.put(file.group(1), content);
                } else {
                    p.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
        } else if (type.contains("json")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject().entrySet()) {
                if (!e.getValue().isJsonNull()) {
                    p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        }
    }

    private User checkSession(String sessionId) {
        Session session = sessions.get(sessionId);
        if (session == null) {
            throw new ApiError(ERR_SESSION, "session invalid");
        }
        return session.user;
    }

    private User checkSignature(String signature, SortedMap<String, String> p) {
        Session session = sessions.get(p.get("session_id"));
        if (session == null) {
            throw new ApiError(ERR_SESSION, "session invalid");
        }
        if (signature == null || !signature.equals(sign(p, session.key))) {
            throw new ApiError(ERR_SIGNATURE, "signature mismatch");
        }
        return session.user;
    }

    private Object handle(String path, Map<String, String> p, Map<String, byte[]> files, User u) {
        switch (path) {
            case "auth/sms": {
                String phone = need(p, "mobile_number");
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                // Here the code is only printed and kept in smsCodes for lastSmsCode to read, and
                // no message leaves the process. A real SMS gateway would deliver the code to the
                // phone.
                System.out.println("[backend] SMS to " + phone + ": 验证码 " + code);
                return null;
            }
            case "login":
                return login(p);
            case "mobtech/login": {
                String phone = operatorTokens.get(need(p, "token"));
                User user = findOrCreate(phone != null ? phone : seed.get("operator_phone").getAsString());
                user.authType = "1";
                return session(user);
            }
            case "update/register": {
                String[] t = terminals.computeIfAbsent(need(p, "cpu_id") + "/" + p.get("wifi_mac") + "/" + p.get("bt_mac"),
                        k -> new String[]{token(), token()});
                return map("session_id", t[0], "terminal_key", t[1]);
            }
            case "logout":
                sessions.remove(p.get("session_id"));
                return null;
            case "user/isnew":
                return map("isnew", u.isNew);
            case "user/info":
                return userInfo(u, p.get("session_id"));
            case "update/info":
                updateInfo(u, p);
                return null;
            case "checkout/name":
                checkName(u, need(p, "user_nickname"));
                return null;
            case "upload_image_file": {
                if (files.isEmpty()) {
                    throw new ApiError(ERR_PARAM, "image_file missing");
                }
                Map.Entry<String, byte[]> f = files.entrySet().iterator().next();
                String name = "u" + u.userId + "_" + (images.size() + 1) + (f.getKey().contains(".") ? f.getKey().substring(f.getKey().lastIndexOf('.')) : ".jpg");
                images.put(name, f.getValue());
                return map("img_name", name, "img_url", base + "images/" + name);
            }
            case "user/target":
                return map("user_target", u.target == null ? 0 : u.target, "target_list", seed.get("targets"));
            case "target/type":
                return map("target_type", seed.get("targets"));
            case "fiter/list":
                return seed.get("filters");
            case "picture": {
                JsonArray list = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("pictures")) {
                    if (e.getAsJsonObject().get("open_type").getAsString().equals(need(p, "open_type"))) {
                        list.add(e);
                    }
                }
                return list;
            }
            case "hot/search":
                return hotSearch();
            case "hot/content": {
                List<JsonObject> list = new ArrayList<>(courses.values());
                list.sort(Comparator.comparingInt(c -> -finishCount(c.get("course_id").getAsString())));
                return views(list.subList(0, Math.min(4, list.size())), u);
            }
            case "search":
                return views(page(search(need(p, "search_content")), p), u);
            case "after/support":
                return map("support_url", seed.get("support_url"));
            case "open/vipurl":
                return map("open_vip_url", seed.get("open_vip_url"));
            case "updating/version":
                return seed.get("version");
            case "share/course":
                return seed.get("share");
            case "feedback":
                need(p, "user_feedback");
                return record(u, path, p);
            case "cuff/day/add":
            case "cuff/add":
                return record(u, path, p);
            case "offer/course":
                return views(offerCourses(u), u);
            case "offer/subject": {
                List<Object> list = new ArrayList<>();
                for (JsonObject s : subjects.values()) {
                    list.add(subject(s, u));
                }
                return list;
            }
            case "subject/detail":
                return subject(subjectOf(need(p, "course_topic_id")), u);
            case "subject/list":
            case "appilance/list": {
                // appilance/list：用户已绑定的设备类型对应的课题
                Set<Integer> bound = new LinkedHashSet<>();
                for (JsonObject d : u.devices.values()) {
                    bound.add(d.get("facility_type").getAsInt());
                }
                List<Object> list = new ArrayList<>();
                for (JsonObject s : subjects.values()) {
                    if (path.equals("subject/list") || bound.contains(s.get("facility_type").getAsInt())) {
                        list.add(subject(s, u));
                    }
                }
                return list;
            }
            case "course/listfiter":
                return views(page(sort(filter(p), p), p), u);
            case "course/detail": {
                if (p.containsKey("course_id")) {
                    return view(courseOf(p.get("course_id")), u);
                }
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement id : subjectOf(need(p, "oper_flag")).getAsJsonArray("courses")) {
                    list.add(courseOf(id.getAsString()));
                }
                return views(page(sort(list, p), p), u);
            }
            case "favorite/course": {
                String id = courseOf(need(p, "course_id")).get("course_id").getAsString();
                if ("1".equals(p.get("oper_flag"))) {
                    u.favourites.add(id);
                } else if ("2".equals(p.get("oper_flag"))) {
                    u.favourites.remove(id);
                } else {
                    throw new ApiError(ERR_PARAM, "oper_flag must be 1 or 2");
                }
                return null;
            }
            case "favorite/find":
                return myCourses(u, u.favourites, p);
            case "history/course":
                return myCourses(u, u.history.keySet(), p);
            case "history/del": {
                String id = p.get("course_id");
                if (id == null || id.isEmpty()) {
                    u.history.clear();
                } else if (u.history.remove(id) == null) {
                    throw new ApiError(ERR_NOT_FOUND, "course not in history");
                }
                return null;
            }
            case "upload/data": {
                String id = courseOf(need(p, "course_id")).get("course_id").getAsString();
                u.trainings.add(new Training(id, num(p, "course_length"), num(p, "course_kcal"), Long.parseLong(need(p, "timestamp"))));
                Integer count = u.history.remove(id);
                u.history.put(id, count == null ? 1 : count + 1);
                return null;
            }
            case "total/card": {
                LocalDate month = date(Long.parseLong(need(p, "find_time"))).withDayOfMonth(1);
                return cards(u, month, month.plusMonths(1));
            }
            case "week/card": {
                LocalDate monday = LocalDate.now(zone).with(DayOfWeek.MONDAY);
                return cards(u, monday, monday.plusWeeks(1));
            }
            case "my/data":
                return myData(u, need(p, "oper_flag"));
            case "sports/sum":
                return sums(u.trainings);
            case "exit/course": {
                JsonElement exits = seed.getAsJsonObject("exits").get(need(p, "order_type"));
                if (exits == null) {
                    throw new ApiError(ERR_PARAM, "unknown order_type");
                }
                return exits;
            }
            case "exit/cause":
                courseOf(need(p, "course_id"));
                need(p, "exit_cause");
                return record(u, path, p);
            case "idea":
            case "estimat":
                courseOf(need(p, "course_id"));
                return record(u, path, p);
            case "facility":
                return new ArrayList<>(u.devices.values());
            case "auth/url": {
                String id = need(p, "facility_id");
                for (User other : users) {
                    if (other != u && other.devices.containsKey(id)) {
                        throw new ApiError(ERR_BOUND, "device bound to another user");
                    }
                }
                JsonObject device = new JsonObject();
                device.addProperty("facility_id", id);
                device.addProperty("facility_name", p.get("facility_name"));
                device.addProperty("facility_type", num(p, "facility_type"));
                device.addProperty("soft_version", p.get("soft_version"));
                u.devices.put(id, device);
                return null;
            }
            case "relieve/url":
                if (u.devices.remove(need(p, "facility_id")) == null) {
                    throw new ApiError(ERR_NOT_FOUND, "device not bound");
                }
                return null;
            case "bind/wechat":
                u.wxOpenId = bindOpenId(u, need(p, "wx_open_id"), true);
                return null;
            case "bind/qq":
                u.qqOpenId = bindOpenId(u, need(p, "qq_open_id"), false);
                return null;
            default:
                throw new ApiError(ERR_NOT_FOUND, "no such api: " + path);
        }
    }

    /** 手机号+验证码（auth_type 1）或微信/QQ openid（2/3）登录 */
    private Object login(Map<String, String> p) {
        String type = p.containsKey("auth_type") ? p.get("auth_type") : "1";
        User user;
        if (type.equals("1")) {
            String phone = need(p, "mobile_number");
            String code = smsCodes.get(phone);
            if (code == null || !code.equals(p.get("verify_code"))) {
                throw new ApiError(ERR_VERIFY_CODE, "verification code wrong");
            }
            smsCodes.remove(phone);
            user = findOrCreate(phone);
        } else if (type.equals("2") || type.equals("3")) {
            String openId = need(p, "open_id");
            user = null;
            for (User o : users) {
                if (openId.equals(type.equals("2") ? o.wxOpenId : o.qqOpenId)) {
                    user = o;
                }
            }
            if (user == null) {
                user = newUser();
                if (type.equals("2")) {
                    user.wxOpenId = openId;
                } else {
                    user.qqOpenId = openId;
                }
            }
        } else {
            throw new ApiError(ERR_PARAM, "unknown auth_type");
        }
        user.authType = type;
        return session(user);
    }

    private Object session(User user) {
        String id = token();
        String key = token();
        sessions.put(id, new Session(key, user));
        return map("session_id", id, "session_key", key,
                "session_thru_tms", System.currentTimeMillis() + 30L * 24 * 3600 * 1000, "isnew", user.isNew);
    }

    private User findOrCreate(String phone) {
        User user = user(phone);
        if (user == null) {
            user = newUser();
            user.phone = phone;
        }
        return user;
    }

    private User newUser() {
        User user = new User(String.valueOf(10001 + users.size()));
        user.nickname = "tiFIT" + user.userId;
        users.add(user);
        return user;
    }

    private Object userInfo(User u, String sessionId) {
        JsonObject labels = seed.getAsJsonObject("gender_labels");
        String targetName = null;
        for (JsonElement t : seed.getAsJsonArray("targets")) {
            if (u.target != null && t.getAsJsonObject().get("id").getAsInt() == u.target) {
                targetName = t.getAsJsonObject().get("name").getAsString();
            }
        }
        return map("session_id", sessionId, "user_id", u.userId, "user_nickname", u.nickname,
                "user_avatar_url", u.avatar, "date_of_birth", u.birth,
                "gender", labels.has(String.valueOf(u.gender)) ? labels.get(String.valueOf(u.gender)).getAsString() : null,
                "weight", u.weight, "height", u.height, "mobile_number", u.phone, "user_target", targetName,
                "vip_type", u.vipType, "due_date", u.dueDate, "vip_url", seed.get("vip_img_url"),
                "iswx", u.wxOpenId != null ? 1 : 0, "isqq", u.qqOpenId != null ? 1 : 0, "isphone", u.phone != null ? 1 : 0,
                "auth_type", u.authType);
    }

    private void updateInfo(User u, Map<String, String> p) {
        if (p.containsKey("user_nickname")) {
            checkName(u, p.get("user_nickname"));
        }
        if (p.containsKey("user_target")) {
            boolean known = false;
            for (JsonElement t : seed.getAsJsonArray("targets")) {
                known |= t.getAsJsonObject().get("id").getAsString().equals(p.get("user_target"));
            }
            if (!known) {
                throw new ApiError(ERR_PARAM, "unknown user_target");
            }
            u.target = num(p, "user_target");
        }
        if (p.containsKey("user_nickname")) {
            u.nickname = p.get("user_nickname");
        }
        String avatar = p.get("user_avatar_url");
        if (avatar != null && !avatar.isEmpty()) {
            // 上传得到的文件名换成本服务的图片路径（app 会在相对路径前加 host）
            u.avatar = images.containsKey(avatar) ? "/images/" + avatar : avatar;
        }
        if (p.containsKey("date_of_birth")) {
            u.birth = p.get("date_of_birth");
        }
        u.gender = p.containsKey("gender") ? num(p, "gender") : u.gender;
        u.weight = p.containsKey("weight") ? num(p, "weight") : u.weight;
        u.height = p.containsKey("height") ? num(p, "height") : u.height;
        u.isNew = 0;
    }

    private void checkName(User u, String nickname) {
        if (nickname.trim().isEmpty()) {
            throw new ApiError(ERR_PARAM, "nickname empty");
        }
        for (User other : users) {
            if (other != u && nickname.equals(other.nickname)) {
                throw new ApiError(ERR_NAME_TAKEN, "nickname taken");
            }
        }
    }

    private String bindOpenId(User u, String openId, boolean weChat) {
        for (User other : users) {
            if (other != u && openId.equals(weChat ? other.wxOpenId : other.qqOpenId)) {
                throw new ApiError(ERR_BOUND, "account bound to another user");
            }
        }
        return openId;
    }

    private Object record(User u, String path, Map<String, String> p) {
        Map<String, String> r = new LinkedHashMap<>(p);
        r.put("api", path);
        u.records.add(r);
        return null;
    }

    /** 热门搜索：数据文件里的词加上用户搜过的词，按搜索次数排序 */
    private Object hotSearch() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonElement e : seed.getAsJsonArray("hot_search")) {
            counts.put(e.getAsString(), 0);
        }
        counts.putAll(searchCounts);
        List<Map.Entry<String, Integer>> list = new ArrayList<>(counts.entrySet());
        list.sort((a, b) -> b.getValue() - a.getValue());
        List<Object> result = new ArrayList<>();
        for (Map.Entry<String, Integer> e : list.subList(0, Math.min(8, list.size()))) {
            result.add(map("id", result.size() + 1, "search_history_cont", e.getKey(), "total", String.valueOf(e.getValue())));
        }
        return result;
    }

    private List<JsonObject> search(String text) {
        searchCounts.merge(text.trim(), 1, Integer::sum);
        List<JsonObject> result = new ArrayList<>();
        String q = text.trim().toLowerCase();
        for (JsonObject c : courses.values()) {
            String hay = (c.get("course_name").getAsString() + " " + c.get("coach_name").getAsString() + " "
                    + c.get("course_brief_txt").getAsString() + " " + c.get("target_type").getAsString() + " "
                    + c.get("appilance_type").toString()).toLowerCase();
            if (hay.contains(q)) {
                result.add(c);
            }
        }
        return result;
    }

    /** 推荐：与用户目标相符的课程，没有目标或没有相符的课程时给出全部 */
    private List<JsonObject> offerCourses(User u) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject c : courses.values()) {
            if (u.target != null && flag(c, "target").contains(u.target)) {
                result.add(c);
            }
        }
        return result.isEmpty() ? new ArrayList<>(courses.values()) : result;
    }

    /** course/listfiter：oper_flag 为目标分类 id，*_flag 为 JSON 整数数组 */
    private List<JsonObject> filter(Map<String, String> p) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject c : courses.values()) {
            if (matches(c, "target", p.get("oper_flag") == null ? null : "[" + p.get("oper_flag") + "]")
                    && matches(c, "class", p.get("class_flag")) && matches(c, "diffi", p.get("diffi_flag"))
                    && matches(c, "appliance", p.get("appliance_flag")) && matches(c, "body", p.get("body_flag"))) {
                result.add(c);
            }
        }
        return result;
    }

    private boolean matches(JsonObject course, String flag, String wanted) {
        if (wanted == null || wanted.isEmpty() || wanted.equals("null")) {
            return true;
        }
        List<Integer> have = flag(course, flag);
        for (JsonElement w : JsonParser.parseString(wanted).getAsJsonArray()) {
            if (have.contains(w.getAsInt())) {
                return true;
            }
        }
        return false;
    }

    private List<Integer> flag(JsonObject course, String flag) {
        JsonElement e = course.getAsJsonObject("flags").get(flag);
        List<Integer> list = new ArrayList<>();
        if (e == null) {
            return list;
        }
        for (JsonElement i : e.isJsonArray() ? e.getAsJsonArray() : Collections.singletonList(e)) {
            list.add(i.getAsInt());
        }
        return list;
    }

    /** order_id：1 智能排序（数据顺序），2 时长从短到长，3 消耗从高到低 */
    private List<JsonObject> sort(List<JsonObject> list, Map<String, String> p) {
        String order = p.get("order_id");
        if ("2".equals(order)) {
            list.sort(Comparator.comparingInt(c -> c.get("course_length").getAsInt()));
        } else if ("3".equals(order)) {
            list.sort(Comparator.comparingInt(c -> -c.get("course_kcal").getAsInt()));
        }
        return list;
    }

    /** page_no 从 1 开始；page_size 缺省或为 0 时不分页 */
    private <T> List<T> page(List<T> list, Map<String, String> p) {
        int size = p.containsKey("page_size") ? num(p, "page_size") : 0;
        int no = Math.max(1, p.containsKey("page_no") ? num(p, "page_no") : 1);
        if (size <= 0) {
            return list;
        }
        int from = Math.min(list.size(), (no - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    /** 课程对外的样子：去掉筛选用的 flags，加上 isfavorite（1 已收藏，2 未收藏） */
    private JsonObject view(JsonObject course, User u) {
        JsonObject v = course.deepCopy();
        v.remove("flags");
        v.addProperty("isfavorite", u.favourites.contains(course.get("course_id").getAsString()) ? 1 : 2);
        return v;
    }

    private List<JsonObject> views(List<JsonObject> list, User u) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject c : list) {
            result.add(view(c, u));
        }
        return result;
    }

    /** 收藏 / 历史列表（最新的在前） */
    private Object myCourses(User u, Set<String> ids, Map<String, String> p) {
        List<String> order = new ArrayList<>(ids);
        Collections.reverse(order);
        List<JsonObject> result = new ArrayList<>();
        for (String id : page(order, p)) {
            JsonObject v = view(courseOf(id), u);
            List<Integer> appliance = flag(courseOf(id), "appliance");
            v.addProperty("appilance_type", appliance.isEmpty() ? 0 : appliance.get(0));
            v.addProperty("finish_count", u.history.containsKey(id) ? u.history.get(id) : 0);
            result.add(v);
        }
        return result;
    }

    private Object subject(JsonObject s, User u) {
        JsonObject v = s.deepCopy();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : v.remove("courses").getAsJsonArray()) {
            list.add(courseOf(id.getAsString()));
        }
        v.add("list_subject_info", gson.toJsonTree(views(list, u)));
        v.addProperty("course_count", list.size());
        return v;
    }

    private JsonObject courseOf(String id) {
        if (!courses.containsKey(id)) {
            throw new ApiError(ERR_NOT_FOUND, "no such course: " + id);
        }
        return courses.get(id);
    }

    private JsonObject subjectOf(String id) {
        if (!subjects.containsKey(id)) {
            throw new ApiError(ERR_NOT_FOUND, "no such subject: " + id);
        }
        return subjects.get(id);
    }

    private int finishCount(String courseId) {
        int n = 0;
        for (User u : users) {
            n += u.history.containsKey(courseId) ? u.history.get(courseId) : 0;
        }
        return n;
    }

    /** 打卡：[from, to) 内每天的训练时长（秒）；card_count 为打卡天数 */
    private Object cards(User u, LocalDate from, LocalDate to) {
        Map<LocalDate, Integer> days = new TreeMap<>();
        for (Training t : u.trainings) {
            LocalDate d = date(t.time);
            if (!d.isBefore(from) && d.isBefore(to)) {
                days.merge(d, t.length, Integer::sum);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<LocalDate, Integer> e : days.entrySet()) {
            list.add(map("sport_timeLong", millis(e.getKey()), "sport_length", e.getValue()));
        }
        return map("card_count", days.size(), "card_list", list);
    }

    /** 我的数据：oper_flag 1 周 / 2 月 / 3 年，按时间正序，最后一项为当前周期 */
    private Object myData(User u, String operFlag) {
        ChronoUnit unit = operFlag.equals("1") ? ChronoUnit.WEEKS : operFlag.equals("2") ? ChronoUnit.MONTHS : operFlag.equals("3") ? ChronoUnit.YEARS : null;
        if (unit == null) {
            throw new ApiError(ERR_PARAM, "oper_flag must be 1, 2 or 3");
        }
        LocalDate current = periodStart(LocalDate.now(zone), unit);
        LocalDate first = current.minus(MY_DATA_PERIODS - 1, unit);
        for (Training t : u.trainings) {
            LocalDate start = periodStart(date(t.time), unit);
            first = start.isBefore(first) ? start : first;
        }
        List<Object> result = new ArrayList<>();
        for (LocalDate start = first; !start.isAfter(current); start = start.plus(1, unit)) {
            List<Training> in = new ArrayList<>();
            for (Training t : u.trainings) {
                if (periodStart(date(t.time), unit).equals(start)) {
                    in.add(t);
                }
            }
            Map<String, Object> m = sums(in);
            m.put("mark", unit == ChronoUnit.WEEKS ? start.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)
                    : unit == ChronoUnit.MONTHS ? start.getMonthValue() : start.getYear());
            result.add(m);
        }
        return result;
    }

    /** 合计时长、热量、天数，以及单日最长时长 / 最高热量及其日期 */
    private Map<String, Object> sums(List<Training> list) {
        Map<LocalDate, int[]> days = new TreeMap<>();
        int length = 0;
        int kcal = 0;
        for (Training t : list) {
            int[] day = days.computeIfAbsent(date(t.time), d -> new int[2]);
            day[0] += t.length;
            day[1] += t.kcal;
            length += t.length;
            kcal += t.kcal;
        }
        LocalDate bestLength = null;
        LocalDate bestKcal = null;
        for (Map.Entry<LocalDate, int[]> e : days.entrySet()) {
            bestLength = bestLength == null || e.getValue()[0] > days.get(bestLength)[0] ? e.getKey() : bestLength;
            bestKcal = bestKcal == null || e.getValue()[1] > days.get(bestKcal)[1] ? e.getKey() : bestKcal;
        }
        return map("sports_time_sum", length, "sports_cal_sum", kcal, "sports_day_sum", days.size(),
                "best_legth", bestLength == null ? 0 : days.get(bestLength)[0], "best_legth_date", bestLength == null ? 0 : millis(bestLength),
                "best_kcal", bestKcal == null ? 0 : days.get(bestKcal)[1], "best_kcal_date", bestKcal == null ? 0 : millis(bestKcal));
    }

    private LocalDate periodStart(LocalDate d, ChronoUnit unit) {
        return unit == ChronoUnit.WEEKS ? d.with(DayOfWeek.MONDAY) : unit == ChronoUnit.MONTHS ? d.withDayOfMonth(1) : d.withDayOfYear(1);
    }

    private LocalDate date(long millis) {
        return Instant.ofEpochMilli(millis).atZone(zone).toLocalDate();
    }

    private long millis(LocalDate d) {
        return d.atStartOfDay(zone).toInstant().toEpochMilli();
    }

    private static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) {
            throw new ApiError(ERR_PARAM, key + " missing");
        }
        return v;
    }

    private static int num(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(need(p, key));
        } catch (NumberFormatException e) {
            throw new ApiError(ERR_PARAM, key + " not a number");
        }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xFF));
        }
        return sb.toString();
    }

    /** 数据文件里的图片：一张 64×64 的纯色 PNG，颜色由文件名决定 */
    private static byte[] solidImage(String name) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64 * 64; i++) {
            image.setRGB(i % 64, i / 64, Color.HSBtoRGB((name.hashCode() & 0xFFFF) / 65536f, 0.5f, 0.8f));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream s = in) {
            return s.readAllBytes();
        }
    }
}

package com.lorretra.stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's web server (the base URL the app keeps in Paths.CORE_IP / UserSPTool
 * SP_SERVER): a small working replacement on the JDK HTTP server, on 127.0.0.1 only. It keeps
 * accounts, photos and readings in memory and answers the endpoints the app calls from what was
 * stored or sent; device features come from the catalogue below. Not part of the app.
 * On its own: java -cp gson.jar:. com.lorretra.stubs.server.HealthServer [port]
 * From tests / the launcher: HealthServer.start() or start(port) gives "http://127.0.0.1:PORT/",
 * HealthServer.stop() ends it (the next start begins with an empty store).
 */
public class HealthServer {

    /**
     * Device catalogue for api/getEditionData (matched on firmware id, name and edition, which the app
     * asks for and keeps with a "V" prefix) and api/getApptsData (the apps whose alerts a device can show;
     * message_warn_app_num lists the ids switched on).
     */
    static final String CATALOGUE = """
            {"devices": [
              {"bluetooth_name": "HealthMeter", "firmware_id": "0003", "edition_name": "V1.0.0",
               "project_name": "HealthMeter", "mcu_platform": "1", "heart_rhythm": "1", "heart_electricity": "1",
               "is_chk_heart_rate": "1", "is_heart_rate_call_police": "1", "is_heart_rate_timing_chk": "1",
               "blood_pressure_function": "1", "message_warn": "1", "message_warn_app_num": "1,2",
               "message_warn_app_num_phone": "1", "message_warn_app_num_message": "1", "inform_function": "1",
               "no_exec": "1", "bright_screen_time_default": "10", "pic_data": []}],
             "apps": [
              {"id": 1, "appts_name": "Messages", "appts_bm": "com.android.messaging", "appts_pic": "", "appts_device_id": 1},
              {"id": 2, "appts_name": "Email", "appts_bm": "com.android.email", "appts_pic": "", "appts_device_id": 11},
              {"id": 3, "appts_name": "Chat", "appts_bm": "com.example.chat", "appts_pic": "", "appts_device_id": 5}]}
            """;

    /** Readings per kind: upload list key, then pairs (stored/answered name, uploaded name). */
    private static final Map<String, String[]> KINDS = Map.of(
            "heartrate", new String[]{"heartrateParam", "heartrate", "heartrate", "max_heartrate", "maxHeartrate",
                    "min_heartrate", "minHeartrate", "avg_heartrate", "avgHeartrate"},
            "bp", new String[]{"bpParam", "sp", "sp", "dp", "dp", "pulse", "pulse"},
            "temp", new String[]{"tempParam", "temp", "temp"});
    private static final String[] PROFILE = {"nickName", "sex", "weight", "height", "age", "tuXiang"};
    private static final String[] ECG = {"device_id", "deviceId", "speed", "speed", "nmt", "nmt",
            "blf", "blf", "lpf", "lpf", "bl", "bl", "signals", "signal", "users", "user"};

    private static HttpServer server;
    private static String baseUrl;

    private static class Account {
        String id, account, password, code;
        JsonObject profile = new JsonObject();
        Set<String> tokens = new HashSet<>();
    }

    private static class Group {
        JsonObject row = new JsonObject();
        TreeMap<Long, JsonElement> waves = new TreeMap<>();
    }

    private final String base;
    private final JsonObject catalogue = JsonParser.parseString(CATALOGUE).getAsJsonObject();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> ids = new HashMap<>();
    private final Map<String, Map<String, TreeMap<Long, JsonObject>>> readings = new HashMap<>();
    private final Map<String, TreeMap<Long, Group>> ecg = new HashMap<>();
    private final Map<String, byte[]> photos = new HashMap<>();
    private int lastId, lastEcgId;
    private int http;

    private HealthServer(String base) {
        this.base = base;
    }

    public static synchronized String start() {
        return start(0);
    }

    /** Starts on the given port (0: a free one); when already running, returns its URL. */
    public static synchronized String start(int port) {
        if (server != null) return baseUrl;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        HealthServer store = new HealthServer(baseUrl);
        server.createContext("/", store::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "HealthServer");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
        baseUrl = null;
    }

    public static void main(String[] args) {
        System.out.println("HealthServer at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (path.startsWith("user/tuxiang/")) {
            byte[] photo;
            synchronized (this) {
                photo = photos.get(path);
            }
            if (photo != null) {
                send(ex, 200, URLConnection.guessContentTypeFromName(path), photo);
                return;
            }
        }
        JsonObject out;
        synchronized (this) {
            http = 200;
            try {
                out = answer(path, query(ex.getRequestURI().getRawQuery()), body, type,
                        ex.getRequestHeaders().getFirst("token"));
            } catch (RuntimeException e) {
                http = 400;
                out = status(203, "bad request: " + e);
            }
        }
        send(ex, http, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject answer(String path, Map<String, String> q, byte[] body, String type, String token) {
        String kind = path.substring(0, Math.max(path.indexOf('/'), 0));
        if (path.startsWith("select/")) kind = path.split("/")[1];
        switch (path) {
            case "user/register": return register(json(body));
            case "user/login": return login(query(utf8(body)));
            case "user/find/password": return findPassword(query(utf8(body)));
            case "user/update/info": return updateInfo(json(body), token);
            case "user/update/password": return updatePassword(json(body), token);
            case "select/domain": return domain(json(body));
            case "user/upload/tuxiang": return uploadPhoto(type, body);
            case "heartrate/upload": case "bp/upload": case "temp/upload": return upload(kind, json(body));
            case "select/heartrate/months": case "bp/select/months": case "temp/select/months": return select(kind, q);
            case "heartrate/delect": case "bp/delect": case "temp/delect": return delete(kind, q);
            case "ecg/insert": return ecgInsert(json(body));
            case "select/ecg/months": return ecgGroups(q);
            case "ecg/select": return ecgWaves(q);
            case "ecg/delect": return ecgDelete(q);
            case "api/getApptsData": return data(catalogue.get("apps"));
        }
        if (path.startsWith("api/getEditionData/")) return edition(path);
        http = 404;
        return status(404, "no such endpoint: " + path);
    }

    // ---- accounts ----

    private JsonObject register(JsonObject b) {
        String account = str(b, "account"), password = str(b, "password"), code = str(b, "code");
        if (empty(account) || empty(password) || empty(code)) return status(203, "account, password and code are needed");
        if (accounts.containsKey(account)) return status(201, "account exists");
        Account a = new Account();
        a.id = String.valueOf(++lastId);
        a.account = account;
        a.password = password;
        a.code = code;
        for (String f : PROFILE) a.profile.addProperty(f, "");
        accounts.put(account, a);
        ids.put(a.id, a);
        return status(200, "registered " + account);
    }

    private JsonObject login(Map<String, String> f) {
        String account = f.get("account"), password = f.get("password");
        Account a = accounts.get(account);
        if (empty(account) || empty(password)) {
            http = 400;
            return status(203, "account and password are needed");
        }
        if (a == null) {
            http = 404;
            return status(201, "no account " + account);
        }
        if (!a.password.equals(password)) {
            http = 401;
            return status(202, "wrong password");
        }
        String token = UUID.randomUUID().toString();
        a.tokens.add(token);
        JsonObject data = a.profile.deepCopy();
        data.addProperty("id", a.id);
        data.addProperty("account", a.account);
        JsonObject out = data(data);
        out.addProperty("token", token);
        return out;
    }

    private JsonObject findPassword(Map<String, String> f) {
        Account a = accounts.get(f.get("account"));
        if (a == null) return status(201, "no account " + f.get("account"));
        if (!a.code.equals(f.get("code"))) return status(202, "wrong code");
        return data(a.password);
    }

    /** The account of the body when the token is one it was given at login; else sets the answer. */
    private Account signedIn(JsonObject b, String token, JsonObject[] error) {
        Account a = accounts.get(str(b, "account"));
        if (a == null) {
            error[0] = status(202, "no account " + str(b, "account"));
        } else if (token == null || !a.tokens.contains(token)) {
            http = 401;
            error[0] = status(401, "not signed in");
            a = null;
        }
        return a;
    }

    private JsonObject updateInfo(JsonObject b, String token) {
        JsonObject[] error = new JsonObject[1];
        Account a = signedIn(b, token, error);
        if (a == null) return error[0];
        for (String f : PROFILE) {
            if (!f.equals("tuXiang") && str(b, f) != null) a.profile.addProperty(f, str(b, f));
        }
        return status(200, "updated " + a.account);
    }

    private JsonObject updatePassword(JsonObject b, String token) {
        JsonObject[] error = new JsonObject[1];
        Account a = signedIn(b, token, error);
        if (a == null) return error[0];
        if (!a.password.equals(str(b, "password"))) return status(201, "wrong password");
        if (empty(str(b, "newPassword"))) return status(203, "newPassword is needed");
        a.password = str(b, "newPassword");
        return status(200, "password changed");
    }

    private JsonObject domain(JsonObject b) {
        if (!accounts.containsKey(str(b, "account"))) return status(201, "no account " + str(b, "account"));
        JsonObject d = new JsonObject();
        d.addProperty("domain", base.substring("http://".length(), base.length() - 1));
        return data(d);
    }

    private JsonObject uploadPhoto(String type, byte[] body) {
        Map<String, String> names = new HashMap<>();
        Map<String, byte[]> parts = multipart(type, body, names);
        Account a = accounts.get(parts.containsKey("account") ? utf8(parts.get("account")) : null);
        if (a == null) return status(201, "no account");
        if (parts.get("file") == null) return status(203, "file is needed");
        String name = names.getOrDefault("file", "");
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "";
        String path = "user/tuxiang/" + a.id + "-" + (photos.size() + 1) + ext;
        photos.put(path, parts.get("file"));
        a.profile.addProperty("tuXiang", base + path);
        return data(base + path);
    }

    // ---- heart rate, blood pressure, temperature ----

    private TreeMap<Long, JsonObject> rows(String kind, String userId) {
        return readings.computeIfAbsent(kind, k -> new HashMap<>()).computeIfAbsent(userId, k -> new TreeMap<>());
    }

    private JsonObject upload(String kind, JsonObject b) {
        String userId = str(b, "userId");
        if (!ids.containsKey(userId)) return status(202, "no user " + userId);
        String[] k = KINDS.get(kind);
        int n = 0;
        for (JsonElement e : b.getAsJsonArray(k[0])) {
            JsonObject item = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("user_id", userId);
            row.addProperty("device_id", str(item, "deviceId"));
            row.addProperty("times", Long.parseLong(str(item, "time")));
            row.addProperty("users", str(item, "user"));
            for (int i = 1; i < k.length; i += 2) row.addProperty(k[i], str(item, k[i + 1]));
            rows(kind, userId).put(row.get("times").getAsLong(), row);
            n++;
        }
        return status(200, "stored " + n);
    }

    private JsonObject select(String kind, Map<String, String> q) {
        JsonArray data = new JsonArray();
        for (JsonObject row : range(rows(kind, q.get("userId")), q).values()) data.add(row);
        return data(data);
    }

    private JsonObject delete(String kind, Map<String, String> q) {
        JsonObject row = rows(kind, q.get("userId")).remove(Long.parseLong(q.get("times")));
        return status(200, "deleted " + (row == null ? 0 : 1));
    }

    private static <T> NavigableMap<Long, T> range(TreeMap<Long, T> map, Map<String, String> q) {
        return map.subMap(Long.parseLong(q.get("startTime")), true, Long.parseLong(q.get("endTime")), true);
    }

    // ---- ECG: groups by (user, start time), waveform segments by update time ----

    private JsonObject ecgInsert(JsonObject b) {
        String userId = str(b, "userId");
        if (!ids.containsKey(userId)) return status(202, "no user " + userId);
        int n = 0;
        for (JsonElement e : b.getAsJsonArray("ecgParam")) {
            JsonObject item = e.getAsJsonObject();
            long start = Long.parseLong(str(item, "startTime"));
            Group g = ecg.computeIfAbsent(userId, k -> new TreeMap<>()).computeIfAbsent(start, k -> new Group());
            if (g.row.size() == 0) g.row.addProperty("id", ++lastEcgId);
            g.row.addProperty("user_id", Integer.parseInt(userId));
            g.row.addProperty("start_time", start);
            for (int i = 0; i < ECG.length; i += 2) g.row.addProperty(ECG[i], str(item, ECG[i + 1]));
            g.row.addProperty("end_time", Long.parseLong(str(item, "endTime")));
            g.row.addProperty("signs", str(b, "signs"));
            g.waves.put(Long.parseLong(str(item, "updated")), item.get("xn"));
            n++;
        }
        return status(200, "stored " + n);
    }

    private NavigableMap<Long, Group> groups(Map<String, String> q) {
        return range(ecg.computeIfAbsent(q.get("userId"), k -> new TreeMap<>()), q);
    }

    private JsonObject ecgGroups(Map<String, String> q) {
        JsonArray data = new JsonArray();
        for (Group g : groups(q).values()) data.add(g.row);
        JsonObject out = data(data);
        out.addProperty("count", data.size());
        return out;
    }

    private JsonObject ecgWaves(Map<String, String> q) {
        JsonArray data = new JsonArray();
        for (Group g : groups(q).values()) {
            for (Map.Entry<Long, JsonElement> w : g.waves.entrySet()) {
                JsonObject seg = new JsonObject();
                seg.add("start_time", g.row.get("start_time"));
                seg.addProperty("updated", w.getKey());
                seg.add("xn", w.getValue());
                data.add(seg);
            }
        }
        return data(data);
    }

    private JsonObject ecgDelete(Map<String, String> q) {
        NavigableMap<Long, Group> g = groups(q);
        int n = g.size();
        g.clear();
        return status(200, "deleted " + n);
    }

    // ---- device catalogue ----

    private JsonObject edition(String path) {
        String[] p = path.substring("api/getEditionData/".length()).split("/");
        Map<String, String> f = new HashMap<>();
        for (int i = 0; i + 1 < p.length; i += 2) f.put(p[i], p[i + 1]);
        for (JsonElement e : catalogue.getAsJsonArray("devices")) {
            JsonObject d = e.getAsJsonObject();
            if (str(d, "firmware_id").equals(f.get("goods_firmware_id")) && str(d, "bluetooth_name").equals(f.get("bluetooth_name"))
                    && str(d, "edition_name").equals(f.get("edition_name"))) {
                return data(d);
            }
        }
        return status(201, "no device " + f);
    }

    // ---- plumbing ----

    private static JsonObject status(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject data(Object data) {
        JsonObject o = status(200, "ok");
        o.add("data", data instanceof JsonElement ? (JsonElement) data : new Gson().toJsonTree(data));
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e instanceof JsonNull ? null : e.getAsString();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String utf8(byte[] b) {
        return new String(b, StandardCharsets.UTF_8);
    }

    private static JsonObject json(byte[] body) {
        return JsonParser.parseString(utf8(body)).getAsJsonObject();
    }

    /** key=value&... of a query string or a form body. */
    private static Map<String, String> query(String s) {
        Map<String, String> map = new HashMap<>();
        if (s == null) return map;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    /** multipart/form-data parts by name; file names go to names. */
    private static Map<String, byte[]> multipart(String type, byte[] body, Map<String, String> names) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delim = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd);
            if (next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                parts.put(name.group(1), Arrays.copyOfRange(body, headEnd + 4, next - 2));
                if (file.find()) names.put(name.group(1), file.group(1));
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}

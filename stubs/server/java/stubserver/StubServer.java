// Stand-in for the servers the app talks to, which can't be had: http://server.example (content and
// accounts under /app/api, unsubscribe under /app/unsub, operator billing, logs and counters under
// /sms; login, signup and setUser only over https), https://upload.example (avatar upload) and
// https://ws.analytics.example (the analytics SDK's sessions and events). It serves all three on
// this machine (http 127.0.0.1:80, https 127.0.0.1:443); the JVM settings in pom.xml (a hosts file
// and a trust store under stubs/server) point the app's unchanged URLs at it. The billing part
// answers unpaid unless a test has called markPaid(phone).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    public static final String KEYSTORE = "stubs/server/stub-keystore.p12";
    public static final String KEYSTORE_PASSWORD = "stubpass";
    private static final String DEFAULT_AVATAR = Content.IMAGE_BASE + "avatar.png";
    private static final String UPLOAD_BASE = "https://upload.example/uploads/";

    private static boolean started;

    private StubServer() {
    }

    /** Starts both servers once; returns at once. A port already bound is logged and passed over. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        ThreadPoolExecutor pool = (ThreadPoolExecutor) Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        pool.prestartAllCoreThreads();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
            http.createContext("/", StubServer::handle);
            http.setExecutor(pool);
            http.start();
            log("http on port 80");
        } catch (IOException e) {
            log("http port 80 not bound, going on: " + e);
        }
        try {
            HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", StubServer::handle);
            https.setExecutor(pool);
            https.start();
            log("https on port 443");
        } catch (Exception e) {
            log("https port 443 not bound, going on: " + e);
        }
    }

    /** Test-only: records a subscription for the number, so check and chargeotp answer paid. */
    public static void markPaid(String phone) {
        PAID.add(phone);
    }

    // Read access for tests: copies of what the server keeps, each record a map of strings.

    public static List<Map<String, String>> users() {
        return copy("users");
    }

    public static List<Map<String, String>> comments() {
        return copy("comments");
    }

    public static List<Map<String, String>> uploads() {
        return copy("uploads");
    }

    /** /sms/log/user calls: phone, device, publisher, version, type, UUID. */
    public static List<Map<String, String>> userLogs() {
        return copy("userLogs");
    }

    /** /sms/otp calls: action (pushotp, check, chargeotp), phone, code, pin, status. */
    public static List<Map<String, String>> billing() {
        return copy("billing");
    }

    /** Unsubscribe calls: token. */
    public static List<Map<String, String>> unsubscribes() {
        return copy("unsubscribes");
    }

    /** Analytics sessions: id, accountId, param (the JSON the SDK sent). */
    public static List<Map<String, String>> sessions() {
        return copy("sessions");
    }

    /** Analytics events of known sessions: sessionId, accountId, type, param. */
    public static List<Map<String, String>> events() {
        return copy("events");
    }

    // ---- state: records by kind, id sequences, paid numbers, pushed OTP codes, uploaded files ----

    private static final Map<String, List<Map<String, String>>> LISTS = new ConcurrentHashMap<>();
    private static final Map<String, AtomicLong> SEQUENCES = new ConcurrentHashMap<>();
    private static final Set<String> PAID = ConcurrentHashMap.newKeySet();
    private static final Map<String, String> PENDING_OTP = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

    static {
        // Records live only in this JVM's memory. Each run starts again from the users and
        // comments in data.json, and whatever a run records is lost when it exits.
        for (String kind : new String[]{"users", "comments"}) {
            for (JsonElement e : Content.data().getAsJsonArray(kind)) {
                list(kind).add(record(e.getAsJsonObject()));
            }
            SEQUENCES.put(kind, new AtomicLong(maxId(list(kind))));
        }
    }

    private static long maxId(List<Map<String, String>> records) {
        long max = 0;
        for (Map<String, String> r : records) {
            max = Math.max(max, Long.parseLong(r.get("id")));
        }
        return max;
    }

    private static Map<String, String> record(JsonObject o) {
        Map<String, String> r = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            r.put(e.getKey(), e.getValue().getAsString());
        }
        return r;
    }

    private static List<Map<String, String>> list(String name) {
        return LISTS.computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<Map<String, String>>()));
    }

    private static List<Map<String, String>> copy(String name) {
        List<Map<String, String>> source = list(name);
        List<Map<String, String>> result = new ArrayList<>();
        synchronized (source) {
            for (Map<String, String> r : source) {
                result.add(new LinkedHashMap<>(r));
            }
        }
        return result;
    }

    private static long next(String name) {
        return SEQUENCES.computeIfAbsent(name, k -> new AtomicLong()).incrementAndGet();
    }

    private static Map<String, String> map(String... keysAndValues) {
        Map<String, String> r = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            r.put(keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
        }
        return r;
    }

    private static Map<String, String> find(String name, String key, String value) {
        List<Map<String, String>> source = list(name);
        synchronized (source) {
            for (Map<String, String> r : source) {
                if (value != null && value.equals(r.get(key))) {
                    return r;
                }
            }
        }
        return null;
    }

    /** The user with this id, only if the token is theirs. */
    private static Map<String, String> authorized(String userid, String token) {
        Map<String, String> user = find("users", "id", userid);
        return user != null && token != null && !token.isEmpty() && token.equals(user.get("token")) ? user : null;
    }

    // ---- HTTP ----

    private static SSLContext sslContext() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            keyStore.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, KEYSTORE_PASSWORD.toCharArray());
        // The first provider's TLS: under Robolectric that is Conscrypt, and the JDK's own TLS
        // can't start once Conscrypt has been put before it.
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            String[] p = path.split("/");
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> form = new HashMap<>();
            Part file = null;
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                for (Part part : multipart(body, contentType)) {
                    if (part.filename != null) {
                        file = part;
                    } else {
                        form.put(part.name, new String(part.data, StandardCharsets.UTF_8));
                    }
                }
            } else {
                form = urlEncoded(new String(body, StandardCharsets.US_ASCII));
            }
            if (p.length == 2 && p[0].equals("img")) {
                send(ex, 200, "image/png", Content.placeholderPng(p[1]));
                return;
            }
            if (p.length == 2 && p[0].equals("uploads") && FILES.containsKey(p[1])) {
                send(ex, 200, p[1].endsWith(".png") ? "image/png" : "image/jpeg", FILES.get(p[1]));
                return;
            }
            String route = p.length >= 3 ? p[0] + "/" + p[1] + "/" + p[2] : path;
            if (!(ex instanceof HttpsExchange) && route.matches("app/api/(login|signup|setUser)")) {
                send(ex, 403, "text/plain", "credentials only over https".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonElement answer = route(route, p, form, file, ex.getRequestHeaders().getFirst("accountId"));
            if (answer == null) {
                send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            log("error on " + ex.getRequestURI() + ": " + e);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static JsonElement route(String route, String[] p, Map<String, String> f, Part file, String accountId) {
        switch (route) {
            case "app/api/getIndex":
                return Content.index();
            case "app/api/getNews":
                return Content.list(1, toInt(at(p, 3), 0));
            case "app/api/getVideo":
                return Content.list(2, toInt(at(p, 3), 0));
            case "app/api/getMoment":
                return Content.list(3, toInt(at(p, 3), 0));
            case "app/api/search":
                return Content.search(f.get("search"), toInt(f.get("page"), 1));
            case "app/api/getItem":
                return Content.item(toInt(f.get("id"), 0), f.get("type"));
            case "app/api/getTagNews":
                return Content.tagNews(toInt(f.get("id"), 0));
            case "app/api/getComment":
                return comments(f.get("id"), f.get("type"));
            case "app/api/addComment":
                return addComment(f);
            case "app/api/login":
                return login(f);
            case "app/api/signup":
                return signup(f);
            case "app/api/setUser":
                return setUser(f);
            case "app/api/imageUpload":
                return upload(f, file);
            case "app/unsub/mikhkoob":
                return unsubscribe(at(p, 3));
            case "sms/log/user":
                list("userLogs").add(map("phone", f.get("phone"), "device", f.get("device"),
                        "publisher", f.get("publisher"), "version", f.get("version"), "type", f.get("type"),
                        "UUID", f.get("UUID")));
                return status(1, "ok");
            case "sms/counter/check":
            case "sms/counter/install":
                return status(1, "ok");
            case "sms/otp/pushotp":
                return pushOtp(f.get("phone"));
            case "sms/otp/check":
                return checkOtp(f.get("phone"));
            case "sms/otp/chargeotp":
                return chargeOtp(f.get("phone"), f.get("code"), f.get("pin"));
            case "ws/analytics/session":
                return session(f.get("param"), accountId);
            case "ws/analytics/event":
                return event(f.get("param"), accountId);
            default:
                return null;
        }
    }

    // ---- accounts, comments, uploads ----

    private static JsonObject status(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject login(Map<String, String> f) {
        Map<String, String> user = find("users", "username", f.get("username"));
        if (user == null || !user.get("password").equals(f.get("password"))) {
            return status(0, "نام کاربری یا رمز عبور اشتباه است");
        }
        JsonObject o = status(1, "خوش آمدید");
        o.addProperty("id", Integer.parseInt(user.get("id")));
        o.addProperty("username", user.get("username"));
        o.addProperty("phone", user.get("phone"));
        o.addProperty("image", user.get("image"));
        o.addProperty("token", user.get("token"));
        return o;
    }

    private static JsonObject signup(Map<String, String> f) {
        String username = f.getOrDefault("username", "");
        String password = f.getOrDefault("password", "");
        String phone = f.getOrDefault("phone", "");
        if (username.length() < 3 || password.length() < 6 || !phone.matches("09\\d{9}")) {
            return status(0, "مقادیر نامعتبر است");
        }
        List<Map<String, String>> users = list("users");
        synchronized (users) {
            if (find("users", "username", username) != null) {
                return status(0, "این نام کاربری قبلا ثبت شده است");
            }
            users.add(map("id", String.valueOf(next("users")), "username", username, "password", password,
                    "phone", phone, "image", DEFAULT_AVATAR, "token", UUID.randomUUID().toString()));
        }
        return status(1, "ثبت نام انجام شد، وارد شوید");
    }

    private static JsonObject setUser(Map<String, String> f) {
        Map<String, String> user = authorized(f.get("userid"), f.get("token"));
        String password = f.getOrDefault("password", "");
        if (user == null) {
            return status(0, "دسترسی نامعتبر است");
        }
        if (password.length() < 6) {
            return status(0, "رمز عبور کوتاه است");
        }
        user.put("password", password);
        return status(1, "رمز عبور تغییر کرد");
    }

    private static JsonArray comments(String itemid, String type) {
        JsonArray array = new JsonArray();
        List<Map<String, String>> comments = copy("comments");
        Collections.reverse(comments);
        for (Map<String, String> c : comments) {
            if (c.get("itemid").equals(itemid) && c.get("type").equals(type)) {
                Map<String, String> user = find("users", "id", c.get("userid"));
                JsonObject o = new JsonObject();
                o.addProperty("id", Integer.parseInt(c.get("id")));
                o.addProperty("image", user != null ? user.get("image") : DEFAULT_AVATAR);
                o.addProperty("type", Integer.parseInt(c.get("type")));
                o.addProperty("text", c.get("text"));
                o.addProperty("date", c.get("date"));
                o.addProperty("userid", Integer.parseInt(c.get("userid")));
                o.addProperty("itemid", Integer.parseInt(c.get("itemid")));
                o.addProperty("username", user != null ? user.get("username") : "");
                array.add(o);
            }
        }
        return array;
    }

    private static JsonObject addComment(Map<String, String> f) {
        if (authorized(f.get("userid"), f.get("token")) == null) {
            return status(0, "برای ثبت نظر وارد شوید");
        }
        int itemid = toInt(f.get("itemid"), 0);
        int type = toInt(f.get("type"), -1);
        String text = f.getOrDefault("text", "").trim();
        if (Content.find(itemid) == null || type < 0 || text.isEmpty()) {
            return status(0, "نظر ثبت نشد");
        }
        list("comments").add(map("id", String.valueOf(next("comments")), "type", String.valueOf(type),
                "itemid", String.valueOf(itemid), "userid", f.get("userid"), "rate", f.get("rate"),
                "date", new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date()), "text", text));
        return status(1, "نظر شما ثبت شد");
    }

    private static JsonObject upload(Map<String, String> f, Part file) {
        Map<String, String> user = authorized(f.get("userid"), f.get("token"));
        if (user == null) {
            return status(0, "دسترسی نامعتبر است");
        }
        if (file == null || file.data.length == 0) {
            return status(0, "فایلی فرستاده نشد");
        }
        String ext = file.filename.toLowerCase(Locale.ROOT).endsWith(".png") ? ".png" : ".jpg";
        long id = next("uploads");
        String name = "avatar_" + id + ext;
        FILES.put(name, file.data);
        String url = UPLOAD_BASE + name;
        user.put("image", url);
        list("uploads").add(map("id", String.valueOf(id), "userid", f.get("userid"), "bill", f.get("bill"),
                "filename", file.filename, "contentType", file.contentType, "size", String.valueOf(file.data.length),
                "url", url));
        JsonObject o = status(1, "عکس آپلود شد");
        o.addProperty("image", url);
        return o;
    }

    // ---- billing stand-in: unpaid unless a test marked the number paid ----

    private static JsonObject pushOtp(String phone) {
        if (phone == null || phone.isEmpty()) {
            list("billing").add(map("action", "pushotp", "phone", phone, "status", "0"));
            return status(0, "شماره نامعتبر است");
        }
        String code = "tx" + next("otp");
        PENDING_OTP.put(phone, code);
        list("billing").add(map("action", "pushotp", "phone", phone, "code", code, "status", "1"));
        JsonObject o = status(1, "کد فعالسازی فرستاده شد");
        o.addProperty("code", code);
        return o;
    }

    private static JsonObject checkOtp(String phone) {
        boolean subscribed = phone != null && PAID.contains(phone);
        list("billing").add(map("action", "check", "phone", phone, "status", subscribed ? "1" : "0"));
        return subscribed ? status(1, "مشترک است") : status(0, "مشترک نیست");
    }

    private static JsonObject chargeOtp(String phone, String code, String pin) {
        boolean charged = phone != null && PAID.contains(phone) && code != null
                && code.equals(PENDING_OTP.get(phone)) && pin != null && !pin.isEmpty();
        list("billing").add(map("action", "chargeotp", "phone", phone, "code", code, "pin", pin,
                "status", charged ? "1" : "0"));
        return charged ? status(1, "اشتراک فعال شد") : status(0, "پرداخت انجام نشد");
    }

    private static JsonObject unsubscribe(String token) {
        if (token.isEmpty()) {
            return status(0, "اشتراکی یافت نشد");
        }
        list("unsubscribes").add(map("token", token));
        return status(1, "اشتراک لغو شد");
    }

    // ---- analytics: answers read as SonSession {id, errorCode} and SonSuccess {errorCode} ----

    private static JsonObject param(String param) {
        try {
            return new JsonParser().parse(param).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonElement session(String param, String accountId) {
        JsonObject p = param == null ? null : param(param);
        if (p == null || accountId == null || accountId.isEmpty()) {
            return errorCode(102);
        }
        long id = next("sessions");
        list("sessions").add(map("id", String.valueOf(id), "accountId", accountId, "param", param));
        JsonObject o = errorCode(0);
        o.addProperty("id", id);
        return o;
    }

    /** 100: no such session (drop it and start a new one); 101: a session of another account. */
    private static JsonElement event(String param, String accountId) {
        JsonObject p = param == null ? null : param(param);
        if (p == null) {
            return errorCode(102);
        }
        JsonElement sessionId = p.get("sessionId");
        Map<String, String> session = sessionId == null || sessionId.isJsonNull() ? null
                : find("sessions", "id", String.valueOf(sessionId.getAsLong()));
        if (session == null) {
            return errorCode(100);
        }
        if (!session.get("accountId").equals(accountId)) {
            return errorCode(101);
        }
        list("events").add(map("sessionId", session.get("id"), "accountId", accountId,
                "type", p.has("type") ? p.get("type").getAsString() : "", "param", param));
        return errorCode(0);
    }

    private static JsonObject errorCode(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", code);
        return o;
    }

    // ---- plumbing ----

    private static final class Part {
        String name;
        String filename;
        String contentType;
        byte[] data;
    }

    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("[;\\s]filename=\"([^\"]*)\"");

    /** multipart/form-data, read through ISO-8859-1 so that every byte stays one char. */
    private static List<Part> multipart(byte[] body, String contentType) {
        String boundary = "--" + contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String s = new String(body, StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int pos = s.indexOf(boundary);
        while (pos >= 0 && !s.startsWith("--", pos + boundary.length())) {
            int start = pos + boundary.length() + 2;
            int end = s.indexOf("\r\n" + boundary, start);
            int split = s.indexOf("\r\n\r\n", start);
            if (end < 0 || split < 0 || split > end) {
                break;
            }
            Part part = new Part();
            for (String header : s.substring(start, split).split("\r\n")) {
                String h = new String(header.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                if (h.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) {
                    Matcher m = NAME.matcher(h);
                    part.name = m.find() ? m.group(1) : "";
                    m = FILENAME.matcher(h);
                    part.filename = m.find() ? m.group(1) : null;
                } else if (h.toLowerCase(Locale.ROOT).startsWith("content-type:")) {
                    part.contentType = h.substring("content-type:".length()).trim();
                }
            }
            part.data = s.substring(split + 4, end).getBytes(StandardCharsets.ISO_8859_1);
            parts.add(part);
            pos = end + 2;
        }
        return parts;
    }

    private static Map<String, String> urlEncoded(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String at(String[] p, int i) {
        return i < p.length ? p[i] : "";
    }

    private static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static void log(String message) {
        System.out.println("[stubserver] " + message);
    }
}

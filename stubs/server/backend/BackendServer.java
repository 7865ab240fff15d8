// Back-end stand-in (not the real service): a small HTTP server on 127.0.0.1 that answers every endpoint of
// network/*Service.kt from in-memory state seeded from stubs/server/seed.json. Answers use the app's envelope
// {"code":10000,"msg":"…","response":…}; 30005 means the login (token) is not valid.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    static final int OK = 10000, BAD = 40001, NONE = 40002, LOGIN = 30005;
    static final String PHONE = "^1\\d{10}$", PASSWORD = "^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{6,16}$";
    static final String IDCARD = "^\\d{17}[\\dXx]$";

    /** An error answer: its code and message go into the envelope. */
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    /** One request: path without the leading slash, decoded query, header token, JSON body (empty object if none). */
    static class Req {
        String path, token, contentType = "";
        Map<String, String> q = new HashMap<>();
        byte[] body;
        JsonObject json = new JsonObject();
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new SecureRandom();
    private final JsonObject seed;
    private HttpServer http;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();   // phone -> user
    private final Map<String, JsonObject> tokens = new HashMap<>();        // token -> user
    private final Map<String, String> codes = new HashMap<>();             // phone#type -> SMS code
    private final Map<String, String> lastCodes = new HashMap<>();         // phone -> last SMS code
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> refunds = new ArrayList<>();
    private final List<JsonObject> athletes = new ArrayList<>();
    private final Map<Long, JsonObject> plans = new HashMap<>();           // planDetailId -> plan (seat or ticket)
    private final Map<String, Long> planIds = new HashMap<>();             // date|place|slot -> planDetailId
    private final Map<String, String> cacheKeys = new HashMap<>();         // cacheOrderParameters key -> orderCode
    private final Map<String, byte[]> files = new HashMap<>();
    private long nextUserId = 1, nextOrderId = 10001, nextPlanId = 1, nextAthleteId = 1, nextFile = 1;

    // ---------------------------------------------------------------- start / stop / test hooks

    public static BackendServer start(int port) throws IOException {
        return start(port, System.getProperty("backend.seed", "stubs/server/seed.json"));
    }

    public static BackendServer start(int port, String seedPath) throws IOException {
        JsonObject seed;
        try (Reader in = Files.newBufferedReader(Paths.get(seedPath), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();   // lenient: the leading // comment is allowed
        }
        BackendServer s = new BackendServer(seed);
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Back-end stand-in listening at " + s.baseUrl());
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { http.stop(0); }

    /** A fresh state from the same seed, answering on this server's port from now on. */
    public BackendServer reset() {
        BackendServer fresh = new BackendServer(seed);
        fresh.http = http;
        http.removeContext("/");
        http.createContext("/", fresh::handle);
        return fresh;
    }

    /** The last SMS code made for this phone (any type), or null. */
    public synchronized String lastSmsCode(String phone) { return lastCodes.get(phone); }

    /** Stands in for the H5 pay page: marks an unpaid order (by order code or cacheOrderParameters key) paid. */
    public synchronized String payOrder(String codeOrKey) {
        JsonObject o = findOrder(cacheKeys.getOrDefault(codeOrKey, codeOrKey));
        if (o == null || !"1".equals(s(o, "orderStatus"))) throw new IllegalStateException("no unpaid order " + codeOrKey);
        pay(o, now());
        return s(o, "orderCode");
    }

    // ---------------------------------------------------------------- seed

    private BackendServer(JsonObject seed) {
        this.seed = seed;
        for (JsonObject u : objs(seed.getAsJsonArray("users"))) {
            JsonObject c = u.deepCopy();
            users.put(s(c, "userPhone"), c);
            nextUserId = Math.max(nextUserId, l(c, "userId") + 1);
        }
        if (seed.has("files")) for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("files").entrySet())
            files.put(e.getKey(), e.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
        for (JsonObject a : objs(seed.getAsJsonArray("athletes"))) {
            JsonObject c = a.deepCopy();
            c.remove("user");
            c.addProperty("userId", l(users.get(s(a, "user")), "userId"));
            c.addProperty("sportsmanId", nextAthleteId++);
            c.addProperty("default", s(c, "isDefault"));
            athletes.add(c);
        }
        for (JsonObject spec : objs(seed.getAsJsonArray("orders"))) {
            JsonObject user = users.get(s(spec, "user"));
            JsonObject o;
            if (spec.has("groupItemId")) {
                JsonObject apply = new JsonObject();
                apply.add("sportsmanInfos", spec.get("sportsmen"));
                o = newSignOrder(user, findItem(l(spec, "groupItemId")), apply);
            } else {
                JsonObject v = venue(l(spec, "stadiumId"));
                JsonArray details = new JsonArray();
                for (JsonObject seat : objs(spec.getAsJsonArray("seats"))) {
                    JsonObject d = new JsonObject();
                    d.addProperty("planDetailId", l(seatPlan(v, place(v, l(seat, "placeId")), (int) l(seat, "slot"),
                            when("@" + l(seat, "day"))), "planDetailId"));
                    details.add(d);
                }
                o = newVenueOrder(user, l(v, "stadiumId"), details);
            }
            o.addProperty("createTime", when(s(spec, "created")));
            pay(o, when(s(spec, "created")));
            setStatus(o, s(spec, "status"));
            if (spec.has("verified")) o.addProperty("verificationTime", when(s(spec, "verified")));
            if (spec.has("refund")) {
                JsonObject rs = spec.getAsJsonObject("refund");
                JsonObject r = newRefund(o, when(s(rs, "applied")));
                r.addProperty("refundStatus", s(rs, "refundStatus"));
                r.addProperty("refundTime", when(s(rs, "refunded")));
            }
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        if (path.startsWith("files/")) {
            byte[] data;
            synchronized (this) { data = files.get(path.substring(6)); }
            String type = URLConnection.guessContentTypeFromName(path);
            if (data == null) send(ex, 404, new byte[0], "text/plain");
            else send(ex, 200, data, type == null ? "application/octet-stream" : type);
            return;
        }
        JsonObject answer = new JsonObject();
        try {
            Req r = new Req();
            r.path = path;
            r.token = ex.getRequestHeaders().getFirst("token");
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            r.contentType = ct == null ? "" : ct;
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) r.q.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
            try (InputStream in = ex.getRequestBody()) { r.body = in.readAllBytes(); }
            String text = new String(r.body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) r.json = JsonParser.parseString(text).getAsJsonObject();
            Object payload;
            synchronized (this) { payload = route(r); }
            answer.addProperty("code", OK);
            answer.addProperty("msg", "成功");
            answer.add("response", gson.toJsonTree(payload));
        } catch (Fail f) {
            if (f.code == 404) { send(ex, 404, new byte[0], "text/plain"); return; }
            answer.addProperty("code", f.code);
            answer.addProperty("msg", f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer.addProperty("code", 50000);
            answer.addProperty("msg", "服务器错误: " + e);
        }
        send(ex, 200, gson.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private Object route(Req r) {
        switch (r.path) {
            // CommService
            case "v1/auth/sendSmsForUser": return sendSms(r);
            case "v1/region/get/allProvinceInfo": return provinces();
            case "v1/region/get/allCityInfoByProvinceId": return cities(larg(r, "provinceId"));
            case "v1/file/upload": return upload(r);
            // UserService
            case "v1/auth/userRegister": return register(r);
            case "v1/auth/login/password": return login(r);
            case "v1/auth/update/phone": return updatePhone(r);
            case "v1/auth/updateUserPassWord": return updatePassword(r);
            case "v1/auth/query/token": return userView(user(r), tokenOf(r));
            case "v1/auth/update/user/info": return updateUserInfo(r);
            case "v1/common/getVersionInfo": return version(r);
            // OrderService
            case "v1/order/apply/order/refund": return refund(r);
            case "v1/order/createOrganOrder": return createOrder(r);
            case "v1/order/apply/order/delete": return deleteOrder(r);
            case "v1/order/query/can/use/order/count": return orderCount(r);
            case "v1/order/query/order/detail": return orderView(ownOrder(user(r), arg(r, "orderCode")));
            case "v1/order/queryOrderList": return orderList(r);
            case "v1/order/query/refund/detail": return refundDetail(r);
            case "v1/order/query/refund/list": return refundList(r);
            case "v1/competitionActivity/goToPayActivity": return goToPay(r);
            // SportsVenuesService
            case "v1/sportsStadium/getTimeTemplate": return timeTemplates(r);
            case "v1/sportsStadium/getSportsStadiumList": return venueList(r);
            case "v1/sportsStadium/getStadiumPlaceList": return placeList(r);
            case "v1/sportsStadium/getSportsPlanList": return planList(r);
            case "v1/sportsStadium/getSportsTicketPlanList": return ticketList(r);
            case "v1/sportsStadium/getSportsDetailInfo": return venueDetail(venue(larg(r, "stadiumId")));
            case "v1/sportsStadium/getCityListInfo": return venueCities();
            case "v1/sportsStadium/getOrganItemList": return items("venueItems");
            case "v1/competitionActivity/getCompetitionItemConfigList": return items("competitionItems");
            case "v1/order/cacheOrderParameters": return cacheOrder(r);
            case "v1/sportsStadium/queryAllStadiumListByCity": return venueMap(r);
            case "v1/common/get/brivoro/info": return obj("phoneNum", s(seed, "servicePhone"));
            case "v1/region/getRegionInfoId": return regionIds(r);
            case "v1/banner/getBannerList": return banners(arg(r, "plate"));
            case "v1/region/get/allCountyInfoByCityId": return counties(larg(r, "cityId"));
            case "v1/competitionActivity/getActivityList": return activityList(r);
            case "v1/competitionActivity/getActivityById": return activityInfo(activity(larg(r, "activityId")));
            case "v1/common/getShareWebInfo": return shareInfo(r);
            case "v1/competitionActivity/getGroupByActivityId": return groups(activity(larg(r, "activityId")));
            case "v1/competitionActivity/getGroupItemByGroupId": return groupItems(larg(r, "groupId"));
            case "v1/competitionActivity/getResultByGroupItemId": return results(larg(r, "groupItemId"));
            case "v1/competitionActivity/signActivityInfo": return sign(r);
            case "v1/userSportsman/getUserSportsmanList": return athleteList(r);
            case "v1/userSportsman/getUserSportsmanInfo": return athleteView(athlete(user(r), larg(r, "sportsmanId")));
            case "v1/userSportsman/deleteUserSportsman": athletes.remove(athlete(user(r), larg(r, "sportsmanId"))); return "1";
            case "v1/userSportsman/getEditUserSportsmanField": return fieldConfig(activity(larg(r, "activityId")));
            case "v1/userSportsman/getDefaultUserSportsman": return defaultAthlete(r);
            case "v1/userSportsman/updateInsertUserSportsman": return saveAthlete(r);
            default: throw new Fail(404, "not found");
        }
    }

    // ---------------------------------------------------------------- account

    private Object sendSms(Req r) {
        String phone = arg(r, "phoneNum"), type = arg(r, "type");
        if (!phone.matches(PHONE)) throw new Fail(BAD, "请输入正确的手机号码");
        if (!type.matches("[1-4]")) throw new Fail(BAD, "验证码类型错误");
        boolean known = users.containsKey(phone);
        if (known && (type.equals("1") || type.equals("4"))) throw new Fail(BAD, "该手机号已注册");
        if (!known && type.equals("3")) throw new Fail(BAD, "该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "#" + type, code);
        lastCodes.put(phone, code);
        System.out.println("[back-end stand-in] SMS code for " + phone + " (type " + type + "): " + code);
        return "发送成功";
    }

    private void checkCode(String phone, String type, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone + "#" + type))) throw new Fail(BAD, "验证码错误");
        codes.remove(phone + "#" + type);
    }

    private JsonObject newUser(String phone, String password) {
        JsonObject u = new JsonObject();
        u.addProperty("userId", nextUserId++);
        u.addProperty("userPhone", phone);
        u.addProperty("password", password);
        u.addProperty("nickName", "用户" + phone.substring(7));
        users.put(phone, u);
        return u;
    }

    private JsonObject session(JsonObject u) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, u);
        return userView(u, token);
    }

    private Object login(Req r) {
        String phone = arg(r, "userPhone"), password = arg(r, "password");
        if (!phone.matches(PHONE)) throw new Fail(BAD, "请输入正确的手机号码");
        JsonObject u = users.get(phone);
        if (!password.isEmpty()) {
            if (u == null) throw new Fail(BAD, "该手机号未注册");
            if (!password.equals(s(u, "password"))) throw new Fail(BAD, "手机号或密码错误");
        } else {
            checkCode(phone, "2", arg(r, "code"));
            if (u == null) u = newUser(phone, "");   // quick login registers a new phone
        }
        return session(u);
    }

    private Object register(Req r) {
        String phone = arg(r, "userPhone"), password = arg(r, "password");
        if (!phone.matches(PHONE)) throw new Fail(BAD, "请输入正确的手机号码");
        if (users.containsKey(phone)) throw new Fail(BAD, "该手机号已注册");
        if (!password.matches(PASSWORD)) throw new Fail(BAD, "登录密码是6-16位字母、数字密码组合");
        checkCode(phone, "1", arg(r, "code"));
        return session(newUser(phone, password));
    }

    private Object updatePassword(Req r) {
        String phone = arg(r, "userPhone"), password = arg(r, "password");
        JsonObject u = users.get(phone);
        if (u == null) throw new Fail(BAD, "该手机号未注册");
        if (!password.matches(PASSWORD)) throw new Fail(BAD, "登录密码是6-16位字母、数字密码组合");
        checkCode(phone, "3", arg(r, "code"));
        u.addProperty("password", password);
        return "修改成功";
    }

    private Object updatePhone(Req r) {
        JsonObject u = user(r);
        String phone = arg(r, "userPhone");
        if (!phone.matches(PHONE)) throw new Fail(BAD, "请输入正确的手机号码");
        if (users.containsKey(phone)) throw new Fail(BAD, "该手机号已注册");
        checkCode(phone, "4", arg(r, "code"));
        users.remove(s(u, "userPhone"));
        u.addProperty("userPhone", phone);
        users.put(phone, u);
        return "修改成功";
    }

    private Object updateUserInfo(Req r) {
        JsonObject u = user(r);
        for (String k : new String[]{"nickName", "gender", "birthday", "avatarUrl", "provinceId", "cityId"}) {
            if (!r.json.has(k)) continue;
            String v = arg(r, k);
            if (k.equals("nickName") && v.trim().isEmpty()) throw new Fail(BAD, "昵称不能为空");
            if (k.equals("gender") && !v.matches("[12]")) throw new Fail(BAD, "性别错误");
            if (k.equals("birthday") && !v.matches("\\d{4}-\\d{2}-\\d{2}")) throw new Fail(BAD, "生日格式错误");
            if (k.endsWith("Id")) u.addProperty(k, (long) num(v)); else u.addProperty(k, v);
        }
        return "修改成功";
    }

    private JsonObject userView(JsonObject u, String token) {
        JsonObject v = copy(u, "userId", "userPhone", "nickName", "gender", "birthday", "provinceId", "cityId");
        v.addProperty("avatarUrl", url(s(u, "avatarUrl")));
        v.addProperty("provinceName", s(find("provinces", "provinceId", l(u, "provinceId")), "provinceName"));
        v.addProperty("cityName", s(find("cities", "cityId", l(u, "cityId")), "cityName"));
        v.addProperty("auditStatus", "1");
        v.addProperty("organUserId", 0);
        v.addProperty("token", token);
        return v;
    }

    private String tokenOf(Req r) {
        String t = r.q.get("token");
        return t != null && !t.isEmpty() ? t : r.token == null ? "" : r.token;
    }

    private JsonObject user(Req r) {
        JsonObject u = tokens.get(tokenOf(r));
        if (u == null) throw new Fail(LOGIN, "登录已失效，请重新登录");
        return u;
    }

    private JsonObject optUser(Req r) {
        JsonObject u = tokens.get(tokenOf(r));
        long id = larg(r, "userId", "loginUserId");
        if (u == null && id > 0) for (JsonObject c : users.values()) if (l(c, "userId") == id) u = c;
        return u;
    }

    private Object version(Req r) {
        JsonObject v = seed.getAsJsonObject("version");
        boolean newer = compareVersions(s(v, "version"), arg(r, "version")) > 0;
        JsonObject o = new JsonObject();
        o.addProperty("version", s(v, "version"));
        o.addProperty("upgradeStatus", newer ? l(v, "upgradeStatus") : 0);
        o.addProperty("description", newer ? s(v, "description") : "已是最新版本");
        o.addProperty("downloadUrl", newer ? url(s(v, "downloadUrl")) : "");
        return o;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    private Object upload(Req r) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(r.contentType);
        if (!m.find()) throw new Fail(BAD, "请上传文件");
        byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        JsonArray urls = new JsonArray();
        int pos = indexOf(r.body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            int headEnd = indexOf(r.body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headEnd < 0 ? -1 : indexOf(r.body, delim, headEnd + 4);
            if (next < 0) break;
            String head = new String(r.body, start, headEnd - start, StandardCharsets.UTF_8);
            Matcher fm = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            String name = nextFile++ + "-" + (fm.find() ? fm.group(1) : "file").replaceAll("[^A-Za-z0-9._-]", "_");
            files.put(name, Arrays.copyOfRange(r.body, headEnd + 4, next - 2));
            urls.add(baseUrl() + "files/" + name);
            pos = next;
        }
        if (urls.size() == 0) throw new Fail(BAD, "请上传文件");
        return urls;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- regions, items, banners

    private Object provinces() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : objs(seed.getAsJsonArray("provinces"))) {
            JsonObject o = copy(p, "provinceId", "provinceName");
            o.addProperty("id", l(p, "provinceId"));
            o.addProperty("status", "1");
            list.add(o);
        }
        return list;
    }

    private Object cities(long provinceId) {
        return children("cities", "provinceId", provinceId, "cityId", "cityName");
    }

    private Object counties(long cityId) {
        return children("counties", "cityId", cityId, "countyId", "countyName");
    }

    /** The rows of a region table under one parent, numbered from 1. */
    private List<JsonObject> children(String table, String parentKey, long parentId, String idKey, String nameKey) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : objs(seed.getAsJsonArray(table))) if (l(c, parentKey) == parentId) {
            JsonObject o = copy(c, idKey, nameKey, parentKey);
            o.addProperty("id", list.size() + 1);
            o.addProperty("status", "1");
            list.add(o);
        }
        return list;
    }

    private Object regionIds(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("provinceId", idByName("provinces", "provinceName", "provinceId", arg(r, "provinceName")));
        o.addProperty("cityId", idByName("cities", "cityName", "cityId", arg(r, "cityName")));
        o.addProperty("countryId", idByName("counties", "countyName", "countyId", arg(r, "countryName")));
        return o;
    }

    private long idByName(String table, String nameKey, String idKey, String name) {
        for (JsonObject o : objs(seed.getAsJsonArray(table)))
            if (!name.isEmpty() && (name.startsWith(s(o, nameKey)) || s(o, nameKey).startsWith(name))) return l(o, idKey);
        return 0;
    }

    private Object venueCities() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : objs(seed.getAsJsonArray("cities")))
            for (JsonObject v : objs(seed.getAsJsonArray("venues")))
                if (l(v, "cityId") == l(c, "cityId")) { list.add(copy(c, "cityId", "cityName")); break; }
        return list;
    }

    private JsonObject item(long id) { return find("items", "itemConfigId", id); }

    private Object items(String which) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : seed.getAsJsonArray(which)) {
            JsonObject o = copy(item(id.getAsLong()), "itemConfigId", "itemConfigName");
            o.addProperty("itemDefaultPicture", url("files/item-" + id.getAsLong() + ".png"));
            o.addProperty("orderIndex", list.size() + 1);
            list.add(o);
        }
        return list;
    }

    private Object banners(String plate) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : objs(seed.getAsJsonArray("banners"))) if (s(b, "plate").equals(plate)) {
            JsonObject o = copy(b, "bannerId", "bannerName", "jumpUrl");
            o.addProperty("pictureUrl", url(s(b, "pictureUrl")));
            o.addProperty("jumpType", s(b, "jumpUrl").isEmpty() ? "0" : "1");
            o.addProperty("auditStatus", "1");
            o.addProperty("infoStatus", "1");
            o.addProperty("orderIndex", list.size() + 1);
            list.add(o);
        }
        return list;
    }

    // ---------------------------------------------------------------- venues

    private JsonObject venue(long id) {
        JsonObject v = find("venues", "stadiumId", id);
        if (v == null) throw new Fail(NONE, "场馆不存在");
        return v;
    }

    private JsonObject place(JsonObject v, long placeId) {
        for (JsonObject p : objs(v.getAsJsonArray("places"))) if (l(p, "placeId") == placeId) return p;
        throw new Fail(NONE, "场地不存在");
    }

    private List<JsonObject> places(JsonObject v, long itemId, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : objs(v.getAsJsonArray("places")))
            if ((itemId <= 0 || l(p, "itemId") == itemId) && (type.isEmpty() || s(p, "placeType").equals(type))) list.add(p);
        return list;
    }

    private boolean hasItem(JsonObject v, long item) {
        for (JsonElement e : v.getAsJsonArray("items")) if (e.getAsLong() == item) return true;
        return false;
    }

    /** Lowest price in fen of the venue's places (of one item when item > 0) and tickets; -1 when none. */
    private long minPrice(JsonObject v, long item) {
        long min = -1;
        for (JsonObject p : places(v, item, "")) if (min < 0 || l(p, "price") < min) min = l(p, "price");
        if (item <= 0 || item == 99) for (JsonObject t : objs(v.getAsJsonArray("tickets")))
            if (min < 0 || l(t, "price") < min) min = l(t, "price");
        return min;
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(6371000 * 2 * Math.asin(Math.sqrt(a)));
    }

    private double distanceTo(Req r, JsonObject v) {
        double lat = darg(r, "latitude"), lng = darg(r, "longitude");
        return lat == 0 && lng == 0 ? 0 : distance(lat, lng, d(v, "latitude"), d(v, "longitude"));
    }

    private Object venueList(Req r) {
        long city = larg(r, "cityId"), county = larg(r, "countryId"), item = larg(r, "itemId");
        String name = arg(r, "merchantName", "stadiumName");
        JsonObject user = optUser(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : objs(seed.getAsJsonArray("venues"))) {
            if (city > 0 && l(v, "cityId") != city || county > 0 && l(v, "countyId") != county
                    || item > 0 && !hasItem(v, item) || !s(v, "stadiumName").contains(name)) continue;
            JsonObject o = copy(v, "stadiumId", "stadiumName");
            o.addProperty("countyName", s(find("counties", "countyId", l(v, "countyId")), "countyName"));
            o.addProperty("imgUrl", url(v.getAsJsonArray("pictures").get(0).getAsString()));
            o.addProperty("defaultImgUrl", o.get("imgUrl").getAsString());
            o.addProperty("distance", distanceTo(r, v));
            long min = minPrice(v, item);
            o.addProperty("minPrice", min < 0 ? "" : String.valueOf(min));
            JsonArray own = new JsonArray();
            for (JsonElement id : v.getAsJsonArray("items")) {
                JsonObject it = obj("itemId", id.getAsLong());
                it.addProperty("itemName", s(item(id.getAsLong()), "itemConfigName"));
                it.addProperty("itemDefaultPicture", url("files/item-" + id.getAsLong() + ".png"));
                it.addProperty("orderIndex", own.size() + 1);
                it.addProperty("stadiumId", l(v, "stadiumId"));
                own.add(it);
            }
            o.add("ownItems", own);
            boolean often = false;
            if (user != null) for (JsonObject ord : orders)
                if (l(ord, "userId") == l(user, "userId") && l(ord, "stadiumId") == l(v, "stadiumId") && paid(ord)) often = true;
            o.addProperty("oftenGo", often ? "1" : "0");
            list.add(o);
        }
        if (larg(r, "sort", "orderType") == 2)
            list.sort(Comparator.comparingLong(o -> s(o, "minPrice").isEmpty() ? Long.MAX_VALUE : l(o, "minPrice")));
        else list.sort(Comparator.comparingDouble(o -> d(o, "distance")));
        return page(list, larg(r, "pageNo", "pageNum", "pageIndex"), larg(r, "pageSize"));
    }

    private Object venueMap(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : objs(seed.getAsJsonArray("venues"))) {
            if (larg(r, "cityId") > 0 && l(v, "cityId") != larg(r, "cityId")) continue;
            JsonObject o = copy(v, "stadiumId", "stadiumName", "addrDetail", "stadiumJoinStatus");
            o.addProperty("cityName", s(find("cities", "cityId", l(v, "cityId")), "cityName"));
            o.addProperty("countyName", s(find("counties", "countyId", l(v, "countyId")), "countyName"));
            o.addProperty("distance", distanceTo(r, v));
            o.addProperty("imgUrl", url(v.getAsJsonArray("pictures").get(0).getAsString()));
            o.addProperty("latitude", String.valueOf(d(v, "latitude")));
            o.addProperty("longitude", String.valueOf(d(v, "longitude")));
            JsonArray ids = new JsonArray();
            StringBuilder joined = new StringBuilder();
            for (JsonElement id : v.getAsJsonArray("items")) {
                if (id.getAsLong() == 99) continue;
                ids.add(id.getAsString());
                joined.append(joined.length() == 0 ? "" : ",").append(id.getAsString());
            }
            o.add("itemConfigIdList", ids);
            o.addProperty("itemConfigIds", joined.toString());
            list.add(o);
        }
        list.sort(Comparator.comparingDouble(o -> d(o, "distance")));
        return list;
    }

    private Object venueDetail(JsonObject v) {
        JsonObject o = copy(v, "stadiumId", "stadiumName", "addrDetail", "busInfo", "businessTime", "canRefundStatus",
                "refundDay", "connectionPeople", "connectionPhone", "metroInfo", "stadiumJoinStatus");
        o.addProperty("indexShowStatus", "1");
        o.addProperty("provinceName", s(find("provinces", "provinceId", l(find("cities", "cityId", l(v, "cityId")), "provinceId")), "provinceName"));
        o.addProperty("cityName", s(find("cities", "cityId", l(v, "cityId")), "cityName"));
        o.addProperty("countyName", s(find("counties", "countyId", l(v, "countyId")), "countyName"));
        o.addProperty("latitude", String.valueOf(d(v, "latitude")));
        o.addProperty("longitude", String.valueOf(d(v, "longitude")));
        long min = minPrice(v, 0);
        o.addProperty("minPrice", min < 0 ? "" : String.valueOf(min));
        JsonArray names = new JsonArray(), pictures = new JsonArray(), types = new JsonArray(), services = new JsonArray();
        for (JsonElement id : v.getAsJsonArray("items")) {
            JsonObject it = obj("itemId", id.getAsLong());
            it.addProperty("itemName", s(item(id.getAsLong()), "itemConfigName"));
            it.addProperty("itemDefaultPicture", url("files/item-" + id.getAsLong() + ".png"));
            it.addProperty("orderIndex", names.size() + 1);
            it.addProperty("stadiumId", l(v, "stadiumId"));
            names.add(it);
        }
        for (JsonElement p : v.getAsJsonArray("pictures")) {
            JsonObject pic = obj("pictureUrl", url(p.getAsString()));
            pic.addProperty("mainPicture", pictures.size() == 0 ? "1" : "0");
            pictures.add(pic);
        }
        for (String t : new String[]{"1", "2"}) if (!places(v, 0, t).isEmpty()) {
            JsonObject pt = obj("placeType", t);
            pt.addProperty("placeTypeName", t.equals("1") ? "全场" : "半场");
            types.add(pt);
        }
        for (JsonElement id : v.getAsJsonArray("services")) {
            JsonObject sv = copy(find("services", "serviceConfigId", id.getAsLong()), "serviceConfigId", "serviceConfigName");
            sv.addProperty("imgUrl", url("files/service-" + id.getAsLong() + ".png"));
            sv.addProperty("stadiumId", l(v, "stadiumId"));
            services.add(sv);
        }
        o.add("itemNames", names);
        o.add("pictures", pictures);
        o.add("placeTypeList", types);
        o.add("serviceNames", services);
        return o;
    }

    private long templateId(JsonObject v, String type, int slot) {
        return l(v, "stadiumId") * 100 + (type.equals("2") ? 50 : 0) + slot + 1;
    }

    private Object timeTemplates(Req r) {
        JsonObject v = venue(larg(r, "stadiumId"));
        String type = arg(r, "templateType");
        List<JsonObject> list = new ArrayList<>();
        if (places(v, larg(r, "itemId"), type).isEmpty()) return list;
        JsonArray slots = v.getAsJsonArray("slots");
        for (int i = 0; i < slots.size(); i++) {
            String[] se = slots.get(i).getAsString().split("-");
            JsonObject t = obj("templateId", templateId(v, type, i));
            t.addProperty("startTime", se[0]);
            t.addProperty("endTime", se[1]);
            t.addProperty("templateType", type);
            t.addProperty("timeOrderIndex", i + 1);
            list.add(t);
        }
        return list;
    }

    private Object placeList(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : places(venue(larg(r, "stadiumId")), larg(r, "itemId"), arg(r, "placeType"))) {
            JsonObject o = copy(p, "placeId", "placeName", "placeType");
            o.addProperty("itemConfigId", l(p, "itemId"));
            o.addProperty("stadiumId", larg(r, "stadiumId"));
            o.addProperty("weekDay", larg(r, "weekDay"));
            list.add(o);
        }
        return list;
    }

    private static String planDate(Req r) {
        String date = arg(r, "planDate");
        if (!date.matches("\\d{4}-\\d{2}-\\d{2}")) throw new Fail(BAD, "日期格式错误");
        return date;
    }

    /** The seat plan of one place and time slot on one date; made once, then kept under its planDetailId. */
    private JsonObject seatPlan(JsonObject v, JsonObject p, int slot, String date) {
        String key = date + "|" + l(p, "placeId") + "|" + slot;
        if (planIds.containsKey(key)) return plans.get(planIds.get(key));
        String[] se = v.getAsJsonArray("slots").get(slot).getAsString().split("-");
        JsonObject plan = copy(p, "placeId", "placeName", "placeType", "price");
        plan.addProperty("planDetailId", nextPlanId);
        plan.addProperty("planType", "1");
        plan.addProperty("stadiumId", l(v, "stadiumId"));
        plan.addProperty("itemConfigId", l(p, "itemId"));
        plan.addProperty("templateId", templateId(v, s(p, "placeType"), slot));
        plan.addProperty("planDate", date);
        plan.addProperty("startTime", date + " " + se[0] + ":00");
        plan.addProperty("endTime", date + " " + se[1] + ":00");
        planIds.put(key, nextPlanId);
        plans.put(nextPlanId++, plan);
        return plan;
    }

    private JsonObject ticketPlan(JsonObject v, int index, String date) {
        String key = date + "|T" + l(v, "stadiumId") + "|" + index;
        if (planIds.containsKey(key)) return plans.get(planIds.get(key));
        JsonObject t = v.getAsJsonArray("tickets").get(index).getAsJsonObject();
        JsonObject plan = copy(t, "ticketName", "price", "maxCount");
        plan.addProperty("planDetailId", nextPlanId);
        plan.addProperty("planType", "2");
        plan.addProperty("placeType", "1");
        plan.addProperty("placeName", s(t, "ticketName"));
        plan.addProperty("stadiumId", l(v, "stadiumId"));
        plan.addProperty("planDate", date);
        plan.addProperty("startTime", date + " " + s(t, "startTime") + ":00");
        plan.addProperty("endTime", date + " " + s(t, "endTime") + ":00");
        planIds.put(key, nextPlanId);
        plans.put(nextPlanId++, plan);
        return plan;
    }

    /** Seats or tickets of this plan held by orders that are unpaid, to use or done. */
    private long sold(JsonObject plan) {
        long n = 0;
        for (JsonObject o : orders) if (s(o, "orderStatus").matches("[123]"))
            for (JsonObject d : objs(o.getAsJsonArray("detailList")))
                if (l(d, "planDetailId") == l(plan, "planDetailId")) n += s(d, "planType").equals("2") ? l(d, "ticketCount") : 1;
        return n;
    }

    private Object planList(Req r) {
        JsonObject v = venue(larg(r, "stadiumId"));
        String date = planDate(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : places(v, larg(r, "itemId"), arg(r, "placeType")))
            for (int i = 0; i < v.getAsJsonArray("slots").size(); i++) {
                JsonObject plan = seatPlan(v, p, i, date);
                JsonObject o = copy(plan, "endTime", "itemConfigId", "placeId", "placeType", "planDate", "planDetailId",
                        "stadiumId", "startTime", "templateId", "placeName");
                o.addProperty("basicsPrice", l(plan, "price"));
                o.addProperty("sellPrice", l(plan, "price"));
                long bind = 0;   // slots listed in the place's "bind" are booked together
                if (p.has("bind")) for (JsonElement b : p.getAsJsonArray("bind")) if (b.getAsInt() == i) bind = l(p, "placeId");
                o.addProperty("bingdingId", bind);
                o.addProperty("saleStatus", sold(plan) > 0 ? "3" : "2");   // "2" free, "3" booked
                list.add(o);
            }
        return list;
    }

    private Object ticketList(Req r) {
        JsonObject v = venue(larg(r, "stadiumId"));
        String date = planDate(r);
        List<JsonObject> list = new ArrayList<>();
        for (int i = 0; i < objs(v.getAsJsonArray("tickets")).size(); i++) {
            JsonObject plan = ticketPlan(v, i, date);
            JsonObject o = copy(plan, "endTime", "maxCount", "planDate", "planDetailId", "stadiumId", "startTime", "ticketName");
            o.addProperty("basicsPrice", l(plan, "price"));
            o.addProperty("sellPrice", l(plan, "price"));
            o.addProperty("saleCount", sold(plan));
            o.addProperty("putawayStatus", "1");
            list.add(o);
        }
        return list;
    }

    // ---------------------------------------------------------------- orders

    private JsonObject newOrder(JsonObject user, String type) {
        JsonObject o = obj("orderId", nextOrderId);
        o.addProperty("orderCode", "BR" + nextOrderId++);
        o.addProperty("userId", l(user, "userId"));
        o.addProperty("ordertype", type);   // "1" venue, "2" competition
        o.addProperty("orderStatus", "1");
        o.addProperty("createTime", now());
        for (String k : new String[]{"payTime", "verificationCode", "verificationTime", "applyRefundTime"}) o.addProperty(k, "");
        o.add("detailList", new JsonArray());
        orders.add(o);
        return o;
    }

    /** Makes an unpaid venue order from [{planDetailId, ticketCount}], checking that the seats and tickets are free. */
    private JsonObject newVenueOrder(JsonObject user, long stadiumId, JsonArray details) {
        if (details == null || details.size() == 0) throw new Fail(BAD, "请选择场次或门票");
        JsonArray lines = new JsonArray();
        long total = 0;
        for (JsonObject d : objs(details)) {
            JsonObject plan = plans.get(l(d, "planDetailId"));
            if (plan == null || stadiumId > 0 && l(plan, "stadiumId") != stadiumId) throw new Fail(BAD, "场次不存在，请刷新后重试");
            stadiumId = l(plan, "stadiumId");
            boolean ticket = s(plan, "planType").equals("2");
            long count = ticket ? l(d, "ticketCount") : 1;
            if (count < 1) throw new Fail(BAD, "请选择门票数量");
            if (ticket ? sold(plan) + count > l(plan, "maxCount") : sold(plan) > 0)
                throw new Fail(BAD, ticket ? "门票余量不足" : "该场次已被预订");
            JsonObject line = copy(plan, "planDetailId", "placeName", "placeType", "planType", "startTime", "endTime");
            line.addProperty("orderDetailId", l(plan, "planDetailId") * 1000 + nextOrderId % 1000);
            line.addProperty("sellPrice", l(plan, "price") * count);
            line.addProperty("ticketCount", ticket ? count : 0);
            line.addProperty("canRefundStatus", s(venue(stadiumId), "canRefundStatus"));
            line.addProperty("verificationTime", "");
            lines.add(line);
            total += l(plan, "price") * count;
        }
        JsonObject v = venue(stadiumId);
        JsonObject o = newOrder(user, "1");
        o.addProperty("stadiumId", stadiumId);
        o.addProperty("stadiumName", s(v, "stadiumName"));
        o.addProperty("stadiumPicture", v.getAsJsonArray("pictures").get(0).getAsString());
        o.addProperty("totalPrices", total);
        o.addProperty("discountsPrices", 0);
        o.addProperty("payPrices", total);
        o.add("detailList", lines);
        setStatus(o, "1");
        return o;
    }

    private void setStatus(JsonObject o, String status) {
        o.addProperty("orderStatus", status);
        for (JsonObject d : objs(o.getAsJsonArray("detailList"))) {
            d.addProperty("detailStatus", status);
            d.addProperty("status", status);
        }
    }

    private void pay(JsonObject o, String time) {
        setStatus(o, "2");
        o.addProperty("payTime", time);
        o.addProperty("verificationCode", String.format("%08d", l(o, "orderId") * 7919 % 100000000));
    }

    private static boolean paid(JsonObject o) { return s(o, "orderStatus").matches("[23]"); }

    private JsonObject findOrder(String code) {
        for (JsonObject o : orders) if (s(o, "orderCode").equals(code) && !o.has("deleted")) return o;
        return null;
    }

    private JsonObject ownOrder(JsonObject user, String code) {
        JsonObject o = findOrder(code);
        if (o == null || l(o, "userId") != l(user, "userId")) throw new Fail(NONE, "订单不存在");
        return o;
    }

    private JsonObject orderView(JsonObject o) {
        JsonObject v = o.deepCopy();
        v.remove("sportsmen");
        v.addProperty("stadiumPicture", url(s(o, "stadiumPicture")));
        if (s(o, "ordertype").equals("2")) {
            JsonObject a = activity(l(o, "activityId"));
            v.addProperty("activityStatus", s(a, "activityStatus"));
            for (String k : new String[]{"startDate", "endDate", "startSignDate", "endSignDate"}) v.addProperty(k, when(s(a, k)));
            v.addProperty("competitionPicture", url(s(a, "competitionPicture")));
        }
        return v;
    }

    /** The envelope of Order: the app starts its WeChat or Alipay SDK with payReq or alipay.payData. */
    private JsonObject payAnswer(JsonObject o, String payType) {
        JsonObject a = copy(o, "orderCode", "orderStatus", "stadiumId", "userId");
        a.addProperty("orderPay", payType);
        JsonArray details = new JsonArray();
        for (JsonObject d : objs(o.getAsJsonArray("detailList"))) details.add(copy(d, "placeType", "planDetailId", "planType", "ticketCount"));
        a.add("orderDetail", details);
        // The payReq fields are fixed placeholders with no real merchant id or signature, unlike
        // the signed WeChat Pay prepay order that a real back end returns. The WeChat SDK
        // therefore cannot complete a payment with them, and an order here becomes paid only
        // through payOrder.
        JsonObject req = obj("appid", "back-end-stand-in");
        req.addProperty("partnerid", "stand-in");
        req.addProperty("prepayid", s(o, "orderCode"));
        req.addProperty("packageValue", "Sign=WXPay");
        req.addProperty("nonceStr", Long.toHexString(random.nextLong()));
        req.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        req.addProperty("sign", "stand-in");
        a.add("payReq", req);
        // payData holds only the order code and amount, with no signature, unlike the signed order
        // string that a real back end hands to the Alipay SDK.
        JsonObject ali = obj("payData", "out_trade_no=" + s(o, "orderCode") + "&total_amount=" + l(o, "payPrices") / 100.0);
        ali.addProperty("payStatus", "0");
        ali.addProperty("payMessage", "待支付");
        a.add("alipay", ali);
        return a;
    }

    private Object cacheOrder(Req r) {
        JsonObject o = newVenueOrder(user(r), larg(r, "stadiumId"), r.json.getAsJsonArray("orderDetail"));
        String key = Long.toHexString(random.nextLong());
        cacheKeys.put(key, s(o, "orderCode"));
        return key;
    }

    private Object createOrder(Req r) {
        JsonObject user = user(r);
        JsonObject old = findOrder(arg(r, "oldOrderCode"));
        if (old != null && l(old, "userId") == l(user, "userId") && s(old, "orderStatus").equals("1")) orders.remove(old);
        return payAnswer(newVenueOrder(user, larg(r, "stadiumId"), r.json.getAsJsonArray("orderDetail")), arg(r, "payType"));
    }

    private Object goToPay(Req r) {
        JsonObject user = user(r);
        for (JsonObject o : orders)
            if (l(o, "orderId") == larg(r, "orderId") && l(o, "userId") == l(user, "userId") && !o.has("deleted")) {
                if (!s(o, "orderStatus").equals("1")) throw new Fail(BAD, "订单已支付或已取消");
                return payAnswer(o, arg(r, "payType"));
            }
        throw new Fail(NONE, "订单不存在");
    }

    private Object orderList(Req r) {
        JsonObject user = user(r);
        String status = arg(r, "orderStatus");   // "1" all, "2" to use, "3" done, "5" cancelled
        List<JsonObject> list = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject o = orders.get(i);
            if (l(o, "userId") != l(user, "userId") || o.has("deleted") || s(o, "orderStatus").equals("1")) continue;
            if (status.equals("1") || s(o, "orderStatus").equals(status)) list.add(orderView(o));
        }
        return page(list, larg(r, "pageNum", "pageNo"), larg(r, "pageSize"));
    }

    private Object orderCount(Req r) {
        long n = 0;
        for (JsonObject o : orders)
            if (l(o, "userId") == l(user(r), "userId") && !o.has("deleted") && s(o, "orderStatus").equals("2")) n++;
        return n;
    }

    private JsonObject newRefund(JsonObject o, String time) {
        JsonObject r = copy(o, "orderCode", "userId", "createTime", "stadiumId", "stadiumName", "stadiumPicture", "detailList");
        r.addProperty("refundCode", "RF" + l(o, "orderId"));
        r.addProperty("refundPrice", l(o, "payPrices"));
        r.addProperty("refundStatus", "1");   // "1" applied, "2" refunded
        r.addProperty("applyRefundTime", time);
        r.addProperty("refundTime", "");
        refunds.add(r);
        setStatus(o, "5");
        o.addProperty("applyRefundTime", time);
        return r;
    }

    /** Answers OrderRefund.refundStatus as the app reads it: 1 venue refuses, 2 not to use, 3 already, 4 too late, 5 done. */
    private Object refund(Req r) {
        JsonObject o = ownOrder(user(r), arg(r, "orderCode"));
        JsonObject a = obj("orderCode", s(o, "orderCode"));
        String status = "5", soon = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 7200000));
        boolean asked = false;
        for (JsonObject f : refunds) if (s(f, "orderCode").equals(s(o, "orderCode"))) asked = true;
        if (asked) status = "3";
        else if (!s(o, "ordertype").equals("1") || !s(venue(l(o, "stadiumId")), "canRefundStatus").equals("1")) status = "1";
        else if (!s(o, "orderStatus").equals("2")) status = "2";
        else for (JsonObject d : objs(o.getAsJsonArray("detailList"))) if (s(d, "startTime").compareTo(soon) < 0) status = "4";
        if (status.equals("5")) a.addProperty("refundCode", s(newRefund(o, now()), "refundCode"));
        a.addProperty("refundStatus", status);
        return a;
    }

    private Object refundList(Req r) {
        JsonObject user = user(r);
        List<JsonObject> list = new ArrayList<>();
        for (int i = refunds.size() - 1; i >= 0; i--)
            if (l(refunds.get(i), "userId") == l(user, "userId")) list.add(refundView(refunds.get(i)));
        return page(list, larg(r, "pageNum", "pageNo"), larg(r, "pageSize"));
    }

    private JsonObject refundView(JsonObject f) {
        JsonObject v = f.deepCopy();
        v.addProperty("stadiumPicture", url(s(f, "stadiumPicture")));
        return v;
    }

    private Object refundDetail(Req r) {
        JsonObject user = user(r);
        String code = arg(r, "refundCode");   // the refund list opens the detail with the order code
        for (JsonObject f : refunds)
            if (l(f, "userId") == l(user, "userId") && (s(f, "refundCode").equals(code) || s(f, "orderCode").equals(code))) return refundView(f);
        throw new Fail(NONE, "退款记录不存在");
    }

    /** SimpleResp: code 1 deleted; code 0 with msg when the app would not offer delete for this order. */
    private Object deleteOrder(Req r) {
        JsonObject o = ownOrder(user(r), arg(r, "orderCode"));
        boolean can = s(o, "orderStatus").matches("[35]")
                || s(o, "ordertype").equals("2") && s(activity(l(o, "activityId")), "activityStatus").equals("5");
        if (can) o.addProperty("deleted", true);
        JsonObject a = obj("code", can ? 1 : 0);
        a.addProperty("msg", can ? "删除成功" : "该订单不能删除");
        return a;
    }

    // ---------------------------------------------------------------- competitions

    private JsonObject activity(long id) {
        JsonObject a = find("competitions", "activityId", id);
        if (a == null) throw new Fail(NONE, "赛事不存在");
        return a;
    }

    /** {activity, group, item} of a group item, or null. */
    private JsonObject[] findItem(long groupItemId) {
        for (JsonObject a : objs(seed.getAsJsonArray("competitions")))
            for (JsonObject g : objs(a.getAsJsonArray("groups")))
                for (JsonObject i : objs(g.getAsJsonArray("items")))
                    if (l(i, "groupItemId") == groupItemId) return new JsonObject[]{a, g, i};
        return null;
    }

    private List<JsonObject> signups(long groupItemId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : orders) if (l(o, "groupItemId") == groupItemId && paid(o)) list.add(o);
        return list;
    }

    private JsonObject activityBase(JsonObject a) {
        JsonObject o = copy(a, "activityId", "activityName", "activityStatus", "addrDetail", "cityId", "organId", "provinceId");
        JsonObject city = find("cities", "cityId", l(a, "cityId"));
        o.addProperty("cityName", s(city, "cityName"));
        o.addProperty("provinceName", s(find("provinces", "provinceId", l(a, "provinceId")), "provinceName"));
        o.addProperty("countyName", s(find("counties", "countyId", l(a, "countyId")), "countyName"));
        o.addProperty("competitionPicture", url(s(a, "competitionPicture")));
        for (String k : new String[]{"startDate", "endDate", "startSignDate", "endSignDate"}) o.addProperty(k, when(s(a, k)));
        return o;
    }

    private JsonArray activityItems(JsonObject a) {
        JsonArray list = new JsonArray();
        for (JsonElement id : a.getAsJsonArray("items")) {
            JsonObject o = copy(a, "activityId", "competitionId");
            o.addProperty("activityItemId", l(a, "activityId") * 100 + list.size() + 1);
            o.addProperty("itemConfigId", id.getAsLong());
            o.addProperty("itemConfigName", s(item(id.getAsLong()), "itemConfigName"));
            list.add(o);
        }
        return list;
    }

    private Object activityList(Req r) {
        long province = larg(r, "provinceId"), city = larg(r, "cityId"), item = larg(r, "itemConfigId", "activityType");
        String status = arg(r, "activityStatus", "status"), name = arg(r, "activityName", "merchantName");
        String date = arg(r, "date", "startDate", "yearMonth");
        JsonObject user = optUser(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : objs(seed.getAsJsonArray("competitions"))) {
            if (province > 0 && l(a, "provinceId") != province || city > 0 && l(a, "cityId") != city
                    || !status.isEmpty() && !s(a, "activityStatus").equals(status) || !s(a, "activityName").contains(name)
                    || !when(s(a, "startDate")).startsWith(date)) continue;
            boolean hasItem = item <= 0;
            for (JsonElement id : a.getAsJsonArray("items")) hasItem |= id.getAsLong() == item;
            if (!hasItem) continue;
            JsonObject o = activityBase(a);
            long first = a.getAsJsonArray("items").get(0).getAsLong();
            o.addProperty("itemConfigId", first);
            o.addProperty("itemConfigName", s(item(first), "itemConfigName"));
            o.add("itemListVOS", activityItems(a));
            boolean signed = false;
            if (user != null) for (JsonObject ord : orders)
                if (l(ord, "activityId") == l(a, "activityId") && l(ord, "userId") == l(user, "userId") && paid(ord)) signed = true;
            o.addProperty("signStatus", signed ? "1" : "0");
            list.add(o);
        }
        return page(list, larg(r, "pageNo", "pageNum", "pageIndex"), larg(r, "pageSize"));
    }

    private JsonObject groupItemView(JsonObject a, JsonObject g, JsonObject i, boolean withResults) {
        JsonObject o = copy(i, "groupItemId", "groupItemName", "groupType", "itemConfigId", "maxCount", "price", "teamMaxCount", "teamMinCount");
        o.addProperty("activityId", l(a, "activityId"));
        o.addProperty("competitionId", l(a, "competitionId"));
        o.addProperty("groupId", l(g, "groupId"));
        List<JsonObject> signed = signups(l(i, "groupItemId"));
        o.addProperty("fullStatus", l(i, "maxCount") > 0 && signed.size() >= l(i, "maxCount") ? "1" : "0");
        o.addProperty("limitMaxCount", l(i, "maxCount") > 0 ? "1" : "0");
        JsonArray names = new JsonArray();
        for (JsonObject ord : signed) names.add(obj("sportsmanName", s(ord, "teamName").isEmpty() ? s(ord, "sportsmanName") : s(ord, "teamName")));
        o.add("itemSportsmanVOS", names);
        if (withResults) o.add("itemResultVOS", i.has("results") ? i.get("results") : new JsonArray());
        return o;
    }

    private JsonArray groupViews(JsonObject a, boolean withResults) {
        JsonArray list = new JsonArray();
        for (JsonObject g : objs(a.getAsJsonArray("groups"))) {
            JsonObject o = copy(g, "groupId", "groupName");
            o.addProperty("activityId", l(a, "activityId"));
            o.addProperty("competitionId", l(a, "competitionId"));
            JsonArray items = new JsonArray();
            for (JsonObject i : objs(g.getAsJsonArray("items"))) items.add(groupItemView(a, g, i, withResults));
            o.add("activityGroupItemVOS", items);
            list.add(o);
        }
        return list;
    }

    private Object activityInfo(JsonObject a) {
        JsonObject o = activityBase(a);
        o.addProperty("activityRules", s(a, "activityRules").replace("src=\"files/", "src=\"" + baseUrl() + "files/"));
        o.addProperty("activitySignNotice", s(a, "activitySignNotice").replace("src=\"files/", "src=\"" + baseUrl() + "files/"));
        o.addProperty("regionId", l(a, "countyId"));
        o.add("activityItemVOS", activityItems(a));
        o.add("activityGroupVOS", groupViews(a, true));
        return o;
    }

    private Object groups(JsonObject a) { return groupViews(a, false); }

    private Object groupItems(long groupId) {
        for (JsonObject a : objs(seed.getAsJsonArray("competitions")))
            for (JsonObject g : objs(a.getAsJsonArray("groups")))
                if (l(g, "groupId") == groupId) {
                    List<JsonObject> list = new ArrayList<>();
                    for (JsonObject i : objs(g.getAsJsonArray("items"))) list.add(groupItemView(a, g, i, false));
                    return list;
                }
        throw new Fail(NONE, "组别不存在");
    }

    private Object results(long groupItemId) {
        JsonObject[] f = findItem(groupItemId);
        if (f == null) throw new Fail(NONE, "项目不存在");
        return f[2].has("results") ? f[2].get("results") : new JsonArray();
    }

    private Object shareInfo(Req r) {
        JsonObject a = activity(larg(r, "activityId"));
        JsonObject o = copy(a, "activityId", "activityName");
        o.addProperty("shareContent", s(a, "activityName") + "火热报名中，比赛时间" + when(s(a, "startDate")));
        o.addProperty("shareUrl", s(seed, "shareUrl") + l(a, "activityId"));
        o.addProperty("shareImgUrl", url(s(a, "competitionPicture")));
        return o;
    }

    private Object fieldConfig(JsonObject a) {
        JsonObject o = a.getAsJsonObject("fields").deepCopy();
        o.addProperty("competitionId", l(a, "competitionId"));
        return o;
    }

    private static JsonObject signFail(String msg) {
        JsonObject o = obj("orderId", 0);
        o.addProperty("orderStatus", "0");
        o.addProperty("ordernMsg", msg);
        return o;
    }

    /** Checks the sign-up form against the item and the activity's field config; makes an unpaid order. */
    private Object sign(Req r) {
        JsonObject user = user(r), b = r.json;
        JsonObject[] f = findItem(l(b, "groupItemId"));
        if (f == null || l(f[0], "activityId") != l(b, "activityId")) return signFail("报名项目不存在");
        JsonObject a = f[0], item = f[2], cfg = a.getAsJsonObject("fields");
        if (!s(a, "activityStatus").equals("2")) return signFail("当前不在报名时间内");
        if (l(item, "maxCount") > 0 && signups(l(item, "groupItemId")).size() >= l(item, "maxCount")) return signFail("报名名额已满");
        List<JsonObject> men = objs(b.getAsJsonArray("sportsmanInfos"));
        if (s(item, "groupType").equals("2")) {
            if (arg(r, "teamName").isEmpty()) return signFail("请填写队伍名称");
            if (arg(r, "leaderName").isEmpty()) return signFail("请填写领队姓名");
            if (!arg(r, "leaderPhone").isEmpty() && !arg(r, "leaderPhone").matches(PHONE)) return signFail("领队手机号格式不正确");
            if (men.size() < l(item, "teamMinCount") || men.size() > l(item, "teamMaxCount"))
                return signFail("参赛人数须为" + l(item, "teamMinCount") + "-" + l(item, "teamMaxCount") + "人");
        } else if (men.size() != 1) return signFail("请填写参赛人员信息");
        String[][] rules = {{"sportsmanName", "姓名"}, {"sportsmanIdcard", "身份证号码"}, {"phoneNum", "手机号"}, {"bloodType", "血型"},
                {"address", "详细地址"}, {"clothSize", "参赛服尺寸"}, {"contactsName", "紧急联系人"}, {"contactsPhone", "紧急联系人电话"}};
        for (int n = 0; n < men.size(); n++) {
            JsonObject m = men.get(n);
            String who = men.size() > 1 ? "第" + (n + 1) + "位运动员的" : "";
            for (String[] rule : rules)
                if (s(cfg, rule[0]).equals("1") && s(m, rule[0]).trim().isEmpty()) return signFail("请填写" + who + rule[1]);
            if (!s(m, "sportsmanIdcard").isEmpty() && !s(m, "sportsmanIdcard").matches(IDCARD)) return signFail(who + "身份证号码格式不正确");
            if (!s(m, "phoneNum").isEmpty() && !s(m, "phoneNum").matches(PHONE)) return signFail(who + "手机号格式不正确");
            if (s(cfg, "belongRegion").equals("1") && (l(m, "provinceId") == 0 || l(m, "cityId") == 0 || l(m, "countryId") == 0))
                return signFail("请选择" + who + "所在地区");
            if (s(cfg, "idcard").equals("1") && (s(m, "idcardFront").isEmpty() || s(m, "idcardBack").isEmpty()))
                return signFail("请上传" + who + "身份证正反面照片");
            for (JsonObject ord : signups(l(item, "groupItemId")))
                for (JsonObject other : objs(ord.getAsJsonArray("sportsmen")))
                    if (!s(m, "sportsmanIdcard").isEmpty() && s(other, "sportsmanIdcard").equalsIgnoreCase(s(m, "sportsmanIdcard")))
                        return signFail(s(m, "sportsmanName") + "已报名该项目");
        }
        JsonObject o = newSignOrder(user, f, b);
        JsonObject info = activityBase(a);
        for (String k : new String[]{"activityId", "activityStatus", "cityId", "organId", "provinceId"}) info.remove(k);
        info.addProperty("groupName", s(f[1], "groupName"));
        info.addProperty("groupItemName", s(item, "groupItemName"));
        info.addProperty("price", l(item, "price"));
        JsonObject vo = obj("orderId", l(o, "orderId"));
        vo.addProperty("orderStatus", "1");
        vo.addProperty("ordernMsg", "报名信息已提交，请完成支付");
        vo.add("signInfoVO", info);
        return vo;
    }

    private JsonObject newSignOrder(JsonObject user, JsonObject[] f, JsonObject apply) {
        JsonObject a = f[0], item = f[2];
        JsonObject o = newOrder(user, "2");
        o.addProperty("activityId", String.valueOf(l(a, "activityId")));
        o.addProperty("activityName", s(a, "activityName"));
        o.addProperty("addrDetail", s(a, "addrDetail"));
        o.addProperty("cityName", s(find("cities", "cityId", l(a, "cityId")), "cityName"));
        o.addProperty("provinceName", s(find("provinces", "provinceId", l(a, "provinceId")), "provinceName"));
        o.addProperty("groupName", s(f[1], "groupName"));
        o.addProperty("groupItemId", l(item, "groupItemId"));
        o.addProperty("groupItemName", s(item, "groupItemName"));
        o.addProperty("groupType", s(item, "groupType"));
        o.addProperty("itemConfigId", l(item, "itemConfigId"));
        o.addProperty("teamName", s(apply, "teamName"));
        o.addProperty("leaderName", s(apply, "leaderName"));
        StringBuilder names = new StringBuilder();
        JsonArray men = new JsonArray();
        for (JsonObject m : objs(apply.getAsJsonArray("sportsmanInfos"))) {
            names.append(names.length() == 0 ? "" : "、").append(s(m, "sportsmanName"));
            men.add(m);
        }
        o.addProperty("sportsmanName", names.toString());
        o.add("sportsmen", men);
        o.addProperty("totalPrices", l(item, "price"));
        o.addProperty("discountsPrices", 0);
        o.addProperty("payPrices", l(item, "price"));
        return o;
    }

    // ---------------------------------------------------------------- saved athletes

    private JsonObject athlete(JsonObject user, long id) {
        for (JsonObject a : athletes) if (l(a, "sportsmanId") == id && l(a, "userId") == l(user, "userId")) return a;
        throw new Fail(NONE, "运动员不存在");
    }

    private JsonObject athleteView(JsonObject a) {
        JsonObject v = a.deepCopy();
        v.remove("userId");
        v.addProperty("idcardFront", url(s(a, "idcardFront")));
        v.addProperty("idcardBack", url(s(a, "idcardBack")));
        return v;
    }

    private Object athleteList(Req r) {
        JsonObject user = user(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : athletes) if (l(a, "userId") == l(user, "userId")) list.add(athleteView(a));
        return page(list, larg(r, "pageNo"), larg(r, "pageSize"));
    }

    private Object defaultAthlete(Req r) {
        JsonObject user = user(r);
        for (JsonObject a : athletes) if (l(a, "userId") == l(user, "userId") && s(a, "isDefault").equals("1")) return athleteView(a);
        return null;   // no default athlete: an empty answer
    }

    private Object saveAthlete(Req r) {
        JsonObject user = user(r), b = r.json;
        if (s(b, "sportsmanName").trim().isEmpty()) throw new Fail(BAD, "请填写姓名");
        if (!s(b, "sportsmanIdcard").isEmpty() && !s(b, "sportsmanIdcard").matches(IDCARD)) throw new Fail(BAD, "身份证号码格式不正确");
        if (!s(b, "phoneNum").isEmpty() && !s(b, "phoneNum").matches(PHONE)) throw new Fail(BAD, "手机号格式不正确");
        if (!s(b, "contactsPhone").isEmpty() && !s(b, "contactsPhone").matches(PHONE)) throw new Fail(BAD, "紧急联系人电话格式不正确");
        JsonObject a;
        if (l(b, "sportsmanId") > 0) a = athlete(user, l(b, "sportsmanId"));
        else {
            a = obj("sportsmanId", nextAthleteId++);
            a.addProperty("userId", l(user, "userId"));
            a.addProperty("isDefault", "0");
            athletes.add(a);
        }
        for (Map.Entry<String, JsonElement> e : b.entrySet())
            if (e.getValue().isJsonPrimitive() && !e.getKey().matches("sportsmanId|userId|isSelect|isDefault|default")) a.add(e.getKey(), e.getValue());
        String def = s(b, "isDefault").isEmpty() ? s(b, "default") : s(b, "isDefault");
        if (def.equals("1")) for (JsonObject other : athletes)
            if (l(other, "userId") == l(user, "userId")) other.addProperty("isDefault", "0");
        if (!def.isEmpty()) a.addProperty("isDefault", def.equals("1") ? "1" : "0");
        // The region names the lists and forms show come from the region ids.
        a.addProperty("provinceName", s(find("provinces", "provinceId", l(a, "provinceId")), "provinceName"));
        a.addProperty("cityName", s(find("cities", "cityId", l(a, "cityId")), "cityName"));
        a.addProperty("countryName", s(find("counties", "countyId", l(a, "countryId")), "countyName"));
        for (JsonObject other : athletes) other.addProperty("default", s(other, "isDefault"));
        return "1";
    }

    // ---------------------------------------------------------------- small helpers

    private JsonObject find(String table, String key, long id) {
        for (JsonObject o : objs(seed.getAsJsonArray(table))) if (l(o, key) == id) return o;
        return null;
    }

    /** Seed image paths are served here; absolute URLs stay as they are. */
    private String url(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : baseUrl() + path;
    }

    private static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        if (a != null) for (JsonElement e : a) if (e.isJsonObject()) list.add(e.getAsJsonObject());
        return list;
    }

    private static List<JsonObject> page(List<JsonObject> list, long pageNo, long pageSize) {
        int size = pageSize < 1 ? 15 : (int) pageSize, from = (int) Math.max(pageNo - 1, 0) * size;
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(from + size, list.size()));
    }

    private static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof Number) o.addProperty(key, (Number) value); else o.addProperty(key, String.valueOf(value));
        return o;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        if (from != null) for (String k : keys) if (from.has(k) && !from.get(k).isJsonNull()) o.add(k, from.get(k).deepCopy());
        return o;
    }

    static String s(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return "";
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long l(JsonObject o, String k) { return (long) num(s(o, k)); }

    static double d(JsonObject o, String k) { return num(s(o, k)); }

    static double num(String v) {
        try { return Double.parseDouble(v.trim()); } catch (NumberFormatException e) { return 0; }
    }

    /** The first non-empty value among these names, from the query string, then the JSON body. */
    static String arg(Req r, String... keys) {
        for (String k : keys) if (r.q.containsKey(k) && !r.q.get(k).isEmpty() && !r.q.get(k).equals("null")) return r.q.get(k);
        for (String k : keys) if (!s(r.json, k).isEmpty()) return s(r.json, k);
        return "";
    }

    static long larg(Req r, String... keys) { return (long) num(arg(r, keys)); }

    static double darg(Req r, String... keys) { return num(arg(r, keys)); }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    /** "@N" is today + N days (yyyy-MM-dd); "@N HH:mm" a time on that day; anything else stays. */
    static String when(String v) {
        if (!v.startsWith("@")) return v;
        String[] p = v.substring(1).split(" ");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, Integer.parseInt(p[0]));
        String day = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        return p.length > 1 ? day + " " + p[1] + ":00" : day;
    }
}

// Stand-in of the monitoring server the app talks to: a JDK HTTP server over the data of stubs/server/seed.json.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every call is {@code POST /IntelligentApp/<name>} with a JSON body and answers HTTP 200
 * {@code {"status":0,"msg":"ok","data":...}}, or a status != 0 with a message: 1 for a refused
 * request, 2 without a valid session. login sets the cookie {@code JSESSIONID}; every other call
 * needs it in the {@code Cookie} header and sees only the projects of that user (user ids in
 * bodies are not trusted: the session says who asks). weekReport is a GET with its fields as the
 * query and answers an HTML page; {@code GET /IntelligentApp/picture/<id>} serves stored pictures.
 * Seed times written {@code "D-n hh:mm:ss"} mean n days before the day the server starts.
 */
public class MonitorServer {
    static final String BASE = "/IntelligentApp";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final HttpServer http;
    final JsonObject seed;
    final Map<Long, JsonObject> projects = new HashMap<>(), households = new HashMap<>(), points = new HashMap<>(),
            devices = new HashMap<>(), users = new HashMap<>();
    final Map<String, JsonObject> sessions = new HashMap<>();
    final Map<String, byte[]> pictures = new HashMap<>();
    /** What the app sent that no call reads back: push registrations by device token, feedback, statistics. */
    public final Map<String, JsonObject> pushes = new LinkedHashMap<>();
    public final List<JsonObject> feedbacks = new ArrayList<>(), statistics = new ArrayList<>();
    final SecureRandom random = new SecureRandom();
    int nextId = 1;

    public static void main(String[] args) throws IOException {
        MonitorServer server = start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/server/seed.json"));
        System.out.println("listening on " + server.port());
    }

    /** Starts on the loopback interface; port 0 picks a free port. */
    public static MonitorServer start(int port, File seed) throws IOException {
        return new MonitorServer(port, seed);
    }

    MonitorServer(int port, File seedFile) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(seedFile.toPath()), StandardCharsets.UTF_8)) {
            seed = resolveDates(JsonParser.parseReader(reader)).getAsJsonObject();
        }
        index("projects", "id", projects);
        index("households", "id", households);
        index("devices", "deviceId", devices);
        index("users", "userId", users);
        for (JsonObject device : list(seed, "devices")) {
            for (JsonObject point : list(device, "points")) {
                point.addProperty("deviceId", num(device, "deviceId"));
                points.put(num(point, "pointId"), point);
            }
        }
        for (JsonObject alarm : list(seed, "alarms")) {
            alarm.addProperty("projectId", num(households.get(num(alarm, "household")), "projectId"));
            alarm.addProperty("deviceId", num(points.get(num(alarm, "pointId")), "deviceId"));
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("pictures").entrySet()) {
            pictures.put(e.getKey(), Base64.getMimeDecoder().decode(e.getValue().getAsString()));
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext(BASE + "/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Refuses a request: status != 0 and a message for the user. */
    static class Fail extends RuntimeException {
        static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    synchronized void handle(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(BASE.length() + 1);
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host == null ? "127.0.0.1:" + port() : host) + BASE;
        Map<String, Object> answer = m("status", 0, "msg", "ok");
        try {
            if (name.startsWith("picture/")) {
                byte[] bytes = pictures.get(name.substring("picture/".length()));
                send(ex, bytes == null ? 404 : 200, "image/png", bytes == null ? new byte[0] : bytes);
                return;
            }
            JsonObject req = name.equals("weekReport") ? query(ex.getRequestURI().getRawQuery()) : body(ex);
            if (name.equals("login")) {
                answer.put("data", login(ex, req));
            } else {
                JsonObject user = sessions.get(cookie(ex));
                if (user == null) {
                    throw new Fail(2, "Not logged in or the session has expired");
                }
                if (name.equals("weekReport")) {
                    send(ex, 200, "text/html; charset=utf-8", weekReport(user, req).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                answer.put("data", call(name, user, req, base));
            }
        } catch (Fail f) {
            answer = m("status", f.status, "msg", f.getMessage());
        } catch (RuntimeException e) {
            answer = m("status", 1, "msg", "Bad request: " + e.getMessage());
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    Object call(String name, JsonObject user, JsonObject r, String base) {
        switch (name) {
            case "projectList": return projectList(user, r);
            case "partnerInfo": return partnerInfo(r, base);
            case "registerPush": return registerPush(user, r);
            case "unregisterPush": return pushes.remove(str(r, "deviceToken")) == null ? null : m();
            case "staticInfo": return staticInfo(str(r, "BussType"));
            case "deviceList": return deviceList(user, r);
            case "alarmQuery": return alarmQuery(user, r);
            case "alarmConfirm": return alarmConfirm(user, r);
            case "alarmAllConfirm": return alarmAllConfirm(user, r);
            case "alarmCount": return alarmCount(user, r);
            case "alarmPoints": return alarmPoints(user, r);
            case "personalInfo": return personalInfo(user);
            case "changePassword": return changePassword(user, r);
            case "feedback": return feedback(user, r);
            case "enterpriseInfo": return enterpriseInfo(user, r);
            case "inspectionList": return inspectionList(user, r, base);
            case "inspectionDetail": return inspectionDetail(user, r, base);
            case "reportInfo": return reportInfo(user, r);
            case "reportFault": return reportFault(user, r, base);
            case "projectPointer": return projectPointer(user, r);
            case "realTimeData": return realTimeData(user, r);
            case "deviceCurve": return deviceCurve(user, r);
            case "cameraList": return cameraList(user, r);
            case "checkUpgrade": return checkUpgrade(base);
            case "statistics": return statistics(user, r);
            default: throw new Fail(1, "Unknown call: " + name);
        }
    }

    // login {userName, password} -> LoginResponse, Set-Cookie JSESSIONID
    Object login(HttpExchange ex, JsonObject r) {
        for (JsonObject u : users.values()) {
            if (u.get("userName").getAsString().equals(str(r, "userName"))
                    && u.get("password").getAsString().equals(str(r, "password"))) {
                String session = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
                sessions.put(session, u);
                ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session + "; Path=" + BASE);
                return m("fullName", u.get("fullName"), "userId", u.get("userId"), "userName", u.get("userName"),
                        "modules", u.get("modules"), "appRoleId", u.get("appRoleId"), "partnerId", u.get("partnerId"));
            }
        }
        throw new Fail(1, "Wrong user name or password");
    }

    // projectList {userId, partnerId} or {searchKey} (name, short name or contact number) -> [ProjectListResponse]
    Object projectList(JsonObject user, JsonObject r) {
        String key = str(r, "searchKey") == null ? "" : str(r, "searchKey").toLowerCase();
        List<Object> out = new ArrayList<>();
        for (JsonObject p : userProjects(user, 0)) {
            if ((str(p, "name") + "\n" + str(p, "shortName") + "\n" + str(p, "contactNumber")).toLowerCase().contains(key)) {
                out.add(m("id", p.get("id"), "factoryId", p.get("id"), "factoryName", p.get("name"),
                        "shortName", p.get("shortName"), "desc", p.get("address")));
            }
        }
        return out;
    }

    // partnerInfo {partnerId} -> PartnerInfoResponse, logo URLs on this server
    Object partnerInfo(JsonObject r, String base) {
        JsonObject partner = seed.getAsJsonObject("partner").deepCopy();
        if (str(r, "partnerId") != null && !str(r, "partnerId").equals(str(partner, "partnerId"))) {
            throw new Fail(1, "No such partner");
        }
        String logo = base + "/picture/" + str(partner, "logo");
        partner.addProperty("appLogoUrl", logo);
        partner.addProperty("logoUrl", logo);
        partner.addProperty("loginLogoUrl", logo);
        return partner;
    }

    // registerPush RegisterServerPushRequest -> {}; unregisterPush {deviceToken, userId} -> {} or null when unknown
    Object registerPush(JsonObject user, JsonObject r) {
        if (str(r, "deviceToken") == null || str(r, "deviceToken").isEmpty()) {
            throw new Fail(1, "No device token");
        }
        r.add("userId", user.get("userId"));
        pushes.put(str(r, "deviceToken"), r);
        return m();
    }

    // staticInfo {BussType} -> [StaticInfoResponse]
    Object staticInfo(String type) {
        JsonElement list = type == null ? null : seed.getAsJsonObject("staticInfo").get(type);
        if (list == null) {
            throw new Fail(1, "Unknown dictionary: " + type);
        }
        return list;
    }

    // deviceList {factoryId} -> [DeviceInfoResponse]
    Object deviceList(JsonObject user, JsonObject r) {
        List<Object> out = new ArrayList<>();
        for (JsonObject d : projectDevices(project(user, num(r, "factoryId")))) {
            out.add(m("id", d.get("deviceId"), "desc", d.get("name")));
        }
        return out;
    }

    // alarmQuery AlarmQueryRequest: projectId 0/null = all the user's projects; alarmLevel, alarmType,
    // deviceId 0/null = any; handleState [] = any; begin/endTime "yyyy-MM-dd[ HH:mm:ss]"; sorts
    // [{name, value asc|desc}] over ListsBean fields, then newest first; queryType is not used.
    Object alarmQuery(JsonObject user, JsonObject r) {
        Set<Long> projectIds = ids(userProjects(user, num(r, "projectId")));
        Set<Long> states = new HashSet<>();
        if (r.get("handleState") instanceof JsonArray) {
            for (JsonElement e : r.getAsJsonArray("handleState")) {
                states.add(e.getAsLong());
            }
        }
        String begin = time(str(r, "beginTime"), " 00:00:00"), end = time(str(r, "endTime"), " 23:59:59");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject a : list(seed, "alarms")) {
            String at = str(a, "occurTime");
            if (projectIds.contains(num(a, "projectId")) && match(r, "alarmLevel", a, "level") && match(r, "alarmType", a, "type")
                    && match(r, "deviceId", a, "deviceId") && (states.isEmpty() || states.contains(num(a, "handleState")))
                    && (begin == null || at.compareTo(begin) >= 0) && (end == null || at.compareTo(end) <= 0)) {
                hits.add(alarmRow(a));
            }
        }
        Comparator<JsonObject> order = null;
        StringBuilder sorts = new StringBuilder();
        if (r.get("sorts") instanceof JsonArray) {
            for (JsonElement e : r.getAsJsonArray("sorts")) {
                final String field = str(e.getAsJsonObject(), "name");
                if (field != null && !field.isEmpty()) {
                    boolean asc = "asc".equalsIgnoreCase(str(e.getAsJsonObject(), "value"));
                    Comparator<JsonObject> c = (x, y) -> compare(x.get(field), y.get(field));
                    order = order == null ? (asc ? c : c.reversed()) : order.thenComparing(asc ? c : c.reversed());
                    sorts.append(field).append(asc ? " asc," : " desc,");
                }
            }
        }
        Comparator<JsonObject> newest = (x, y) -> compare(y.get("occurTime"), x.get("occurTime"));
        hits.sort(order == null ? newest : order.thenComparing(newest));
        Map<String, Object> page = page(hits, num(r, "pageNo"), num(r, "pageSize"));
        page.put("sorts", sorts.append("occurTime desc").toString());
        return m("dutyPersons", new ArrayList<>(), "pageView", page);
    }

    JsonObject alarmRow(JsonObject a) {
        JsonObject p = projects.get(num(a, "projectId")), point = points.get(num(a, "pointId"));
        JsonObject h = households.get(num(a, "household"));
        String unit = str(point, "unit") == null ? "" : str(point, "unit");
        String op = str(a, "op") == null ? ">" : str(a, "op");
        return GSON.toJsonTree(m("pkid", a.get("id"), "factoryId", p.get("id"), "factoryName", p.get("name"),
                "shortName", p.get("shortName"), "name", a.get("name"), "deviceName", devices.get(num(a, "deviceId")).get("name"),
                "pointName", point.get("name"), "level", a.get("level"), "levelName", desc("FAULTEVENT_ALARMLEVEL", num(a, "level")),
                "type", a.get("type"), "typeName", desc("FAULTEVENT_PRETYPE", num(a, "type")), "occurTime", a.get("occurTime"),
                "value", a.get("value"), "unit", unit, "standardLine", a.get("limit"),
                "conditionFormula", str(point, "name") + " " + op + " " + str(a, "limit") + unit,
                "measuringPoint", str(h, "name") + ", " + str(h, "address"), "handleState", a.get("handleState"),
                "confirmer", a.get("confirmer"), "confirmTime", a.get("confirmTime"), "remarks", a.get("remarks"))).getAsJsonObject();
    }

    // alarmConfirm {faultEventIds: [pkid], remark} -> AlarmConfirmResponse
    Object alarmConfirm(JsonObject user, JsonObject r) {
        Set<Long> mine = ids(userProjects(user, 0));
        Set<String> wanted = new HashSet<>();
        for (JsonElement e : r.getAsJsonArray("faultEventIds")) {
            wanted.add(e.getAsString());
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : list(seed, "alarms")) {
            if (wanted.contains(str(a, "id")) && mine.contains(num(a, "projectId"))) {
                found.add(a);
            }
        }
        if (found.isEmpty()) {
            throw new Fail(1, "No such alarm");
        }
        return confirm(user, found, str(r, "remark"));
    }

    // alarmAllConfirm {userId, factoryIds: [id] (none or 0 = all the user's projects), remark} -> AlarmConfirmResponse
    Object alarmAllConfirm(JsonObject user, JsonObject r) {
        Set<Long> projectIds = new HashSet<>();
        JsonArray factoryIds = r.get("factoryIds") instanceof JsonArray ? r.getAsJsonArray("factoryIds") : new JsonArray();
        for (JsonElement e : factoryIds) {
            projectIds.addAll(ids(userProjects(user, e.getAsLong())));
        }
        if (factoryIds.size() == 0) {
            projectIds = ids(userProjects(user, 0));
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : list(seed, "alarms")) {
            if (projectIds.contains(num(a, "projectId"))) {
                found.add(a);
            }
        }
        return confirm(user, found, str(r, "remark"));
    }

    /** Confirms the unconfirmed ones (handle state 1 -> 2) in the user's name, now. */
    Object confirm(JsonObject user, List<JsonObject> alarms, String remark) {
        String now = LocalDateTime.now().format(TIME);
        for (JsonObject a : alarms) {
            if (num(a, "handleState") == 1) {
                a.addProperty("handleState", 2);
                a.add("confirmer", user.get("fullName"));
                a.addProperty("confirmTime", now);
                a.addProperty("remarks", remark);
            }
        }
        return m("confirmer", user.get("fullName"), "confirmTime", now);
    }

    // alarmCount {userId, projectId (0/null = all the user's projects)} -> AlarmCountResponse over the
    // unconfirmed alarms: their count, households, alarming points per level; households and points
    // monitored; days since the earliest start.
    Object alarmCount(JsonObject user, JsonObject r) {
        List<JsonObject> ps = userProjects(user, num(r, "projectId"));
        Set<Long> projectIds = ids(ps), households = new HashSet<>();
        List<Set<Long>> levels = new ArrayList<>();
        for (int i = 0; i <= 3; i++) {
            levels.add(new HashSet<>());
        }
        int count = 0, joinPoints = 0, joinUsers = 0;
        long days = 0;
        for (JsonObject a : list(seed, "alarms")) {
            if (projectIds.contains(num(a, "projectId")) && num(a, "handleState") == 1) {
                count++;
                households.add(num(a, "household"));
                levels.get((int) Math.min(3, num(a, "level"))).add(num(a, "pointId"));
            }
        }
        for (JsonObject p : ps) {
            days = Math.max(days, ChronoUnit.DAYS.between(LocalDate.parse(str(p, "startDate")), LocalDate.now()));
            for (JsonObject d : projectDevices(p)) {
                joinPoints += list(d, "points").size();
            }
        }
        for (JsonObject h : this.households.values()) {
            joinUsers += projectIds.contains(num(h, "projectId")) ? 1 : 0;
        }
        return m("alarmCount", count, "alarmUsers", households.size(), "runningDays", days,
                "ordinaryAlarmPoints", levels.get(1).size(), "seriousAlarmPoints", levels.get(2).size(),
                "urgencyAlarmPoints", levels.get(3).size(), "joinPoints", joinPoints, "joinUsers", joinUsers);
    }

    // alarmPoints {factoryId (0 = all the user's projects), pageNo, pageSize} -> FindAlarmPointsByFactoryIdResponse:
    // the households with unconfirmed alarms, latest alarm first
    Object alarmPoints(JsonObject user, JsonObject r) {
        Set<Long> projectIds = ids(userProjects(user, num(r, "factoryId")));
        Map<Long, JsonObject> rows = new LinkedHashMap<>();
        List<JsonObject> alarms = new ArrayList<>(list(seed, "alarms"));
        alarms.sort((x, y) -> compare(y.get("occurTime"), x.get("occurTime")));
        for (JsonObject a : alarms) {
            if (projectIds.contains(num(a, "projectId")) && num(a, "handleState") == 1) {
                JsonObject h = households.get(num(a, "household")), row = rows.get(num(h, "id"));
                if (row == null) {
                    row = GSON.toJsonTree(m("pointId", h.get("id"), "pointName", h.get("name"), "address", h.get("address"),
                            "deviceName", devices.get(num(a, "deviceId")).get("name"), "lastAlarmTime", a.get("occurTime"),
                            "alarmCount", 0, "level", 0)).getAsJsonObject();
                    rows.put(num(h, "id"), row);
                }
                row.addProperty("alarmCount", num(row, "alarmCount") + 1);
                if (num(a, "level") > num(row, "level")) {
                    row.add("level", a.get("level"));
                    row.addProperty("levelName", desc("FAULTEVENT_ALARMLEVEL", num(a, "level")));
                }
            }
        }
        return page(new ArrayList<>(rows.values()), num(r, "pageNo"), num(r, "pageSize"));
    }

    // personalInfo {userId} -> PersonalInfoResponse
    Object personalInfo(JsonObject u) {
        return m("userName", u.get("userName"), "sex", u.get("sex"), "birthday", u.get("birthday"), "mobile", u.get("mobile"),
                "email", u.get("email"), "companyName", u.get("companyName"), "department", u.get("department"),
                "jobNumber", u.get("jobNumber"));
    }

    // changePassword {userId, oldPassword, newPassword} -> no data
    Object changePassword(JsonObject user, JsonObject r) {
        if (!user.get("password").getAsString().equals(str(r, "oldPassword"))) {
            throw new Fail(1, "The old password is wrong");
        }
        if (str(r, "newPassword") == null || str(r, "newPassword").isEmpty()) {
            throw new Fail(1, "The new password is empty");
        }
        user.addProperty("password", str(r, "newPassword"));
        return null;
    }

    // feedback FeedBackRequest {userID, content, feedBackTime, appType, appVersion, concatWay, email} -> FeedbackInfoBean
    Object feedback(JsonObject user, JsonObject r) {
        if (str(r, "content") == null || str(r, "content").trim().isEmpty()) {
            throw new Fail(1, "The feedback is empty");
        }
        r.addProperty("id", nextId++);
        r.add("userID", user.get("userId"));
        if (str(r, "feedBackTime") == null) {
            r.addProperty("feedBackTime", LocalDateTime.now().format(TIME));
        }
        feedbacks.add(r);
        return m("id", r.get("id"), "content", r.get("content"), "feedBackTime", r.get("feedBackTime"));
    }

    // enterpriseInfo {userId, projectId} -> [EnterpriseInfoBean]
    Object enterpriseInfo(JsonObject user, JsonObject r) {
        JsonObject p = project(user, num(r, "projectId"));
        Map<String, Object> baseInfo = m("name", p.get("name"), "shortName", p.get("shortName"), "address", p.get("address"),
                "factoryType", p.get("factoryType"), "industryType", p.get("industryType"), "latitude", p.get("latitude"),
                "longitude", p.get("longitude"), "linkMan", p.get("linkMan"));
        return Collections.singletonList(m("baseInfo", baseInfo, "energyInfos", p.has("energy") ? p.get("energy") : new JsonArray()));
    }

    // inspectionList {factoryId, pageNo, pageSize} -> InspectionListResponse, newest first
    Object inspectionList(JsonObject user, JsonObject r, String base) {
        long projectId = num(project(user, num(r, "factoryId")), "id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject i : list(seed, "inspections")) {
            if (num(i, "factoryId") == projectId) {
                rows.add(inspectionRow(i, base));
            }
        }
        rows.sort((x, y) -> compare(y.get("createTime"), x.get("createTime")));
        return page(rows, num(r, "pageNo"), num(r, "pageSize"));
    }

    JsonObject inspectionRow(JsonObject i, String base) {
        JsonObject p = projects.get(num(i, "factoryId")), reporter = users.get(num(i, "userId"));
        List<String> urls = new ArrayList<>();
        for (JsonElement id : i.getAsJsonArray("pictures")) {
            urls.add(base + "/picture/" + id.getAsString());
        }
        return GSON.toJsonTree(m("inspectionId", i.get("inspectionId"), "factoryName", p.get("name"), "shortName", p.get("shortName"),
                "address", i.get("address"), "creater", reporter.get("fullName"), "contact", reporter.get("mobile"),
                "createTime", i.get("createTime"), "description", i.get("description"), "pictures", urls)).getAsJsonObject();
    }

    // inspectionDetail {inspectionId} -> InspectionDetailResponse, pictures [[{id:1, desc:url}], ...]
    Object inspectionDetail(JsonObject user, JsonObject r, String base) {
        Set<Long> mine = ids(userProjects(user, 0));
        for (JsonObject i : list(seed, "inspections")) {
            if (str(i, "inspectionId").equals(str(r, "inspectionId")) && mine.contains(num(i, "factoryId"))) {
                JsonObject row = inspectionRow(i, base);
                List<Object> pictures = new ArrayList<>();
                for (JsonElement url : row.getAsJsonArray("pictures")) {
                    pictures.add(Collections.singletonList(m("id", 1, "desc", url)));
                }
                row.add("pictures", GSON.toJsonTree(pictures));
                return row;
            }
        }
        throw new Fail(1, "No such inspection");
    }

    // reportInfo {factoryId, userId} -> UserAndFactoryInfoResponse
    Object reportInfo(JsonObject user, JsonObject r) {
        JsonObject p = project(user, num(r, "factoryId"));
        return m("factoryInfo", m("factoryId", p.get("id"), "factoryName", p.get("name"), "shortName", p.get("shortName"),
                "address", p.get("address")), "userInfo", m("fullName", user.get("fullName"), "contactWay", user.get("mobile")));
    }

    // reportFault {userId, address, factoryId, reportTime, description, pictures: [base64]} -> the new
    // InspectionListResponse.ListsBean
    Object reportFault(JsonObject user, JsonObject r, String base) {
        JsonObject p = project(user, num(r, "factoryId"));
        JsonArray ids = new JsonArray();
        if (r.get("pictures") instanceof JsonArray) {
            for (JsonElement e : r.getAsJsonArray("pictures")) {
                String id = "u" + nextId++;
                pictures.put(id, Base64.getMimeDecoder().decode(e.getAsString()));
                ids.add(id);
            }
        }
        JsonObject i = new JsonObject();
        i.addProperty("inspectionId", "R" + nextId++);
        i.add("factoryId", p.get("id"));
        i.add("userId", user.get("userId"));
        i.addProperty("address", str(r, "address"));
        i.addProperty("createTime", str(r, "reportTime") == null ? LocalDateTime.now().format(TIME) : str(r, "reportTime"));
        i.addProperty("description", str(r, "description"));
        i.add("pictures", ids);
        seed.getAsJsonArray("inspections").add(i);
        return inspectionRow(i, base);
    }

    // projectPointer {userId, projectId} -> ProjectPointerResponse
    Object projectPointer(JsonObject user, JsonObject r) {
        List<Object> out = new ArrayList<>();
        for (JsonObject d : projectDevices(project(user, num(r, "projectId")))) {
            out.add(m("deviceId", d.get("deviceId"), "deviceName", d.get("name")));
        }
        return m("devices", out);
    }

    // realTimeData {deviceId, factoryId, pageNo, pageSize} -> RealTimeDataOfDeviceResponse: the latest
    // sample of each point's day curve (or the arc state), status 1 while the point has an unconfirmed alarm
    Object realTimeData(JsonObject user, JsonObject r) {
        JsonObject device = device(user, num(r, "deviceId"));
        if (num(r, "factoryId") != 0 && num(r, "factoryId") != num(device, "projectId")) {
            throw new Fail(1, "No such device");
        }
        Set<Long> alarming = new HashSet<>();
        for (JsonObject a : list(seed, "alarms")) {
            if (num(a, "handleState") == 1) {
                alarming.add(num(a, "pointId"));
            }
        }
        long now = System.currentTimeMillis();
        List<Object> rows = new ArrayList<>();
        for (JsonObject p : list(device, "points")) {
            boolean alarm = alarming.contains(num(p, "pointId"));
            List<double[]> samples = samples(device, p, LocalDate.now(), now);
            String value = p.has("curve") ? (samples.isEmpty() ? null : String.valueOf(samples.get(samples.size() - 1)[1])) : (alarm ? "1" : "0");
            rows.add(m("pointId", p.get("pointId"), "pointName", p.get("name"), "pointType", p.get("type"),
                    "unit", p.get("unit"), "value", value, "status", alarm ? 1 : 0));
        }
        return page(rows, num(r, "pageNo"), num(r, "pageSize"));
    }

    // deviceCurve {userId, deviceId, projectId, dataType, dateTime "yyyy-MM-dd..."} -> DeviceCurveResponse:
    // the day's samples (none after now; a seed null is a gap) of every curve point, one graph group per
    // unit; dataType is not used
    Object deviceCurve(JsonObject user, JsonObject r) {
        JsonObject device = device(user, num(r, "deviceId"));
        LocalDate day = str(r, "dateTime") == null || str(r, "dateTime").length() < 10 ? LocalDate.now()
                : LocalDate.parse(str(r, "dateTime").substring(0, 10));
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (JsonObject p : list(device, "points")) {
            if (!p.has("curve")) {
                continue;
            }
            List<Object> data = new ArrayList<>();
            double sum = 0;
            for (double[] s : samples(device, p, day, System.currentTimeMillis())) {
                data.add(m("value", s[1], "timeStamp", (long) s[0], "status", 1));
                sum += s[1];
            }
            Double avg = data.isEmpty() ? null : Math.round(sum / data.size() * 100) / 100.0;
            groups.computeIfAbsent(str(p, "unit"), k -> new ArrayList<>()).add(m("pointId", str(p, "pointId"),
                    "pointName", p.get("name"), "unit", p.get("unit"), "timeSpace", device.get("curveStep"), "avgValue", avg, "data", data));
        }
        return m("graphs", new ArrayList<>(groups.values()));
    }

    /** The point's samples {epoch ms, value} of that day up to until, from its daily curve of curveStep minutes. */
    List<double[]> samples(JsonObject device, JsonObject point, LocalDate day, long until) {
        List<double[]> out = new ArrayList<>();
        long start = day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), step = num(device, "curveStep") * 60000;
        JsonArray curve = point.getAsJsonArray("curve");
        for (int i = 0; curve != null && i < curve.size(); i++) {
            if (!curve.get(i).isJsonNull() && start + i * step <= until) {
                out.add(new double[]{start + i * step, curve.get(i).getAsDouble()});
            }
        }
        return out;
    }

    // cameraList {projectId, operatorType} -> CameraListResponse; operatorType is not used
    Object cameraList(JsonObject user, JsonObject r) {
        long projectId = num(project(user, num(r, "projectId")), "id");
        List<JsonObject> cameras = new ArrayList<>();
        for (JsonObject c : list(seed, "cameras")) {
            if (num(c, "projectId") == projectId) {
                cameras.add(c);
            }
        }
        return m("pageNo", 1, "totalPage", 1, "projectID", projectId, "cameras", cameras);
    }

    // checkUpgrade {} -> CheckUpgradeResult with the newest version, its download URL on this server
    Object checkUpgrade(String base) {
        JsonObject newest = null;
        for (JsonObject v : list(seed, "versions")) {
            newest = newest == null || num(v, "versionCode") > num(newest, "versionCode") ? v : newest;
        }
        return m("apps", Collections.singletonList(m("versionCode", newest.get("versionCode"), "versionName", newest.get("versionName"),
                "downloadUrl", base + "/download/" + str(newest, "apk"), "description", newest.get("description"))));
    }

    // statistics {any object} -> no data; kept with the user id and the time
    Object statistics(JsonObject user, JsonObject r) {
        r.add("userId", user.get("userId"));
        r.addProperty("receivedTime", LocalDateTime.now().format(TIME));
        statistics.add(r);
        return null;
    }

    // weekReport GET ?factoryId=&startDate=yyyy-MM-dd&endDate=yyyy-MM-dd -> HTML: the project's alarms
    // per day and level in that week
    String weekReport(JsonObject user, JsonObject r) {
        JsonObject p = project(user, num(r, "factoryId"));
        LocalDate start = LocalDate.parse(str(r, "startDate").substring(0, 10));
        LocalDate end = str(r, "endDate") == null ? start.plusDays(6) : LocalDate.parse(str(r, "endDate").substring(0, 10));
        JsonArray levels = seed.getAsJsonObject("staticInfo").getAsJsonArray("FAULTEVENT_ALARMLEVEL");
        Map<String, int[]> days = new TreeMap<>();
        for (LocalDate d = start; !d.isAfter(end) && days.size() < 31; d = d.plusDays(1)) {
            days.put(d.toString(), new int[levels.size() + 1]);
        }
        int[] total = new int[levels.size() + 1];
        for (JsonObject a : list(seed, "alarms")) {
            int[] row = days.get(str(a, "occurTime").substring(0, 10));
            if (row != null && num(a, "projectId") == num(p, "id")) {
                for (int i = 0; i < levels.size(); i++) {
                    if (levels.get(i).getAsJsonObject().get("id").getAsLong() == num(a, "level")) {
                        row[i]++;
                        total[i]++;
                    }
                }
                row[levels.size()]++;
                total[levels.size()]++;
            }
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Week report</title></head><body>");
        html.append("<h3>").append(esc(str(p, "name"))).append("</h3><p>").append(start).append(" - ").append(end)
                .append("</p><table border=\"1\"><tr><th>Day</th>");
        for (JsonElement level : levels) {
            html.append("<th>").append(esc(str(level.getAsJsonObject(), "desc"))).append("</th>");
        }
        html.append("<th>Total</th></tr>");
        days.put("Total", total);
        for (Map.Entry<String, int[]> day : days.entrySet()) {
            html.append("<tr><td>").append(day.getKey()).append("</td>");
            for (int n : day.getValue()) {
                html.append("<td>").append(n).append("</td>");
            }
            html.append("</tr>");
        }
        return html.append("</table></body></html>").toString();
    }

    // ---- data helpers ----

    /** The user's projects: all of them for id 0, else that one (refused when not the user's). */
    List<JsonObject> userProjects(JsonObject user, long id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : user.getAsJsonArray("projects")) {
            if (id == 0 || e.getAsLong() == id) {
                out.add(projects.get(e.getAsLong()));
            }
        }
        if (id != 0 && out.isEmpty()) {
            throw new Fail(1, "No such project");
        }
        return out;
    }

    JsonObject project(JsonObject user, long id) {
        if (id == 0) {
            throw new Fail(1, "No project given");
        }
        return userProjects(user, id).get(0);
    }

    JsonObject device(JsonObject user, long id) {
        JsonObject device = devices.get(id);
        if (device == null || !ids(userProjects(user, 0)).contains(num(device, "projectId"))) {
            throw new Fail(1, "No such device");
        }
        return device;
    }

    List<JsonObject> projectDevices(JsonObject project) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : list(seed, "devices")) {
            if (num(d, "projectId") == num(project, "id")) {
                out.add(d);
            }
        }
        return out;
    }

    String desc(String dictionary, long id) {
        for (JsonElement e : seed.getAsJsonObject("staticInfo").getAsJsonArray(dictionary)) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return str(e.getAsJsonObject(), "desc");
            }
        }
        return null;
    }

    /** One page (pageNo from 1, pageSize 20 when not given) with its totals. */
    static Map<String, Object> page(List<?> all, long pageNo, long pageSize) {
        int size = pageSize < 1 ? 20 : (int) pageSize, no = pageNo < 1 ? 1 : (int) pageNo;
        int from = Math.min(all.size(), (no - 1) * size);
        return m("pageNo", no, "pageSize", size, "totalCount", all.size(), "totalPage", (all.size() + size - 1) / size,
                "lists", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
    }

    /** A filter value of 0 or none matches everything. */
    static boolean match(JsonObject request, String key, JsonObject item, String field) {
        return num(request, key) == 0 || num(request, key) == num(item, field);
    }

    static int compare(JsonElement x, JsonElement y) {
        if (x == null || x.isJsonNull() || y == null || y.isJsonNull()) {
            return (x == null || x.isJsonNull() ? 0 : 1) - (y == null || y.isJsonNull() ? 0 : 1);
        }
        JsonPrimitive a = x.getAsJsonPrimitive(), b = y.getAsJsonPrimitive();
        return a.isNumber() && b.isNumber() ? Double.compare(a.getAsDouble(), b.getAsDouble()) : a.getAsString().compareTo(b.getAsString());
    }

    static String time(String value, String dayEnd) {
        return value == null || value.isEmpty() ? null : value.length() == 10 ? value + dayEnd : value;
    }

    static Set<Long> ids(List<JsonObject> projects) {
        Set<Long> out = new HashSet<>();
        for (JsonObject p : projects) {
            out.add(num(p, "id"));
        }
        return out;
    }

    void index(String key, String idField, Map<Long, JsonObject> into) {
        for (JsonObject o : list(seed, key)) {
            into.put(num(o, idField), o);
        }
    }

    static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(key)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** A number, or a numeric string; 0 when absent or empty. */
    static long num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull() || e.getAsString().trim().isEmpty()) {
            return 0;
        }
        return (long) Double.parseDouble(e.getAsString().trim());
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static Map<String, Object> m(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Seed strings "D-n rest" become the date n days before today followed by rest. */
    static JsonElement resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                entry.setValue(resolveDates(entry.getValue()));
            }
        } else if (e.isJsonArray()) {
            for (int i = 0; i < e.getAsJsonArray().size(); i++) {
                e.getAsJsonArray().set(i, resolveDates(e.getAsJsonArray().get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = Pattern.compile("D-(\\d+)(.*)").matcher(e.getAsString());
            if (m.matches()) {
                return new JsonPrimitive(LocalDate.now().minusDays(Long.parseLong(m.group(1))) + m.group(2));
            }
        }
        return e;
    }

    // ---- HTTP helpers ----

    String cookie(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", Collections.<String>emptyList())) {
            for (String part : header.split(";")) {
                String value = part.trim().startsWith("JSESSIONID=") ? part.trim().substring("JSESSIONID=".length()) : part.trim();
                if (sessions.containsKey(value)) {
                    return value;
                }
            }
        }
        return null;
    }

    static JsonObject body(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try (InputStream in = ex.getRequestBody()) {
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    static JsonObject query(String raw) throws IOException {
        JsonObject out = new JsonObject();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return out;
    }

    static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}

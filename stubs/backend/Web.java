/*
 * The endpoints of the backend stand-in (see BackendServer) for settings and the account, and the
 * values of the H5 pages (stubs/backend/pages/) that show the user's data.
 */
package backend;

import backend.BackendServer.Request;
import backend.BackendServer.Status;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Web {

    private final BackendServer server;
    private final Api api;

    private Web(BackendServer server, Api api) {
        this.server = server;
        this.api = api;
    }

    static void register(BackendServer server, Api api) {
        Web web = new Web(server, api);
        server.route("GET", "/homeworks/alter", web::homeworkAlter);
        server.route("GET", "/me/password/exists", r -> hasPassword(api.user(r)));
        server.route("PUT", "/me/password", web::changePassword);
        server.route("PUT", "/me/phone", web::bindPhone);
        server.route("PUT", "/me/bind/qq", web::bindQq);
        server.route("PUT", "/me/school", web::setSchool);
        server.route("POST", "/rooms/join", web::joinRoom);
        server.route("POST", "/polls", web::poll);
        server.page("/mobile_classes_4.0.html", web::classValues);
        server.page("/mobile_set_school_info_4.0.html", web::schoolValues);
        server.page("/study_report_4.0.html", web::reportValues);
        for (String page : new String[]{"/mobile_mail_4.0.html", "/mobile_password_4.0.html", "/mobile_bind_phone_new.html"}) {
            server.page(page, web::userValues);
        }
    }

    /** What the account pages show: the user's own fields, and whether a password is set. */
    private Map<String, Object> userValues(Request r) throws Exception {
        Map<String, Object> user = api.pageUser(r);
        Map<String, Object> values = Api.publicUser(user);
        values.put("hasPassword", hasPassword(user));
        return values;
    }

    private static boolean hasPassword(Map<String, Object> user) {
        return user.get("password") != null && !String.valueOf(user.get("password")).isEmpty();
    }

    /** A new password; where one is set, the old one must match it. */
    private Object changePassword(Request r) throws Exception {
        Map<String, Object> user = api.user(r);
        String password = (String) r.body.get("password");
        if (hasPassword(user) && !user.get("password").equals(r.body.get("oldPassword"))) {
            throw new Status(400, "原密码错误");
        }
        if (password == null || password.length() < 6) {
            throw new Status(400, "密码至少6位");
        }
        user.put("password", password);
        return new LinkedHashMap<>();
    }

    /** The classes (rooms, see ReactNative) that the page's user has joined. */
    private Map<String, Object> classValues(Request r) throws Exception {
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("classes", api.pageUser(r).getOrDefault("rooms", new ArrayList<>()));
        return values;
    }

    /** Joins the class whose code (its "ref") the page's form sends, as PUT /rooms/{ref}/join does. */
    @SuppressWarnings("unchecked")
    private Object joinRoom(Request r) throws Exception {
        Map<String, Object> user = api.user(r);
        Map<String, Object> room = api.find("rooms", "ref", r.body.get("code"));
        if (room == null) {
            throw new Status(400, "班级码不存在");
        }
        List<Map<String, Object>> joined = (List<Map<String, Object>>) user.computeIfAbsent("rooms", k -> new ArrayList<>());
        if (joined.stream().noneMatch(one -> room.get("_id").equals(one.get("_id")))) {
            joined.add(new LinkedHashMap<>(room));
        }
        return Api.publicUser(user);
    }

    /**
     * Keeps the answer of a questionnaire page (its name), of the page's user where its token is a
     * session, else of the user the page names.
     */
    private Object poll(Request r) throws Exception {
        Object answer = r.body.get("answer");
        if (answer == null || String.valueOf(answer).trim().isEmpty()) {
            throw new Status(400, "请填写后再提交");
        }
        Map<String, Object> session = api.find("sessions", "token", r.headers.get("authorization"));
        Map<String, Object> poll = new LinkedHashMap<>();
        poll.put("name", r.body.get("name"));
        poll.put("userId", session != null ? session.get("userId") : r.body.get("userId"));
        poll.put("answer", answer);
        server.collection("polls").add(poll);
        return poll;
    }

    /**
     * The learning report of the page's user: each theme the user has progress in, with its topics
     * done (as the Learn tab counts them: any state but unfinished), from the stored progress (see Home).
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> reportValues(Request r) throws Exception {
        Map<String, Object> user = api.find("users", "_id", r.query.get("userId"));
        if (user == null) {
            throw new Status(404, "没有这个用户");
        }
        List<Map<String, Object>> themes = new ArrayList<>();
        int finishedTopics = 0;
        for (Map<String, Object> progress : server.collection("progresses")) {
            if (user.get("_id").equals(progress.get("userId"))) {
                List<Map<String, Object>> topics = (List<Map<String, Object>>) progress.get("topics");
                int finished = (int) topics.stream().filter(t -> !"unfinished".equals(t.get("state"))).count();
                Map<String, Object> theme = api.find("themes", "id", progress.get("id"));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("name", theme == null ? progress.get("id") : theme.get("name"));
                row.put("finished", finished);
                row.put("total", topics.size());
                themes.add(row);
                finishedTopics += finished;
            }
        }
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("nickname", user.get("nickname"));
        values.put("themes", themes);
        values.put("themeCount", themes.size());
        values.put("finishedTopics", finishedTopics);
        values.put("share", "share".equals(r.query.get("extra")));
        values.put("page5close", Boolean.parseBoolean(r.query.get("page5close")));
        return values;
    }

    /**
     * The schools, nearest to the page's latitude and longitude first, and whether the user has
     * none yet (the first school earns the reward).
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> schoolValues(Request r) throws Exception {
        Map<String, Object> user = api.pageUser(r);
        double latitude = Double.parseDouble(r.query.getOrDefault("latitude", "0"));
        double longitude = Double.parseDouble(r.query.getOrDefault("longitude", "0"));
        List<Map<String, Object>> schools = new ArrayList<>(server.collection("schools"));
        schools.sort(Comparator.comparingDouble(s -> Math.hypot(number(s.get("latitude"), 0) - latitude,
                number(s.get("longitude"), 0) - longitude)));
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("schools", schools);
        values.put("firstSchool", user.get("school") == null);
        values.put("current", user.get("school") == null ? null : ((Map<String, Object>) user.get("school")).get("name"));
        return values;
    }

    /** Sets the user's school; the first school set earns 1000 coins. */
    private Object setSchool(Request r) throws Exception {
        Map<String, Object> user = api.user(r);
        Map<String, Object> school = api.find("schools", "_id", r.body.get("schoolId"));
        if (school == null) {
            throw new Status(400, "学校不存在");
        }
        if (user.get("school") == null) {
            user.put("coins", number(user.get("coins")) + 1000);
        }
        user.put("school", new LinkedHashMap<>(school));
        return Api.publicUser(user);
    }

    /** Adds the QQ account to the user's third-party accounts, if no other user has it. */
    @SuppressWarnings("unchecked")
    private Object bindQq(Request r) throws Exception {
        Map<String, Object> user = api.user(r);
        Map<String, Object> owner = api.oauthUser("qq", r.body.get("UID"));
        if (owner != null && owner != user) {
            throw new Status(400, "该 QQ 已绑定其他账号");
        }
        if (owner == null) {
            Map<String, Object> oauth = new LinkedHashMap<>();
            oauth.put("OAuthType", "qq");
            oauth.put("UID", r.body.get("UID"));
            oauth.put("nickname", r.body.get("nickname"));
            ((List<Map<String, Object>>) user.computeIfAbsent("thirdPartyOauths", k -> new ArrayList<>())).add(oauth);
        }
        return Api.publicUser(user);
    }

    /** Binds the phone that the code POST /captchas sent to was given for, if no other user has it. */
    private Object bindPhone(Request r) throws Exception {
        Map<String, Object> user = api.user(r);
        api.verifyCaptcha(r);
        Map<String, Object> owner = api.find("users", "phone", r.body.get("phone"));
        if (owner != null && owner != user) {
            throw new Status(400, "该手机号已被绑定");
        }
        user.put("phone", r.body.get("phone"));
        user.put("verifiedByPhone", true);
        return Api.publicUser(user);
    }

    /** How many of the user's homeworks are new (state -1) and how many are not done yet. */
    private Object homeworkAlter(Request r) throws Exception {
        Object userId = api.user(r).get("_id");
        int newCount = 0;
        int undoneCount = 0;
        for (Map<String, Object> homework : server.collection("homeworks")) {
            if (userId.equals(homework.get("userId"))) {
                newCount += number(homework.get("state")) == -1 ? 1 : 0;
                undoneCount += number(homework.get("finishedItemCount")) < number(homework.get("itemCount")) ? 1 : 0;
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("newCount", newCount);
        answer.put("undoneCount", undoneCount);
        return answer;
    }

    private static int number(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    private static double number(Object value, double otherwise) {
        return value instanceof Number ? ((Number) value).doubleValue() : otherwise;
    }
}

/*
 * The endpoints of the backend stand-in (see BackendServer): accounts, sessions and the user's
 * rights, computed from the stored data and the request.
 */
package backend;

import backend.BackendServer.Request;
import backend.BackendServer.Status;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

class Api {

    private final BackendServer server;
    private final Random random = new Random();

    private Api(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        Api api = new Api(server);
        server.route("POST", "/login", api::login);
        server.route("POST", "/signup", api::signup);
        server.route("POST", "/login/(qq|weixin)", api::thirdPartyLogin);
        server.route("POST", "/signup/(qq|weixin)", api::thirdPartySignup);
        server.route("POST", "/logout", api::logout);
        server.route("GET", "/me", r -> publicUser(api.user(r)));
        server.route("PUT", "/me", api::updateMe);
        server.route("GET", "/api/client/userAuth", api::userAuth);
        server.route("POST", "/captchas", api::captcha);
        server.route("POST", "/captchas/verify", api::verifyCaptcha);
        server.route("GET", "/phone/countries", r -> server.collection("countries"));
        server.route("POST", "/password/reset", api::resetPassword);
        server.route("GET", "/config/welcome", r -> server.collection("welcome"));
        server.route("POST", "/check", api::checkVersion);
        server.route("GET", "/notices/", api::latestNotice);
        Legacy.register(server, api);
        Home.register(server, api);
        Web.register(server, api);
        Services.register(server, api);
        Courses.register(server, api);
        Practice.register(server, api);
        ReactNative.register(server, api);
        Rewards.register(server, api);
        Video.register(server, api);
        Orders.register(server, api);
    }

    private Object login(Request r) throws Exception {
        String name = String.valueOf(r.body.get("name")).toLowerCase(Locale.ROOT);
        Map<String, Object> user = find("users", "name", name);
        if (user == null) {
            user = find("users", "phone", name);
        }
        if (user == null || !String.valueOf(user.get("password")).equals(r.body.get("password"))) {
            throw new Status(400, "用户名或密码错误");
        }
        return startSession(r, user);
    }

    private Object signup(Request r) throws Exception {
        String name = String.valueOf(r.body.get("name")).toLowerCase(Locale.ROOT);
        if (find("users", "name", name) != null || find("users", "phone", name) != null) {
            throw new Status(400, "该账号已注册");
        }
        Map<String, Object> user = newUser(r);
        user.put("name", name);
        user.put("nickname", name);
        user.put("password", r.body.get("password"));
        if (name.matches("\\+?\\d{6,}")) {
            user.put("phone", name);
        }
        server.collection("users").add(user);
        return startSession(r, user);
    }

    /** Log-in with a QQ or WeChat account: the user it signed up, or no content when it has none. */
    private Object thirdPartyLogin(Request r) {
        Map<String, Object> user = oauthUser(r.groups.get(0), r.body.get("UID"));
        return user == null ? null : startSession(r, user);
    }

    /** A new user for a QQ or WeChat account, with the nickname and role chosen. */
    private Object thirdPartySignup(Request r) throws Exception {
        String type = r.groups.get(0);
        if (oauthUser(type, r.body.get("UID")) != null) {
            throw new Status(400, "该账号已注册");
        }
        Map<String, Object> user = newUser(r);
        user.put("nickname", r.body.get("nickname"));
        Map<String, Object> oauth = new LinkedHashMap<>();
        oauth.put("OAuthType", type);
        oauth.put("UID", r.body.get("UID"));
        List<Map<String, Object>> oauths = new ArrayList<>();
        oauths.add(oauth);
        user.put("thirdPartyOauths", oauths);
        server.collection("users").add(user);
        return startSession(r, user);
    }

    private Map<String, Object> newUser(Request r) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("_id", UUID.randomUUID().toString().replace("-", "").substring(0, 24));
        user.put("role", r.body.get("role"));
        user.put("from", r.body.get("from"));
        user.put("channel", r.body.get("channel"));
        return user;
    }

    /** The user whose third-party accounts (thirdPartyOauths) hold this one. */
    @SuppressWarnings("unchecked")
    Map<String, Object> oauthUser(String type, Object uid) {
        for (Map<String, Object> user : server.collection("users")) {
            for (Map<String, Object> oauth : (List<Map<String, Object>>) user.getOrDefault("thirdPartyOauths", new ArrayList<>())) {
                if (type.equals(oauth.get("OAuthType")) && uid != null && uid.equals(oauth.get("UID"))) {
                    return user;
                }
            }
        }
        return null;
    }

    private Object logout(Request r) throws Exception {
        user(r);
        server.collection("sessions").removeIf(s -> s.get("token").equals(r.headers.get("authorization")));
        return new LinkedHashMap<>();
    }

    /** The fields of the user that the app's profile updates set; rights, coins and the rest have their own routes. */
    private static final List<String> USER_SETTABLE = Arrays.asList(
            "nickname", "gender", "email", "aim", "target", "publisher", "semester", "avatar", "avatarId", "avatarUrl", "profile");

    /**
     * Changes the fields sent that a user may set (USER_SETTABLE), and drops the rest. The first
     * gender given is also the dress-up character's (cosplayGender), which stays.
     */
    @SuppressWarnings("unchecked")
    private Object updateMe(Request r) throws Exception {
        Map<String, Object> user = user(r);
        for (Map.Entry<String, Object> e : r.body.entrySet()) {
            Object old = user.get(e.getKey());
            if (!USER_SETTABLE.contains(e.getKey())) {
                continue;
            } else if (old instanceof Map && e.getValue() instanceof Map) {
                ((Map<String, Object>) old).putAll((Map<String, Object>) e.getValue());
            } else {
                user.put(e.getKey(), e.getValue());
            }
        }
        if (r.body.get("gender") != null) {
            user.putIfAbsent("cosplayGender", r.body.get("gender"));
        }
        return publicUser(user);
    }

    /**
     * The user's rights (topic, vip, tenant, package), each with its expiry as stored and whether
     * it has passed now.
     */
    @SuppressWarnings("unchecked")
    private Object userAuth(Request r) throws Exception {
        Map<String, Object> user = user(r);
        Map<String, Object> grants = (Map<String, Object>) user.getOrDefault("grants", new LinkedHashMap<>());
        Map<String, Object> auth = new LinkedHashMap<>();
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        for (String kind : new String[]{"topic", "vip", "tenant", "package"}) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> grant : (List<Map<String, Object>>) grants.getOrDefault(kind, new ArrayList<>())) {
                Map<String, Object> access = new LinkedHashMap<>(grant);
                access.put("expired", iso.parse((String) grant.get("expireTime")).before(new Date()));
                list.add(access);
            }
            auth.put(kind, list);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ok", true);
        answer.put("userId", user.get("_id"));
        answer.put("auth", auth);
        return answer;
    }

    /** The SMS can't be sent here: the code is only stored, where a test can read it. */
    private Object captcha(Request r) {
        Map<String, Object> captcha = new LinkedHashMap<>();
        captcha.put("phone", r.body.get("phone"));
        captcha.put("code", r.body.get("code"));
        captcha.put("captcha", String.format(Locale.ROOT, "%04d", random.nextInt(10000)));
        server.collection("captchas").removeIf(c -> c.get("phone").equals(r.body.get("phone")));
        server.collection("captchas").add(captcha);
        return new LinkedHashMap<>();
    }

    Object verifyCaptcha(Request r) throws Exception {
        Map<String, Object> captcha = find("captchas", "phone", r.body.get("phone"));
        if (captcha == null || !captcha.get("captcha").equals(r.body.get("captcha"))) {
            throw new Status(400, "验证码错误");
        }
        return new LinkedHashMap<>();
    }

    /**
     * The form of pages/mobile_forget_password.html: a new password for the phone's account, given
     * the code that POST /captchas sent to that phone.
     */
    private Object resetPassword(Request r) throws Exception {
        verifyCaptcha(r);
        Map<String, Object> user = find("users", "phone", r.body.get("phone"));
        if (user == null) {
            throw new Status(400, "该手机号未注册");
        }
        user.put("password", r.body.get("password"));
        return new LinkedHashMap<>();
    }

    /** The newest stored version for the platform, and whether the asking build is older. */
    private Object checkVersion(Request r) {
        Map<String, Object> newest = null;
        for (Map<String, Object> v : server.collection("versions")) {
            if (v.get("platform").equals(r.body.get("platform"))
                    && (newest == null || ((Number) v.get("build")).intValue() > ((Number) newest.get("build")).intValue())) {
                newest = v;
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        boolean update = newest != null && ((Number) newest.get("build")).intValue() > ((Number) r.body.get("build")).intValue();
        answer.put("update", update);
        if (update) {
            answer.putAll(newest);
        }
        return answer;
    }

    /** The newest stored notice; an empty object when there is none. */
    private Object latestNotice(Request r) {
        List<Map<String, Object>> notices = server.collection("notices");
        return notices.isEmpty() ? new LinkedHashMap<>() : notices.get(notices.size() - 1);
    }

    private Object startSession(Request r, Map<String, Object> user) {
        String token = UUID.randomUUID().toString();
        Map<String, Object> session = new LinkedHashMap<>();
        session.put("token", token);
        session.put("userId", user.get("_id"));
        server.collection("sessions").add(session);
        r.answerHeaders.put("Authorization", token);
        return publicUser(user);
    }

    /** The user of a page's token (the page's address carries it), 401 without one. */
    Map<String, Object> pageUser(Request r) throws Status {
        Map<String, Object> session = find("sessions", "token", r.query.get("token"));
        Map<String, Object> user = session == null ? null : find("users", "_id", session.get("userId"));
        if (user == null) {
            throw new Status(401, "请重新登录");
        }
        return user;
    }

    /** The user of the request's session; 401 without one. */
    Map<String, Object> user(Request r) throws Status {
        Map<String, Object> session = find("sessions", "token", r.headers.get("authorization"));
        Map<String, Object> user = session == null ? null : find("users", "_id", session.get("userId"));
        if (user == null) {
            throw new Status(401, "请重新登录");
        }
        return user;
    }

    Map<String, Object> find(String collection, String key, Object value) {
        for (Map<String, Object> item : server.collection(collection)) {
            if (value != null && value.equals(item.get(key))) {
                return item;
            }
        }
        return null;
    }

    static Map<String, Object> publicUser(Map<String, Object> user) {
        Map<String, Object> copy = new LinkedHashMap<>(user);
        copy.remove("password");
        copy.remove("grants");
        // The app reads the third-party accounts as a list, empty for a user with none.
        copy.putIfAbsent("thirdPartyOauths", new ArrayList<>());
        // The experience level, 100 points each, unless one is stored.
        int points = Home.number(user.get("points"));
        copy.putIfAbsent("level", Home.object("no", points / 100 + 1, "progress", Arrays.asList(points % 100, 100)));
        Legacy.showWornAvatars(copy);
        return copy;
    }
}

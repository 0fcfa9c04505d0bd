/*
 * The endpoints of the backend stand-in (see BackendServer) for the course screens: a theme's
 * progress, the trial chances of topics and course packs, and the QR codes that open a course.
 *
 * From data.json: "trialChances" (for each scope, topic or package, the chances a user has in each
 * subject and stage and the days a trial opens for) and "qrCodes" (a code's id and the textbook,
 * chapter, theme and topic it opens, or the page of stubs/backend/pages/ it shows instead). What
 * a user does is kept in collections keyed by "userId": "progresses" (see Home) and
 * "trialChanceUses" (scope, subject, stage and the id tried); a trial is a grant of the user's
 * rights (see Api.userAuth).
 */
package backend;

import backend.BackendServer.Request;
import backend.BackendServer.Status;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import static backend.Home.number;
import static backend.Home.object;

class Courses {

    private final BackendServer server;
    private final Api api;

    private Courses(BackendServer server, Api api) {
        this.server = server;
        this.api = api;
    }

    static void register(BackendServer server, Api api) {
        Courses courses = new Courses(server, api);
        Home home = new Home(server, api);
        server.route("GET", "/progresses/themes/([^/]+)", r -> {
            Map<String, Object> theme = api.find("themes", "id", r.groups.get(0));
            if (theme == null) {
                throw new Status(404, "没有这个主题");
            }
            return home.progress(api.user(r), r.groups.get(0));
        });
        server.route("GET", "/trial-chance/(topic|package)/remaining", r -> object("remaining",
                courses.remaining(api.user(r), r.groups.get(0), number(r.query.get("subject")), number(r.query.get("stage")))));
        server.route("PUT", "/trial-chance/(topic|package)", courses::useTrialChance);
        server.route("GET", "/qrCode", courses::qrCode);
    }

    /** The course a QR code opens, or the address of the page it shows instead. */
    private Object qrCode(Request r) throws Status {
        Map<String, Object> code = api.find("qrCodes", "id", r.query.get("id"));
        if (code == null) {
            throw new Status(404, "没有这个二维码");
        }
        Map<String, Object> answer = new LinkedHashMap<>(code);
        if (code.containsKey("errorPage")) {
            answer.put("errorPage", server.url() + "/" + code.get("errorPage"));
        }
        return answer;
    }

    /** The chances of the scope a user has left in the subject and stage. */
    private int remaining(Map<String, Object> user, String scope, int subject, int stage) {
        int used = 0;
        for (Map<String, Object> use : server.collection("trialChanceUses")) {
            if (user.get("_id").equals(use.get("userId")) && scope.equals(use.get("scope"))
                    && number(use.get("subject")) == subject && number(use.get("stage")) == stage) {
                used++;
            }
        }
        return number(api.find("trialChances", "scope", scope).get("count")) - used;
    }

    /** Uses one chance: the topic or pack is granted to the user for the trial's days. */
    @SuppressWarnings("unchecked")
    private Object useTrialChance(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        String scope = r.groups.get(0);
        int subject = number(r.body.get("subject"));
        int stage = number(r.body.get("stage"));
        Object id = r.body.get(scope + "Id");
        if (id == null) {
            throw new Status(400, "缺少参数");
        }
        if (remaining(user, scope, subject, stage) <= 0) {
            throw new Status(400, "体验机会已用完");
        }
        server.collection("trialChanceUses").add(object("userId", user.get("_id"), "scope", scope,
                "subject", subject, "stage", stage, "id", id));
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        long days = number(api.find("trialChances", "scope", scope).get("days"));
        Map<String, Object> grants = (Map<String, Object>) user.computeIfAbsent("grants", k -> new LinkedHashMap<>());
        ((List<Object>) grants.computeIfAbsent(scope, k -> new ArrayList<>())).add(object("id", id,
                "expireTime", iso.format(new Date(System.currentTimeMillis() + days * 24 * 3600 * 1000))));
        return object("remaining", remaining(user, scope, subject, stage));
    }
}

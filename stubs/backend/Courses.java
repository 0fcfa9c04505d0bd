/*
 * The endpoints of the backend stand-in (see BackendServer) for the course screens: a theme's
 * progress, the trial chances of topics and course packs, the course packs of a chapter, a pack's
 * detail, the user's packs (applied, unlocked, studied, quit) and their prices, and the QR codes
 * that open a course.
 *
 * A pack's detail is its entry in "commonPackages" or "specialPackages" (see Home) with the topics
 * of its section (a common pack) or of its books' chapters (a special pack) in its study part. From data.json also: "packagePrices" (the price
 * offers of a pack type and price level), "trialChances" (for each scope, topic or package, the chances a user has in each
 * subject and stage and the days a trial opens for) and "qrCodes" (a code's id and the textbook,
 * chapter, theme and topic it opens, or the page of stubs/backend/pages/ it shows instead). What
 * a user does is kept in collections keyed by "userId": "progresses", "packageStatus" and
 * "userCommonPackages" (see Home; a status holds each study topic's state), "packageApplications"
 * (the ladder level a common pack was applied for) and "trialChanceUses" (scope, subject, stage and
 * the id tried). A trial, a free or a VIP unlock is a grant of the user's rights (see
 * Api.userAuth) and starts the study of the pack.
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
    private final Home home;

    private Courses(BackendServer server, Api api, Home home) {
        this.server = server;
        this.api = api;
        this.home = home;
    }

    static void register(BackendServer server, Api api) {
        Home home = new Home(server, api);
        Courses courses = new Courses(server, api, home);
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
        server.route("GET", "/course-package/common", r -> {
            api.user(r);
            List<Map<String, Object>> packs = new ArrayList<>();
            for (Map<String, Object> pack : server.collection("commonPackages")) {
                if (pack.get("chapterId").equals(r.query.get("chapterId"))) {
                    packs.add(pack);
                }
            }
            return packs;
        });
        server.route("GET", "/course-package/status/common", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> status : home.mine(r, "packageStatus")) {
                Map<String, Object> pack = api.find("commonPackages", "id", status.get("packageId"));
                if (pack != null && pack.get("chapterId").equals(r.query.get("chapterId"))) {
                    list.add(summary(status));
                }
            }
            return list;
        });
        server.route("POST", "/course-package/common/apply", courses::apply);
        server.route("GET", "/course-package/(common|special)/package/([^/]+)", r -> courses.pack(api.user(r), r.groups.get(0), r.groups.get(1)));
        server.route("GET", "/course-package/status/special/([^/]+)", r -> home.packageStatus(api.user(r), r.groups.get(0)));
        server.route("POST", "/course-package/(common|special)/study", r -> {
            Map<String, Object> user = api.user(r);
            if (!courses.hasPackage(user, r.body.get("packageId"))) {
                throw new Status(403, "请先开启秘籍");
            }
            courses.study(user, r.groups.get(0), r.body.get("packageId"));
            return null;
        });
        server.route("POST", "/course-package/common/quit", r -> {
            Map<String, Object> user = api.user(r);
            Map<String, Object> status = home.packageStatus(user, r.body.get("packageId"));
            if (status == null) {
                throw new Status(404, "没有修炼这个秘籍");
            }
            status.put("useState", "quit");
            server.collection("userCommonPackages").removeIf(p -> user.get("_id").equals(p.get("userId")));
            return status;
        });
        server.route("GET", "/api/client/packagePrice", r -> {
            api.user(r);
            for (Map<String, Object> price : server.collection("packagePrices")) {
                if (price.get("type").equals(r.query.get("type")) && number(price.get("priceLevel")) == number(r.query.get("priceLevel"))) {
                    return object("data", price.get("data"));
                }
            }
            throw new Status(404, "没有这个价格");
        });
        server.route("POST", "/api/client/unlockPackage", courses::unlock);
    }

    /** The pack of the section offered at the ladder level; the level is kept for the user. */
    private Object apply(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        for (Map<String, Object> pack : server.collection("commonPackages")) {
            if (pack.get("sectionId").equals(r.body.get("sectionId"))
                    && ((List<?>) pack.get("ladderLevels")).contains(r.body.get("ladderLevel"))) {
                server.collection("packageApplications").add(object("userId", user.get("_id"),
                        "packageId", pack.get("id"), "ladderLevel", r.body.get("ladderLevel")));
                return object("packageId", pack.get("id"));
            }
        }
        throw new Status(404, "本章节课程包正在研发中");
    }

    /**
     * The pack's catalogue entry with the topics of its study; a common pack at the ladder level the
     * user applied for it last, else its first.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> pack(Map<String, Object> user, String type, Object id) throws Status {
        Map<String, Object> entry = api.find(type + "Packages", "id", id);
        if (entry == null) {
            throw new Status(404, "没有这个秘籍");
        }
        Map<String, Object> pack = new LinkedHashMap<>(entry);
        List<Map<String, Object>> topics = new ArrayList<>();
        if (type.equals("common")) {
            topics.addAll(topics(entry.get("chapterId"), entry.get("sectionId")));
            pack.put("ladderLevel", ((List<Object>) entry.get("ladderLevels")).get(0));
            for (Map<String, Object> applied : server.collection("packageApplications")) {
                if (user.get("_id").equals(applied.get("userId")) && id.equals(applied.get("packageId"))) {
                    pack.put("ladderLevel", applied.get("ladderLevel"));
                }
            }
        } else {
            for (Map<String, Object> book : (List<Map<String, Object>>) entry.get("books")) {
                topics.addAll(topics(book.get("chapterId"), null));
            }
        }
        Map<String, Object> study = new LinkedHashMap<>((Map<String, Object>) entry.get("study"));
        study.put("topics", topics);
        pack.put("study", study);
        return pack;
    }

    /** The topics of the chapter's themes, of one section when one is given. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> topics(Object chapterId, Object sectionId) {
        Map<String, Object> chapter = api.find("chapters", "id", chapterId);
        List<Object> themeIds = new ArrayList<>((List<Object>) chapter.getOrDefault("themes", new ArrayList<>()));
        for (Map<String, Object> section : (List<Map<String, Object>>) chapter.getOrDefault("sections", new ArrayList<>())) {
            if (sectionId == null || sectionId.equals(section.get("id"))) {
                for (Map<String, Object> subsection : (List<Map<String, Object>>) section.get("subsections")) {
                    themeIds.addAll((List<Object>) subsection.get("themes"));
                }
            }
        }
        List<Map<String, Object>> topics = new ArrayList<>();
        for (Object themeId : themeIds) {
            topics.addAll((List<Map<String, Object>>) api.find("themes", "id", themeId).get("topics"));
        }
        return topics;
    }

    /** Whether the user holds an unexpired grant of the pack. */
    @SuppressWarnings("unchecked")
    private boolean hasPackage(Map<String, Object> user, Object packageId) throws Status {
        Map<String, Object> grants = (Map<String, Object>) user.getOrDefault("grants", new LinkedHashMap<>());
        for (Map<String, Object> grant : (List<Map<String, Object>>) grants.getOrDefault("package", new ArrayList<>())) {
            if (grant.get("id").equals(packageId) && parse((String) grant.get("expireTime")).after(new Date())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts the user's study of the pack, with every study topic unfinished the first time; a
     * common pack becomes the one the user studies now, and the one studied before is quit.
     */
    @SuppressWarnings("unchecked")
    private void study(Map<String, Object> user, String type, Object packageId) throws Status {
        Map<String, Object> pack = pack(user, type, packageId);
        Map<String, Object> status = home.packageStatus(user, packageId);
        if (status == null) {
            List<Map<String, Object>> study = new ArrayList<>();
            for (Map<String, Object> topic : (List<Map<String, Object>>) ((Map<String, Object>) pack.get("study")).get("topics")) {
                study.add(object("topicId", topic.get("id"), "finished", false));
            }
            int problems = ((List<?>) ((Map<String, Object>) pack.get("practice")).get("problems")).size();
            status = object("userId", user.get("_id"), "packageId", packageId, "packageType", type,
                    "sectionId", pack.get("sectionId"), "ladderLevel", pack.get("ladderLevel"), "finished", false,
                    "study", study, "practice", object("totalCount", problems, "doneCount", 0), "exam", object("finished", false));
            server.collection("packageStatus").add(status);
        }
        if (type.equals("common")) {
            for (Map<String, Object> other : server.collection("packageStatus")) {
                if (user.get("_id").equals(other.get("userId")) && "common".equals(other.get("packageType")) && "study".equals(other.get("useState"))) {
                    other.put("useState", "quit");
                }
            }
            server.collection("userCommonPackages").removeIf(p -> user.get("_id").equals(p.get("userId")));
            server.collection("userCommonPackages").add(object("userId", user.get("_id"), "packageId", packageId,
                    "sectionId", pack.get("sectionId"), "sectionName", pack.get("sectionName"), "ladderLevel", pack.get("ladderLevel")));
        }
        status.put("useState", "study");
    }

    /**
     * Opens a pack for free: one in its free time, or one of the subject and stage of the user's
     * unexpired VIP, which then lasts as long as the VIP; anything else is refused.
     */
    @SuppressWarnings("unchecked")
    private Object unlock(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        Object packageId = r.body.get("packageId");
        String type = api.find("commonPackages", "id", packageId) != null ? "common" : "special";
        Map<String, Object> pack = pack(user, type, packageId);
        Map<String, Object> answer = object("isDecreasedForVIP", false);
        String expireTime = iso().format(new Date(System.currentTimeMillis() + PACKAGE_DAYS * DAY));
        if ("vip".equals(r.body.get("type"))) {
            Map<String, Object> chapter = api.find("chapters", "id", pack.containsKey("chapterId")
                    ? pack.get("chapterId") : ((List<Map<String, Object>>) pack.get("books")).get(0).get("chapterId"));
            String vipId = "vip#" + number(chapter.get("stageId")) + "-" + number(chapter.get("subjectId"));
            Map<String, Object> grants = (Map<String, Object>) user.getOrDefault("grants", new LinkedHashMap<>());
            Map<String, Object> vip = null;
            for (Map<String, Object> grant : (List<Map<String, Object>>) grants.getOrDefault("vip", new ArrayList<>())) {
                if (grant.get("id").equals(vipId) && parse((String) grant.get("expireTime")).after(new Date())) {
                    vip = grant;
                }
            }
            if (vip == null) {
                throw new Status(403, "开通会员后才能免费开启秘籍");
            }
            if (((String) vip.get("expireTime")).compareTo(expireTime) < 0) {
                expireTime = (String) vip.get("expireTime");
                answer = object("isDecreasedForVIP", true, "endTime", expireTime);
            }
        } else if (!"freeTime".equals(r.body.get("type")) || !Boolean.TRUE.equals(pack.get("isFreeTime"))) {
            throw new Status(403, "请先购买秘籍");
        }
        grant(user, "package", packageId, r.body.get("type"), expireTime);
        study(user, type, packageId);
        return answer;
    }

    @SuppressWarnings("unchecked")
    private static void grant(Map<String, Object> user, String kind, Object id, Object sourceType, String expireTime) {
        Map<String, Object> grants = (Map<String, Object>) user.computeIfAbsent("grants", k -> new LinkedHashMap<>());
        ((List<Object>) grants.computeIfAbsent(kind, k -> new ArrayList<>())).add(object("id", id,
                "sourceType", sourceType, "expireTime", expireTime));
    }

    /** A status as the lists of packs show it: the study's topics counted (where they are listed). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> summary(Map<String, Object> status) {
        if (!(status.get("study") instanceof List)) {
            return status;
        }
        Map<String, Object> summary = new LinkedHashMap<>(status);
        int done = 0;
        for (Map<String, Object> topic : (List<Map<String, Object>>) status.get("study")) {
            done += Boolean.TRUE.equals(topic.get("finished")) ? 1 : 0;
        }
        summary.put("study", object("totalCount", ((List<?>) status.get("study")).size(), "doneCount", done));
        return summary;
    }

    private static final long DAY = 24L * 3600 * 1000;
    /** How long a pack opened for free lasts. */
    static final long PACKAGE_DAYS = 180;

    private static SimpleDateFormat iso() {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        return iso;
    }

    private static Date parse(String time) throws Status {
        try {
            return iso().parse(time);
        } catch (java.text.ParseException e) {
            throw new Status(500, "时间格式错误");
        }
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
    private Object useTrialChance(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        String scope = r.groups.get(0);
        int subject = number(r.body.get("subject"));
        int stage = number(r.body.get("stage"));
        Object id = r.body.get(scope + "Id");
        if (id == null) {
            throw new Status(400, "缺少参数");
        }
        if (scope.equals("package")) {
            pack(user, (String) r.body.get("packageType"), id);
        }
        if (remaining(user, scope, subject, stage) <= 0) {
            throw new Status(400, "体验机会已用完");
        }
        server.collection("trialChanceUses").add(object("userId", user.get("_id"), "scope", scope,
                "subject", subject, "stage", stage, "id", id));
        long days = number(api.find("trialChances", "scope", scope).get("days"));
        grant(user, scope, id, "trialChance", iso().format(new Date(System.currentTimeMillis() + days * DAY)));
        if (scope.equals("package")) {
            study(user, (String) r.body.get("packageType"), id);
        }
        return object("remaining", remaining(user, scope, subject, stage));
    }
}

/*
 * The endpoints of the backend stand-in (see BackendServer) for the main screen and its tabs:
 * the course catalogue (subjects, textbooks, chapters, themes), banners, the user's theme
 * progress, notifications, the ladder level, course packs, teacher shows, goods and the growth
 * page.
 *
 * The catalogue comes from data.json: "subjects" (subject, stage, publisher, semester tree),
 * "chapters" (the books of a textbook; a sectioned one holds sections and subsections, a flat one
 * "themes", both listing theme ids), "themes" (each with its topics), "banners",
 * "teacherShowBanners", "teacherShowColumns" (with their videos), "commonPackages" (one a section,
 * for the ladder levels listed), "specialPackages", "ladderSeasons" (the textbooks in the ladder),
 * "ladderTiers", "freshmanGifts" and "goods" (each of a goodsGroup). What a user does is kept in
 * collections keyed by "userId": "progresses" ({id: theme id, state, topics: [{id, state}]}),
 * "notifications", "paymentNotifications" (told once: presents), "ladderLevels" (one a subject
 * and stage: type, stage, star, the textbook, located), "userCommonPackages" (the user's common
 * packs: packageId, sectionId, sectionName, ladderLevel; the last is the current one),
 * "packageStatus" (the status of a pack the user has taken, as the app reads it, with its
 * packageId), "freshmanGiftsTaken", "orders" (goodId, paid) and "cosplayBuffs" (the buffs of what
 * the user wears: name, bufferName, level, bufferDescription).
 */
package backend;

import backend.BackendServer.Request;
import backend.BackendServer.Status;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Home {

    private final BackendServer server;
    private final Api api;

    Home(BackendServer server, Api api) {
        this.server = server;
        this.api = api;
    }

    static void register(BackendServer server, Api api) {
        Home home = new Home(server, api);
        server.route("GET", "/course-tree/subjects", r -> server.collection("subjects"));
        server.route("GET", "/course-tree/chapters", r -> home.chapters(r, "themes"));
        server.route("GET", "/course-tree/chapters-with-section", r -> home.chapters(r, "sections"));
        server.route("GET", "/course-tree/themes/([^/]+)", home::theme);
        server.route("GET", "/progresses", home::progresses);
        server.route("POST", "/enter-theme/([^/]+)", home::enterTheme);
        server.route("POST", "/user-current-textbook", home::currentTextbook);
        server.route("GET", "/me/banners", r -> {
            api.user(r);
            return object("banners", server.collection("banners"));
        });
        server.route("GET", "/notifications", r -> home.mine(r, "notifications"));
        server.route("PUT", "/notifications/read", home::markNotificationsRead);
        server.route("GET", "/api/client/paymentNotifications", home::paymentNotifications);
        server.route("GET", "/ladder/user/level", home::ladderLevel);
        server.route("POST", "/ladder/user/level/init", home::initLadderLevel);
        server.route("GET", "/course-package/common/me", home::commonPackageMe);
        server.route("GET", "/course-package/status/common/([^/]+)", r -> home.packageStatus(api.user(r), r.groups.get(0)));
        server.route("GET", "/course-package/special", r -> {
            api.user(r);
            return home.specialPackages(r.query);
        });
        server.route("GET", "/course-package/status/special", home::specialStatus);
        server.route("GET", "/teacherShows", home::teacherShows);
        server.route("GET", "/cosplay/freshman/gift/count", r -> object("count", home.mine(r, "freshmanGiftsTaken").size()));
        server.route("POST", "/cosplay/freshman/gift", home::takeFreshmanGift);
        server.route("GET", "/api/client/goodsList", home::goodsList);
        server.page("/mobile_cosplay_4.0.html", home::cosplayPage);
    }

    /** The stored items of the collection that belong to the request's user. */
    List<Map<String, Object>> mine(Request r, String collection) throws Status {
        Object userId = api.user(r).get("_id");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> item : server.collection(collection)) {
            if (userId.equals(item.get("userId"))) {
                list.add(item);
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private Object markNotificationsRead(Request r) throws Status {
        List<Object> ids = new Gson().fromJson(new String(r.raw, StandardCharsets.UTF_8), List.class);
        for (Map<String, Object> notification : mine(r, "notifications")) {
            if (ids.contains(notification.get("_id"))) {
                notification.put("read", true);
            }
        }
        return new LinkedHashMap<>();
    }

    /** The payment notifications not yet told, with the presents they bring; each is told once. */
    @SuppressWarnings("unchecked")
    private Object paymentNotifications(Request r) throws Status {
        List<Map<String, Object>> notifications = new ArrayList<>();
        List<Object> presents = new ArrayList<>();
        for (Map<String, Object> notification : mine(r, "paymentNotifications")) {
            if (!Boolean.TRUE.equals(notification.get("told"))) {
                notification.put("told", true);
                notifications.add(notification);
                presents.addAll((List<Object>) notification.getOrDefault("presents", new ArrayList<>()));
            }
        }
        return object("notifications", notifications, "presentsInfo", presents);
    }

    /**
     * The user's ladder level in the subject and stage, started at the lowest position (bronze,
     * stage 3, one star) on the first visit, and whether the textbook asked for is in the season.
     */
    @SuppressWarnings("unchecked")
    private Object ladderLevel(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        Map<String, Object> season = null;
        boolean included = false;
        for (Map<String, Object> s : server.collection("ladderSeasons")) {
            if (number(s.get("subjectId")) == number(r.query.get("subjectId")) && number(s.get("stageId")) == number(r.query.get("stageId"))) {
                season = s;
                for (Map<String, Object> textbook : (List<Map<String, Object>>) s.get("textbooks")) {
                    included |= inTextbook(textbook, r.query);
                }
            }
        }
        Map<String, Object> level = level(user, r.query, included);
        Map<String, Object> tier = api.find("ladderTiers", "type", level.get("type"));
        Map<String, Object> answer = new LinkedHashMap<>(level);
        answer.put("levelId", level.get("type") + "-" + level.get("stage"));
        answer.put("stageStar", tier.get("stageStar"));
        answer.put("dcrp", tier.get("dcrp"));
        answer.put("season", season == null ? null : season.get("name"));
        answer.put("hasReward", Boolean.TRUE.equals(level.get("hasReward")));
        answer.put("includeladder", included);
        answer.put("includeLocation", included && !Boolean.TRUE.equals(level.get("located")));
        return answer;
    }

    /** The stored level of the user in the subject and stage; a new one at the start when there is none and store is set. */
    Map<String, Object> level(Map<String, Object> user, Map<String, ?> textbook, boolean store) {
        for (Map<String, Object> level : server.collection("ladderLevels")) {
            if (user.get("_id").equals(level.get("userId")) && number(level.get("subjectId")) == number(textbook.get("subjectId"))
                    && number(level.get("stageId")) == number(textbook.get("stageId"))) {
                return level;
            }
        }
        Map<String, Object> level = object("userId", user.get("_id"), "subjectId", number(textbook.get("subjectId")),
                "stageId", number(textbook.get("stageId")), "publisherId", number(textbook.get("publisherId")),
                "semesterId", number(textbook.get("semesterId")), "type", "bronze", "stage", 3, "star", 1);
        if (store) {
            server.collection("ladderLevels").add(level);
        }
        return level;
    }

    /** Starts the user's ladder again at the lowest position, with the textbook sent. */
    private Object initLadderLevel(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        Map<String, Object> level = level(user, r.body, true);
        level.putAll(object("publisherId", number(r.body.get("publisherId")), "semesterId", number(r.body.get("semesterId")),
                "type", "bronze", "stage", 3, "star", 1, "located", false));
        return object("success", true);
    }

    /** The common pack the user studies now (the last one taken), with the pack's catalogue data; null when none. */
    private Object commonPackageMe(Request r) throws Status {
        List<Map<String, Object>> taken = mine(r, "userCommonPackages");
        if (taken.isEmpty()) {
            return null;
        }
        Map<String, Object> mine = taken.get(taken.size() - 1);
        Map<String, Object> answer = new LinkedHashMap<>(api.find("commonPackages", "id", mine.get("packageId")));
        answer.putAll(mine);
        answer.put("id", mine.get("packageId"));
        answer.remove("userId");
        return answer;
    }

    /** The user's status in the pack; null when the user has not taken it. */
    Map<String, Object> packageStatus(Map<String, Object> user, Object packageId) {
        for (Map<String, Object> status : server.collection("packageStatus")) {
            if (user.get("_id").equals(status.get("userId")) && packageId.equals(status.get("packageId"))) {
                return status;
            }
        }
        return null;
    }

    private List<Map<String, Object>> specialPackages(Map<String, String> query) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> pack : server.collection("specialPackages")) {
            if (inTextbook(pack, query)) {
                list.add(pack);
            }
        }
        return list;
    }

    private Object specialStatus(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> pack : specialPackages(r.query)) {
            Map<String, Object> status = packageStatus(user, pack.get("id"));
            if (status != null) {
                list.add(Courses.summary(status));
            }
        }
        return list;
    }

    /** The teacher shows: banners, the columns with their videos, and the count of videos. */
    @SuppressWarnings("unchecked")
    private Object teacherShows(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        int videos = 0;
        for (Map<String, Object> column : server.collection("teacherShowColumns")) {
            videos += ((List<Object>) column.get("videos")).size();
        }
        return object("videoCount", videos, "isOldShowUser", Boolean.TRUE.equals(user.get("isOldShowUser")),
                "banners", server.collection("teacherShowBanners"), "columns", server.collection("teacherShowColumns"));
    }

    /** The goods of the group asked for (all without one), in groups, each with whether the user has paid an order of it. */
    private Object goodsList(Request r) throws Status {
        List<Map<String, Object>> orders = mine(r, "orders");
        Map<Object, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (Map<String, Object> goods : server.collection("goods")) {
            if (r.query.get("goodsGroup") == null || r.query.get("goodsGroup").equals(goods.get("goodsGroup"))) {
                Map<String, Object> item = new LinkedHashMap<>(goods);
                item.put("hasBought", orders.stream().anyMatch(o -> goods.get("_id").equals(o.get("goodId")) && Boolean.TRUE.equals(o.get("paid"))));
                groups.computeIfAbsent(goods.get("goodsGroup"), g -> new ArrayList<>()).add(item);
            }
        }
        List<Map<String, Object>> data = new ArrayList<>();
        groups.forEach((group, list) -> data.add(object("goodsGroup", group, "list", list)));
        return object("data", data);
    }

    /**
     * The dress figure page: the user, whose id or session token the address carries, with the
     * buffs of what the user wears, which the page hands to the app.
     */
    private Map<String, Object> cosplayPage(Request r) throws Status {
        Map<String, Object> session = api.find("sessions", "token", r.query.get("token"));
        Map<String, Object> user = api.find("users", "_id", session == null ? r.query.get("token") : session.get("userId"));
        if (user == null) {
            throw new Status(401, "请重新登录");
        }
        List<Map<String, Object>> buffs = new ArrayList<>();
        for (Map<String, Object> buff : server.collection("cosplayBuffs")) {
            if (user.get("_id").equals(buff.get("userId"))) {
                buffs.add(buff);
            }
        }
        return object("nickname", user.get("nickname"), "gender", user.get("cosplayGender"), "scene", r.query.get("scene"),
                "buffs", buffs, "buffsJson", new Gson().toJson(buffs));
    }

    /** Gives the user the freshman gifts, once. */
    private Object takeFreshmanGift(Request r) throws Status {
        if (!mine(r, "freshmanGiftsTaken").isEmpty()) {
            throw new Status(400, "新手礼包已经领取过了");
        }
        List<Map<String, Object>> gifts = server.collection("freshmanGifts");
        Map<String, Object> taken = object("part", gifts.get(0).get("part"), "rows", gifts);
        server.collection("freshmanGiftsTaken").add(object("userId", api.user(r).get("_id"), "gifts", taken));
        return taken;
    }

    /** The books of the textbook asked for, of one layout, with their theme ids replaced by the themes. */
    @SuppressWarnings("unchecked")
    private Object chapters(Request r, String layout) throws Status {
        api.user(r);
        List<Map<String, Object>> books = new ArrayList<>();
        for (Map<String, Object> chapter : server.collection("chapters")) {
            if (inTextbook(chapter, r.query) && chapter.containsKey(layout)) {
                Map<String, Object> book = new LinkedHashMap<>(chapter);
                if (layout.equals("themes")) {
                    book.put("themes", themes((List<Object>) chapter.get("themes")));
                } else {
                    List<Map<String, Object>> sections = new ArrayList<>();
                    for (Map<String, Object> s : (List<Map<String, Object>>) chapter.get("sections")) {
                        Map<String, Object> section = new LinkedHashMap<>(s);
                        List<Map<String, Object>> subsections = new ArrayList<>();
                        for (Map<String, Object> sub : (List<Map<String, Object>>) s.get("subsections")) {
                            Map<String, Object> subsection = new LinkedHashMap<>(sub);
                            subsection.put("themes", themes((List<Object>) sub.get("themes")));
                            subsections.add(subsection);
                        }
                        section.put("subsections", subsections);
                        sections.add(section);
                    }
                    book.put("sections", sections);
                }
                books.add(book);
            }
        }
        return books;
    }

    private List<Map<String, Object>> themes(List<Object> ids) {
        List<Map<String, Object>> themes = new ArrayList<>();
        for (Object id : ids) {
            themes.add(api.find("themes", "id", id));
        }
        return themes;
    }

    /** The theme with its topics, each topic's practice levels also as the practice of its module. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> theme(Request r) throws Status {
        api.user(r);
        Map<String, Object> theme = api.find("themes", "id", r.groups.get(0));
        if (theme == null) {
            throw new Status(404, "没有这个主题");
        }
        Map<String, Object> answer = new LinkedHashMap<>(theme);
        List<Map<String, Object>> topics = new ArrayList<>();
        for (Map<String, Object> topic : (List<Map<String, Object>>) theme.get("topics")) {
            Map<String, Object> withModules = new LinkedHashMap<>(topic);
            Object levels = topic.getOrDefault("practices", new ArrayList<>());
            withModules.put("modules", List.of(object("_id", topic.get("_id") + "-m1", "practice", object("levels", levels))));
            topics.add(withModules);
        }
        answer.put("topics", topics);
        return answer;
    }

    /** The user's progress in the themes of the textbook asked for. */
    @SuppressWarnings("unchecked")
    private Object progresses(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        List<Object> themeIds = new ArrayList<>();
        for (Map<String, Object> chapter : server.collection("chapters")) {
            if (inTextbook(chapter, r.query)) {
                themeIds.addAll((List<Object>) chapter.getOrDefault("themes", new ArrayList<>()));
                for (Map<String, Object> s : (List<Map<String, Object>>) chapter.getOrDefault("sections", new ArrayList<>())) {
                    for (Map<String, Object> sub : (List<Map<String, Object>>) s.get("subsections")) {
                        themeIds.addAll((List<Object>) sub.get("themes"));
                    }
                }
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : server.collection("progresses")) {
            if (user.get("_id").equals(p.get("userId")) && themeIds.contains(p.get("id"))) {
                list.add(p);
            }
        }
        return list;
    }

    /** Marks the theme entered in the user's progress, starting the progress with every topic unfinished. */
    @SuppressWarnings("unchecked")
    private Object enterTheme(Request r) throws Status {
        Map<String, Object> progress = progress(api.user(r), (String) theme(r).get("id"));
        progress.put("state", "entered");
        List<Map<String, Object>> answer = new ArrayList<>();
        answer.add(progress);
        return answer;
    }

    /** The user's progress in the theme, added with every topic unfinished when there is none. */
    @SuppressWarnings("unchecked")
    Map<String, Object> progress(Map<String, Object> user, String themeId) {
        for (Map<String, Object> p : server.collection("progresses")) {
            if (user.get("_id").equals(p.get("userId")) && themeId.equals(p.get("id"))) {
                return p;
            }
        }
        List<Map<String, Object>> topics = new ArrayList<>();
        for (Map<String, Object> topic : (List<Map<String, Object>>) api.find("themes", "id", themeId).get("topics")) {
            topics.add(object("_id", topic.get("_id"), "id", topic.get("id"), "state", "unfinished"));
        }
        Map<String, Object> progress = object("userId", user.get("_id"), "id", themeId, "state", "unentered", "topics", topics);
        server.collection("progresses").add(progress);
        return progress;
    }

    private Object currentTextbook(Request r) throws Status {
        Map<String, Object> textbook = new LinkedHashMap<>();
        for (String key : new String[]{"subjectId", "stageId", "publisherId", "semesterId"}) {
            textbook.put(key, number(r.body.get(key)));
        }
        api.user(r).put("currentTextbook", textbook);
        return textbook;
    }

    /** Whether the item is of the textbook asked for, by the ids that both hold. */
    static boolean inTextbook(Map<String, Object> item, Map<String, ?> query) {
        for (String key : new String[]{"subjectId", "stageId", "publisherId", "semesterId"}) {
            if (query.containsKey(key) && item.containsKey(key) && number(item.get(key)) != number(query.get(key))) {
                return false;
            }
        }
        return true;
    }

    /** A whole number sent as a JSON number or as text; 0 when missing. */
    static int number(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return value == null ? 0 : (int) Double.parseDouble(value.toString());
    }

    static Map<String, Object> object(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}

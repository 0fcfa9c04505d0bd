/*
 * The endpoints of the backend stand-in (see BackendServer) for the main screen and its tabs:
 * the course catalogue (subjects, textbooks, chapters, themes), banners, the user's theme
 * progress, notifications, the ladder level, course packs, teacher shows and the growth page.
 *
 * The catalogue comes from data.json: "subjects" (subject, stage, publisher, semester tree),
 * "chapters" (the books of a textbook; a sectioned one holds sections and subsections, a flat one
 * "themes", both listing theme ids), "themes" (each with its topics), "banners",
 * "teacherShowBanners", "teacherShowColumns" (with their videos), "commonPackages" (one a section,
 * for the ladder levels listed), "specialPackages", "ladderSeasons" (the textbooks in the ladder),
 * "ladderTiers" and "freshmanGifts". What a user does is kept in collections keyed by "userId":
 * "progresses" ({id: theme id, state, topics: [{id, state}]}), "notifications",
 * "paymentNotifications", "ladderLevels", "userCommonPackages" (the user's common pack:
 * packageId, sectionId, sectionName, ladderLevel), "packageStatus" (the status of a pack the user
 * has taken, as the app reads it, with its packageId) and "freshmanGiftsTaken".
 */
package backend;

import backend.BackendServer.Request;
import backend.BackendServer.Status;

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

    private Map<String, Object> theme(Request r) throws Status {
        api.user(r);
        Map<String, Object> theme = api.find("themes", "id", r.groups.get(0));
        if (theme == null) {
            throw new Status(404, "没有这个主题");
        }
        return theme;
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

    private static boolean inTextbook(Map<String, Object> item, Map<String, String> query) {
        for (String key : new String[]{"subjectId", "stageId", "publisherId", "semesterId"}) {
            if (query.containsKey(key) && number(item.get(key)) != number(query.get(key))) {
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

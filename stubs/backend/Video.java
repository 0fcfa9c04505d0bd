/*
 * The endpoints of the backend stand-in (see BackendServer) for the video players, the downloads
 * and the tutor: the catalogue's video files, the progress of a topic's video, the teacher shows'
 * videos and their comments, and the tutorials.
 *
 * Each video of the catalogue's topics ("themes" in data.json), each explanation video
 * ("explainVideos") and each intro video of the family purchase ("payIntroduceVideos") is served at
 * /videos/<id>/<clarity>.<m3u8|mp4>, and its "addresses" (platform, format, clarity, url) list
 * those addresses, as the players choose among them.
 *
 * What a user watches is kept in the progress of the topic's theme (see Home): the topic's
 * "video" ({state, timePoint in seconds}); a video watched to its end makes it "perfect" and the
 * topic at least "imperfect", and brings points and coins the first time. In a course pack the
 * topic's study in the user's pack status (see Home, Courses) keeps the "video" ({finished,
 * timePoint}) the same way.
 *
 * The teacher shows' videos ("teacherShowColumns" in data.json, see Home) are served with their
 * HLS addresses (url.mobile.hls_low, hls_middle); a user who watched one is kept in "showViews"
 * (userId, videoId). Their comments are kept in "showComments" (_id, videoId, userId, comment,
 * createdTime, no: the floor, stars: the ids of the users who starred it, reports: of those who
 * reported it); a comment starred by three users or more is a good one.
 *
 * The tutor: data.json's "tutorials" (one a chapter: its weeks, a reward a week, and its topics,
 * the catalogue's topics with their week and whether they are recommended) and
 * "tutorialShowVideos" (the tutor's preview video). A user's tutorial is kept in
 * "tutorialStatuses" (userId, tutorialId, target, start, finished) once its target is set; its
 * topics' progress is the user's progress of their themes, so a topic watched or practised counts.
 * The three weeks' topics a reward asks for (3 a week) open it: it is then kept in
 * "tutorialRewards" (userId, type, prize, state "opened", or "used" once a QQ-coin packet is drawn;
 * claimed once, see ReactNative). The textbook chapter last chosen is kept in
 * "lastSelectedTutorials" (userId, publisherId, semesterId, chapterId).
 */
package backend;

import backend.BackendServer.Request;
import backend.BackendServer.Status;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import static backend.Home.number;
import static backend.Home.object;

class Video {

    private final BackendServer server;
    private final Api api;
    private final Home home;

    private Video(BackendServer server, Api api) {
        this.server = server;
        this.api = api;
        this.home = new Home(server, api);
    }

    @SuppressWarnings("unchecked")
    static void register(BackendServer server, Api api) {
        Video video = new Video(server, api);
        for (Map<String, Object> theme : server.collection("themes")) {
            for (Map<String, Object> topic : (List<Map<String, Object>>) theme.get("topics")) {
                video.addAddresses((Map<String, Object>) topic.get("video"));
            }
        }
        for (String videos : new String[]{"explainVideos", "payIntroduceVideos"}) {
            for (Map<String, Object> intro : server.collection(videos)) {
                video.addAddresses(intro);
            }
        }
        server.route("GET", "/videos/([^/]+)/(low|middle)\\.(m3u8|mp4)", video::file);
        server.route("PUT", "/progresses/video/partial", r -> {
            video(video.progressTopic(r)).put("timePoint", number(r.body.get("timePoint")));
            return null;
        });
        server.route("PUT", "/progresses/video", video::videoDone);
        server.route("PUT", "/course-package/status/video-partial", r -> {
            packageVideo(video.packageTopic(r)).put("timePoint", number(r.body.get("timePoint")));
            return null;
        });
        server.route("PUT", "/course-package/status/video", video::packageVideoDone);
        server.route("GET", "/teacherShows/hyperVideo/([^/]+)", video::showVideo);
        server.route("PUT", "/teacherShows/hyperVideos/([^/]+)", r -> {
            server.collection("showViews").add(object("userId", api.user(r).get("_id"), "videoId", r.groups.get(0)));
            return null;
        });
        server.route("GET", "/teacherShows/comment/([^/]+)", video::comments);
        server.route("POST", "/teacherShows/comment", video::comment);
        server.route("DELETE", "/teacherShows/comment/([^/]+)", video::deleteComment);
        server.route("POST", "/teacherShows/comment/(star|report)/([^/]+)/([^/]+)", video::markComment);
        server.route("GET", "/config/tutorialShowVideo", r -> {
            Map<String, Object> show = new LinkedHashMap<>(server.collection("tutorialShowVideos").get(0));
            String base = server.url() + "/videos/" + show.get("_id");
            show.put("url", object("mobile", object("hls_low", base + "/low.m3u8", "hls_middle", base + "/middle.m3u8")));
            return show;
        });
        server.route("GET", "/chapters/includeTutorial", video::tutorialChapters);
        server.route("GET", "/tutorials", r -> video.tutorial(api.find("tutorials", "chapterId", r.query.get("chapterId"))));
        server.route("GET", "/tutorialStatuses", r -> video.status(api.user(r), video.found("tutorials", r.query.get("tutorialId"))));
        server.route("PUT", "/tutorialStatuses", video::endTutorial);
        server.route("POST", "/tutorialTargets", video::tutorialTarget);
        server.route("GET", "/lastSelectedTutorials", r -> video.mine(api.user(r), "lastSelectedTutorials"));
        server.route("PUT", "/lastSelectedTutorials", video::selectTutorial);
        server.route("GET", "/tutorialFinishedHistories", video::finishedTutorials);
        server.route("PUT", "/tutorialRewards", video::drawQqCoins);
    }

    /** The video's addresses: HLS in both clarities, and an MP4 in middle clarity to download. */
    void addAddresses(Map<String, Object> video) {
        if (video == null) {
            return;
        }
        String base = server.url() + "/videos/" + video.get("id");
        List<Object> addresses = new ArrayList<>();
        addresses.add(object("platform", "mobile", "format", "hls", "clarity", "low", "url", base + "/low.m3u8"));
        addresses.add(object("platform", "mobile", "format", "hls", "clarity", "middle", "url", base + "/middle.m3u8"));
        addresses.add(object("platform", "mobile", "format", "mp4", "clarity", "middle", "url", base + "/middle.mp4"));
        video.put("addresses", addresses);
    }

    /** The request's topic ("_topicId" is its id) in the user's progress of its theme. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> progressTopic(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        for (Map<String, Object> theme : server.collection("themes")) {
            for (Map<String, Object> topic : (List<Map<String, Object>>) theme.get("topics")) {
                if (topic.get("id").equals(r.body.get("_topicId"))) {
                    for (Map<String, Object> t : (List<Map<String, Object>>) home.progress(user, (String) theme.get("id")).get("topics")) {
                        if (topic.get("id").equals(t.get("id"))) {
                            return t;
                        }
                    }
                }
            }
        }
        throw new Status(404, "没有这个知识点");
    }

    /** The topic's video in the progress, entered when it was not yet. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> video(Map<String, Object> topic) {
        return (Map<String, Object>) topic.computeIfAbsent("video", k -> object("state", "entered", "timePoint", 0));
    }

    /** The video of a topic studied in a pack, unfinished when it was not yet entered. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> packageVideo(Map<String, Object> study) {
        return (Map<String, Object>) study.computeIfAbsent("video", k -> object("finished", false, "timePoint", 0));
    }

    /** The request's topic ("topicId" is its id) in the study of the user's status in the pack. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> packageTopic(Request r) throws Status {
        Map<String, Object> status = home.packageStatus(api.user(r), r.body.get("packageId"));
        for (Map<String, Object> study : status == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) status.get("study")) {
            if (study.get("topicId").equals(r.body.get("topicId"))) {
                return study;
            }
        }
        throw new Status(404, "秘籍里没有这个知识点");
    }

    /** A pack's video watched to its end: finished, with points and coins the first time. */
    private Object packageVideoDone(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        Map<String, Object> study = packageTopic(r);
        boolean first = !Boolean.TRUE.equals(packageVideo(study).get("finished"));
        packageVideo(study).put("finished", true);
        return object("isSuccess", true, "packageTopic", study, "wealth", Practice.wealth(user, first ? 10 : 0, first ? 5 : 0, "levelUp"));
    }

    /** The video watched to its end: perfect, with points and coins the first time. */
    private Object videoDone(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        Map<String, Object> topic = progressTopic(r);
        boolean first = !"perfect".equals(video(topic).get("state"));
        video(topic).put("state", "perfect");
        if ("unfinished".equals(topic.get("state"))) {
            topic.put("state", "imperfect");
        }
        int points = first ? 10 : 0;
        int coins = first ? 5 : 0;
        return object("isSuccess", true, "points", points, "coins", coins, "score", 0, "bufferCoins", 0,
                "coinsBuffers", new ArrayList<>(), "wealth", Practice.wealth(user, points, coins, "levelUp"));
    }

    /** A teacher show's video of the catalogue, with its addresses. */
    @SuppressWarnings("unchecked")
    private Object showVideo(Request r) throws Status {
        api.user(r);
        for (Map<String, Object> column : server.collection("teacherShowColumns")) {
            for (Map<String, Object> show : (List<Map<String, Object>>) column.get("videos")) {
                if (show.get("_id").equals(r.groups.get(0))) {
                    Map<String, Object> answer = new LinkedHashMap<>((Map<String, Object>) show.get("info"));
                    String base = server.url() + "/videos/" + show.get("_id");
                    answer.put("_id", show.get("_id"));
                    answer.put("url", object("mobile", object("hls_low", base + "/low.m3u8", "hls_middle", base + "/middle.m3u8")));
                    return answer;
                }
            }
        }
        throw new Status(404, "没有这个视频");
    }

    /**
     * A page of the video's comments for the user: the good ones, and the others older than the
     * timeline (all when it is empty), newest first, ten a page.
     */
    @SuppressWarnings("unchecked")
    private Object comments(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        String timeline = r.query.getOrDefault("timeline", "");
        List<Map<String, Object>> good = new ArrayList<>();
        List<Map<String, Object>> normal = new ArrayList<>();
        List<Map<String, Object>> all = new ArrayList<>(server.collection("showComments"));
        Collections.reverse(all);
        for (Map<String, Object> comment : all) {
            if (!comment.get("videoId").equals(r.groups.get(0))) {
                continue;
            }
            if (((List<Object>) comment.get("stars")).size() >= 3 && timeline.isEmpty()) {
                good.add(shown(comment, user));
            }
            if ((timeline.isEmpty() || ((String) comment.get("createdTime")).compareTo(timeline) < 0) && normal.size() < 10) {
                normal.add(shown(comment, user));
            }
        }
        return object("goodComments", good, "normalComments", normal);
    }

    /** A comment as the user sees it: the author's nickname and level, its stars, whether the user starred or owns it. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> shown(Map<String, Object> comment, Map<String, Object> user) {
        Map<String, Object> author = Api.publicUser(api.find("users", "_id", comment.get("userId")));
        List<Object> stars = (List<Object>) comment.get("stars");
        return object("_id", comment.get("_id"), "comment", comment.get("comment"), "createdTime", comment.get("createdTime"),
                "no", comment.get("no"), "stars", stars.size(), "doneStar", stars.contains(user.get("_id")),
                "isOwner", user.get("_id").equals(comment.get("userId")), "userInfo", object("nickname", author.get("nickname"),
                        "avatar", author.get("avatar"), "level", ((Map<String, Object>) author.get("level")).get("no")));
    }

    /** A comment posted on the video, on the next floor. */
    private Object comment(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        String text = String.valueOf(r.body.getOrDefault("comment", "")).trim();
        if (text.isEmpty()) {
            throw new Status(400, "评论不能为空");
        }
        int floor = 1;
        for (Map<String, Object> comment : server.collection("showComments")) {
            floor += comment.get("videoId").equals(r.body.get("videoId")) ? 1 : 0;
        }
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        Map<String, Object> comment = object("_id", UUID.randomUUID().toString(), "videoId", r.body.get("videoId"),
                "userId", user.get("_id"), "comment", text, "createdTime", iso.format(new Date()), "no", floor,
                "stars", new ArrayList<>(), "reports", new ArrayList<>());
        server.collection("showComments").add(comment);
        return shown(comment, user);
    }

    /** Deletes the user's own comment. */
    private Object deleteComment(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        Map<String, Object> comment = api.find("showComments", "_id", r.groups.get(0));
        if (comment == null || !user.get("_id").equals(comment.get("userId"))) {
            throw new Status(404, "没有这条评论");
        }
        server.collection("showComments").remove(comment);
        return object("ok", 1);
    }

    /** Stars or reports a comment, once a user. */
    @SuppressWarnings("unchecked")
    private Object markComment(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        Map<String, Object> comment = api.find("showComments", "_id", r.groups.get(2));
        if (comment == null || !comment.get("videoId").equals(r.groups.get(1))) {
            throw new Status(404, "没有这条评论");
        }
        List<Object> users = (List<Object>) comment.get(r.groups.get(0).equals("star") ? "stars" : "reports");
        if (!users.contains(user.get("_id"))) {
            users.add(user.get("_id"));
        }
        return object("ok", 1);
    }

    private Map<String, Object> found(String collection, Object id) throws Status {
        Map<String, Object> item = api.find(collection, "_id", id);
        if (item == null) {
            throw new Status(404, "没有找到");
        }
        return item;
    }

    /** The user's items of the collection, the latest first. */
    private List<Map<String, Object>> mine(Map<String, Object> user, String collection) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> item : server.collection(collection)) {
            if (user.get("_id").equals(item.get("userId"))) {
                list.add(0, item);
            }
        }
        return list;
    }

    /** The catalogue's theme holding the topic of that _id. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> themeOf(Object topicId) {
        for (Map<String, Object> theme : server.collection("themes")) {
            for (Map<String, Object> topic : (List<Map<String, Object>>) theme.get("topics")) {
                if (topic.get("_id").equals(topicId)) {
                    return theme;
                }
            }
        }
        return null;
    }

    /** The catalogue's chapter holding the theme. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> chapterOf(Object themeId) {
        for (Map<String, Object> chapter : server.collection("chapters")) {
            List<Object> themes = new ArrayList<>((List<Object>) chapter.getOrDefault("themes", new ArrayList<>()));
            for (Map<String, Object> section : (List<Map<String, Object>>) chapter.getOrDefault("sections", new ArrayList<>())) {
                for (Map<String, Object> subsection : (List<Map<String, Object>>) section.get("subsections")) {
                    themes.addAll((List<Object>) subsection.get("themes"));
                }
            }
            if (themes.contains(themeId)) {
                return chapter;
            }
        }
        return null;
    }

    /** A tutorial with its topics as the catalogue holds them: names, types, videos and practice. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> tutorial(Map<String, Object> tutorial) throws Status {
        if (tutorial == null) {
            throw new Status(404, "这一章还没有辅导");
        }
        List<Map<String, Object>> topics = new ArrayList<>();
        for (Map<String, Object> entry : (List<Map<String, Object>>) tutorial.get("topics")) {
            Map<String, Object> theme = themeOf(entry.get("_id"));
            Map<String, Object> topic = null;
            for (Map<String, Object> t : (List<Map<String, Object>>) theme.get("topics")) {
                topic = t.get("_id").equals(entry.get("_id")) ? t : topic;
            }
            Map<String, Object> shown = new LinkedHashMap<>(entry);
            shown.putAll(object("topicId", entry.get("_id"), "themeId", theme.get("id"), "chapterId", chapterOf(theme.get("id")).get("id"),
                    "tutorialId", tutorial.get("_id"), "name", topic.get("name"), "type", topic.get("type"), "pay", topic.get("pay"),
                    "keyPoint", topic.get("keyPoint"), "hyperVideo", object("duration", ((Map<String, Object>) topic.get("video")).get("duration")),
                    "practice", object("levels", topic.getOrDefault("practices", new ArrayList<>()))));
            topics.add(shown);
        }
        Map<String, Object> answer = new LinkedHashMap<>(tutorial);
        answer.put("chapterName", api.find("chapters", "id", tutorial.get("chapterId")).get("name"));
        answer.put("topics", topics);
        return answer;
    }

    /** The progress of each of the tutorial's topics: the topic in the user's progress of its theme. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> topicProgresses(Map<String, Object> user, Map<String, Object> tutorial) {
        List<Map<String, Object>> progresses = new ArrayList<>();
        for (Map<String, Object> entry : (List<Map<String, Object>>) tutorial.get("topics")) {
            for (Map<String, Object> topic : (List<Map<String, Object>>) home.progress(user, (String) themeOf(entry.get("_id")).get("id")).get("topics")) {
                if (topic.get("_id").equals(entry.get("_id"))) {
                    progresses.add(topic);
                }
            }
        }
        return progresses;
    }

    private static int done(List<Map<String, Object>> progresses) {
        int done = 0;
        for (Map<String, Object> topic : progresses) {
            done += "perfect".equals(topic.get("state")) || "imperfect".equals(topic.get("state")) ? 1 : 0;
        }
        return done;
    }

    private Map<String, Object> statusOf(Map<String, Object> user, Object tutorialId) {
        for (Map<String, Object> status : mine(user, "tutorialStatuses")) {
            if (status.get("tutorialId").equals(tutorialId)) {
                return status;
            }
        }
        return null;
    }

    /**
     * The user's tutorial: its target, the days left, its topics' progress, the skill scores
     * (10 a topic done) and a reward a week, opened once its topics are done.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> status(Map<String, Object> user, Map<String, Object> tutorial) throws Status {
        Map<String, Object> status = statusOf(user, tutorial.get("_id"));
        if (status == null) {
            throw new Status(404, "还没有开始这一章的辅导");
        }
        List<Map<String, Object>> progresses = topicProgresses(user, tutorial);
        int done = done(progresses);
        List<Map<String, Object>> rewards = new ArrayList<>();
        List<Map<String, Object>> prizes = (List<Map<String, Object>>) tutorial.get("rewards");
        for (int i = 0; i < prizes.size(); i++) {
            String id = status.get("_id") + "-" + (i + 1);
            Map<String, Object> reward = api.find("tutorialRewards", "_id", id);
            if (reward == null && done >= 3 * (i + 1)) {
                reward = object("_id", id, "userId", user.get("_id"), "tutorialId", tutorial.get("_id"),
                        "type", prizes.get(i).get("type"), "prize", prizes.get(i).get("quantity"), "state", "opened");
                server.collection("tutorialRewards").add(reward);
            }
            String state = reward == null ? "closed" : Boolean.TRUE.equals(reward.get("claimed")) ? "received" : (String) reward.get("state");
            rewards.add(object("_id", id, "type", prizes.get(i).get("type"), "quantity", prizes.get(i).get("quantity"), "state", state));
        }
        long days = (System.currentTimeMillis() - ((Number) status.get("start")).longValue()) / (24 * 3600 * 1000L);
        return object("_id", status.get("_id"), "tutorialId", tutorial.get("_id"), "target", status.get("target"),
                "finished", status.get("finished"), "remainingDays", Math.max(0, 7 * number(tutorial.get("weeks")) - days),
                "topicProgresses", progresses, "totalSkillScore", 10 * done, "rewards", rewards);
    }

    /** The textbook's chapters that have a tutorial, with the user's progress in each and the one chosen. */
    private Object tutorialChapters(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        Object selected = null;
        for (Map<String, Object> last : mine(user, "lastSelectedTutorials")) {
            selected = selected == null && sameTextbook(last, r.query) ? last.get("chapterId") : selected;
        }
        List<Map<String, Object>> chapters = new ArrayList<>();
        for (Map<String, Object> chapter : server.collection("chapters")) {
            Map<String, Object> tutorial = api.find("tutorials", "chapterId", chapter.get("id"));
            if (tutorial == null || !sameTextbook(chapter, r.query)) {
                continue;
            }
            Map<String, Object> status = statusOf(user, tutorial.get("_id"));
            chapters.add(object("_id", chapter.get("id"), "name", chapter.get("name"), "tutorialId", tutorial.get("_id"),
                    "tutorialWeek", tutorial.get("weeks"), "tutorialTopicCount", ((List<?>) tutorial.get("topics")).size(),
                    "tutorialFinishedCount", done(topicProgresses(user, tutorial)), "tutorialOpened", status != null,
                    "tutorialFinished", status != null && Boolean.TRUE.equals(status.get("finished")),
                    "selected", chapter.get("id").equals(selected)));
        }
        return chapters;
    }

    private static boolean sameTextbook(Map<String, Object> item, Map<String, ?> query) {
        return number(item.get("publisherId")) == number(query.get("publisherId"))
                && number(item.get("semesterId")) == number(query.get("semesterId"));
    }

    /** Sets the user's target in the tutorial, beginning it the first time. */
    private Object tutorialTarget(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        Map<String, Object> tutorial = found("tutorials", r.body.get("tutorialId"));
        if (!String.valueOf(r.body.get("target")).matches("simple|difficult")) {
            throw new Status(400, "请选择辅导目标");
        }
        Map<String, Object> status = statusOf(user, tutorial.get("_id"));
        if (status == null) {
            status = object("_id", UUID.randomUUID().toString(), "userId", user.get("_id"), "tutorialId", tutorial.get("_id"),
                    "start", System.currentTimeMillis(), "finished", false);
            server.collection("tutorialStatuses").add(status);
        }
        status.put("target", r.body.get("target"));
        return status(user, tutorial);
    }

    /** Keeps the chapter the user chose in the textbook. */
    private Object selectTutorial(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        if (api.find("tutorials", "chapterId", r.body.get("chapterId")) == null) {
            throw new Status(404, "这一章还没有辅导");
        }
        server.collection("lastSelectedTutorials").removeIf(last -> user.get("_id").equals(last.get("userId")) && sameTextbook(last, r.body));
        server.collection("lastSelectedTutorials").add(object("userId", user.get("_id"), "publisherId", number(r.body.get("publisherId")),
                "semesterId", number(r.body.get("semesterId")), "chapterId", r.body.get("chapterId")));
        return null;
    }

    /** Ends the tutorial, once its target (3 topics a week) is reached. */
    private Object endTutorial(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        Map<String, Object> tutorial = found("tutorials", r.body.get("tutorialId"));
        Map<String, Object> status = statusOf(user, tutorial.get("_id"));
        if (status == null || !"end".equals(r.body.get("operation"))) {
            throw new Status(400, "无法结束辅导");
        }
        if (done(topicProgresses(user, tutorial)) < 3 * number(tutorial.get("weeks"))) {
            throw new Status(400, "还没有达到辅导目标");
        }
        status.put("finished", true);
        return status(user, tutorial);
    }

    /** The tutorials the user finished in the textbook. */
    private Object finishedTutorials(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        List<Map<String, Object>> histories = new ArrayList<>();
        for (Map<String, Object> status : mine(user, "tutorialStatuses")) {
            Map<String, Object> tutorial = api.find("tutorials", "_id", status.get("tutorialId"));
            Map<String, Object> chapter = api.find("chapters", "id", tutorial.get("chapterId"));
            if (Boolean.TRUE.equals(status.get("finished")) && sameTextbook(chapter, r.query)) {
                histories.add(object("tutorialId", tutorial.get("_id"), "chapterId", chapter.get("id"), "chapterName", chapter.get("name")));
            }
        }
        return histories;
    }

    /** Draws an opened QQ-coin packet: it is then to be received (see ReactNative). */
    private Object drawQqCoins(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        Map<String, Object> reward = api.find("tutorialRewards", "_id", r.body.get("rewardId"));
        if (reward == null || !user.get("_id").equals(reward.get("userId")) || !"qq_coin".equals(reward.get("type"))
                || !"opened".equals(reward.get("state"))) {
            throw new Status(400, "这个红包还不能打开");
        }
        reward.put("state", "used");
        List<Object> results = new ArrayList<>();
        results.add(object("type", reward.get("type"), "quantity", reward.get("prize"), "hit", true));
        return results;
    }

    /**
     * A video's file: 4 KB of an MP4 file type box, the video's name and clarity, and zeros; a
     * player here plays no picture.
     */
    private Object file(Request r) {
        byte[] name = (r.groups.get(0) + "/" + r.groups.get(1)).getBytes(StandardCharsets.UTF_8);
        byte[] file = new byte[4096];
        byte[] head = {0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0};
        System.arraycopy(head, 0, file, 0, head.length);
        System.arraycopy(name, 0, file, head.length, name.length);
        return file;
    }
}

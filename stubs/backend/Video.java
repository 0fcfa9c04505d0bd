/*
 * The endpoints of the backend stand-in (see BackendServer) for the video players, the downloads
 * and the tutor: the catalogue's video files, the progress of a topic's video, the teacher shows'
 * videos and their comments, and the tutorials.
 *
 * Each video of the catalogue's topics ("themes" in data.json) and each explanation video
 * ("explainVideos") is served at
 * /videos/<id>/<clarity>.<m3u8|mp4>, and its "addresses" (platform, format, clarity, url) list
 * those addresses, as the players choose among them.
 *
 * What a user watches is kept in the progress of the topic's theme (see Home): the topic's
 * "video" ({state, timePoint in seconds}); a video watched to its end makes it "perfect" and the
 * topic at least "imperfect", and brings points and coins the first time.
 *
 * The teacher shows' videos ("teacherShowColumns" in data.json, see Home) are served with their
 * HLS addresses (url.mobile.hls_low, hls_middle); a user who watched one is kept in "showViews"
 * (userId, videoId). Their comments are kept in "showComments" (_id, videoId, userId, comment,
 * createdTime, no: the floor, stars: the ids of the users who starred it, reports: of those who
 * reported it); a comment starred by three users or more is a good one.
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
        for (Map<String, Object> explanation : server.collection("explainVideos")) {
            video.addAddresses(explanation);
        }
        server.route("GET", "/videos/([^/]+)/(low|middle)\\.(m3u8|mp4)", video::file);
        server.route("PUT", "/progresses/video/partial", r -> {
            video(video.progressTopic(r)).put("timePoint", number(r.body.get("timePoint")));
            return null;
        });
        server.route("PUT", "/progresses/video", video::videoDone);
        server.route("GET", "/teacherShows/hyperVideo/([^/]+)", video::showVideo);
        server.route("PUT", "/teacherShows/hyperVideos/([^/]+)", r -> {
            server.collection("showViews").add(object("userId", api.user(r).get("_id"), "videoId", r.groups.get(0)));
            return null;
        });
        server.route("GET", "/teacherShows/comment/([^/]+)", video::comments);
        server.route("POST", "/teacherShows/comment", video::comment);
        server.route("DELETE", "/teacherShows/comment/([^/]+)", video::deleteComment);
        server.route("POST", "/teacherShows/comment/(star|report)/([^/]+)/([^/]+)", video::markComment);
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
                "coinsBuffers", new ArrayList<>(), "wealth", Practice.wealth(user, points, coins, "video"));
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

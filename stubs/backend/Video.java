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
 */
package backend;

import backend.BackendServer.Request;
import backend.BackendServer.Status;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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

    /** A video's file: its name and clarity after an MP4 file type box; a player here plays no picture. */
    private Object file(Request r) {
        byte[] name = (r.groups.get(0) + "/" + r.groups.get(1)).getBytes(StandardCharsets.UTF_8);
        byte[] file = new byte[16 + name.length];
        byte[] head = {0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0};
        System.arraycopy(head, 0, file, 0, head.length);
        System.arraycopy(name, 0, file, head.length, name.length);
        return file;
    }
}

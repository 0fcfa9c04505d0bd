/*
 * The endpoints of the backend stand-in (see BackendServer) that the app's older and alternative
 * screens call: the avatar shop, the signing of video addresses for download, the answers of the
 * physics feedback page, the tasks of a chapter's task page (data.json "tasks") with their rewards
 * claimed once, and the older screens' view of the course catalogue of Home.java. There a
 * chapter holds topics (the catalogue's themes), a topic holds tasks (its topics, each with a video
 * and a problem set of its practice) and a final challenge of all its problems; a task's progress
 * is the user's progress in it (Home's "progresses"). Computed from the stored data and the
 * request.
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

class Legacy {

    private static List<Map<String, Object>> avatars = new ArrayList<>();

    private final BackendServer server;
    private final Api api;

    private Legacy(BackendServer server, Api api) {
        this.server = server;
        this.api = api;
    }

    static void register(BackendServer server, Api api) {
        Legacy legacy = new Legacy(server, api);
        avatars = server.collection("avatars");
        server.route("GET", "/shop/items", r -> avatars);
        server.route("POST", "/shop/avatars/exchange", legacy::exchangeAvatar);
        server.route("GET", "/chapters/((?!include)[^/]+)", legacy::chapter);
        server.route("GET", "/topics/([^/]+)", r -> legacy.topic(legacy.theme(r)));
        server.route("GET", "/topics/([^/]+)/progress", legacy::taskProgress);
        server.route("GET", "/topics/([^/]+)/status", legacy::topicStatus);
        server.route("GET", "/topics/([^/]+)/challenge", r -> legacy.problems(legacy.theme(r), null));
        server.route("GET", "/problemSets/ps-([^/]+)", legacy::problemSet);
        server.route("POST", "/config/signVideo", legacy::signVideo);
        server.route("POST", "/questionnaires", legacy::questionnaire);
        server.route("GET", "/tasks", r -> legacy.withGuideVideos(legacy.tasks(r.query.get("chapterId"))));
        server.route("GET", "/taskStatuses", legacy::taskStatuses);
        server.route("POST", "/taskRewards", legacy::taskReward);
        server.route("GET", "/chapters/includeTask", legacy::taskChapters);
        server.route("PUT", "/tasks/(\\d+)/chapter", legacy::taskInChapter);
    }

    /** The tasks of a chapter (data.json "tasks"), in order. */
    private List<Map<String, Object>> tasks(String chapterId) {
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (Map<String, Object> task : server.collection("tasks")) {
            if (task.get("chapterId").equals(chapterId)) {
                tasks.add(task);
            }
        }
        return tasks;
    }

    /** The tasks with their guide videos' HLS addresses (Video.java's files), as the player reads them. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> withGuideVideos(List<Map<String, Object>> tasks) {
        List<Map<String, Object>> served = new ArrayList<>();
        for (Map<String, Object> task : tasks) {
            Map<String, Object> copy = new LinkedHashMap<>(task);
            if (task.get("guideVideo") instanceof Map) {
                Map<String, Object> guide = new LinkedHashMap<>((Map<String, Object>) task.get("guideVideo"));
                String base = server.url() + "/videos/" + guide.get("_id");
                guide.put("url", Home.object("mobile", Home.object("hls_low", base + "/low.m3u8", "hls_middle", base + "/middle.m3u8")));
                copy.put("guideVideo", guide);
            }
            served.add(copy);
        }
        return served;
    }

    /**
     * The user's status in each task of the chapter: finished once every topic of the task's themes
     * is (Home's "progresses"), and the task's rewards with the time each was claimed.
     */
    @SuppressWarnings("unchecked")
    private Object taskStatuses(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        List<Map<String, Object>> statuses = new ArrayList<>();
        for (Map<String, Object> task : tasks(r.query.get("chapterId"))) {
            List<Map<String, Object>> rewards = new ArrayList<>();
            for (Map<String, Object> reward : (List<Map<String, Object>>) task.get("rewards")) {
                Map<String, Object> status = new LinkedHashMap<>(reward);
                Map<String, Object> claimed = claimed(user, reward.get("_id"));
                if (claimed != null) {
                    status.put("receiveTime", claimed.get("receiveTime"));
                }
                rewards.add(status);
            }
            statuses.add(Home.object("no", task.get("no"), "taskId", task.get("_id"), "finished", finished(user, task), "rewards", rewards));
        }
        return statuses;
    }

    @SuppressWarnings("unchecked")
    private boolean finished(Map<String, Object> user, Map<String, Object> task) {
        for (Object themeId : (List<Object>) task.get("themes")) {
            if (finishedTopics(user, api.find("themes", "id", themeId)).containsValue(false)) {
                return false;
            }
        }
        return true;
    }

    private Map<String, Object> claimed(Map<String, Object> user, Object rewardId) {
        for (Map<String, Object> claim : server.collection("taskRewards")) {
            if (user.get("_id").equals(claim.get("userId")) && claim.get("rewardId").equals(rewardId)) {
                return claim;
            }
        }
        return null;
    }

    /** Claims a reward of a finished task, once; coins go to the user's. */
    @SuppressWarnings("unchecked")
    private Object taskReward(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        for (Map<String, Object> task : server.collection("tasks")) {
            for (Map<String, Object> reward : (List<Map<String, Object>>) task.get("rewards")) {
                if (reward.get("_id").equals(r.body.get("rewardId"))) {
                    if (!finished(user, task)) {
                        throw new Status(403, "任务还没有完成");
                    }
                    if (claimed(user, reward.get("_id")) != null) {
                        throw new Status(400, "奖励已经领过了");
                    }
                    server.collection("taskRewards").add(Home.object("userId", user.get("_id"), "rewardId", reward.get("_id"),
                            "receiveTime", System.currentTimeMillis()));
                    if ("coin".equals(reward.get("type"))) {
                        user.put("coins", ((Number) user.getOrDefault("coins", 0)).intValue() + ((Number) reward.get("prize")).intValue());
                    }
                    return reward;
                }
            }
        }
        throw new Status(404, "没有这个奖励");
    }

    /** The chapters that have tasks. */
    private Object taskChapters(Request r) throws Status {
        api.user(r);
        List<Map<String, Object>> chapters = new ArrayList<>();
        for (Map<String, Object> chapter : server.collection("chapters")) {
            if (!tasks((String) chapter.get("id")).isEmpty()) {
                chapters.add(Home.object("id", chapter.get("id"), "name", chapter.get("name")));
            }
        }
        return chapters;
    }

    /** The task of this number in the chapter chosen for it. */
    private Object taskInChapter(Request r) throws Status {
        api.user(r);
        for (Map<String, Object> task : tasks((String) r.body.get("taskChapterId"))) {
            if (Home.number(task.get("no")) == Integer.parseInt(r.groups.get(0))) {
                return task;
            }
        }
        throw new Status(404, "这个章节没有这个任务");
    }

    /** Keeps the answers of the physics feedback page (stubs/backend/pages/physics_feedback.html). */
    private Object questionnaire(Request r) throws Status {
        if (!"quit".equals(r.body.get("event")) && !"finish".equals(r.body.get("event"))) {
            throw new Status(400, "问卷不存在");
        }
        Map<String, Object> answers = new LinkedHashMap<>(r.body);
        answers.put("createdAt", System.currentTimeMillis());
        server.collection("questionnaires").add(answers);
        return answers;
    }

    /** The video's address signed for an hour: its expiry and a hash of the address and the expiry. */
    private Object signVideo(Request r) throws Exception {
        String url = String.valueOf(r.body.get("url"));
        long expiry = System.currentTimeMillis() + 3600 * 1000;
        byte[] hash = java.security.MessageDigest.getInstance("SHA-256")
                .digest((url + expiry).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        String sign = String.format("%064x", new java.math.BigInteger(1, hash));
        return Home.object("url", url + (url.contains("?") ? "&" : "?") + "t=" + expiry + "&sign=" + sign);
    }

    /** The chapter (by id or _id) with its topics; the older screens show it to guests too. */
    @SuppressWarnings("unchecked")
    private Object chapter(Request r) throws Status {
        Map<String, Object> chapter = api.find("chapters", "id", r.groups.get(0));
        chapter = chapter != null ? chapter : api.find("chapters", "_id", r.groups.get(0));
        if (chapter == null) {
            throw new Status(404, "没有这个章节");
        }
        List<Object> themeIds = new ArrayList<>((List<Object>) chapter.getOrDefault("themes", new ArrayList<>()));
        for (Map<String, Object> section : (List<Map<String, Object>>) chapter.getOrDefault("sections", new ArrayList<>())) {
            for (Map<String, Object> subsection : (List<Map<String, Object>>) section.get("subsections")) {
                themeIds.addAll((List<Object>) subsection.get("themes"));
            }
        }
        List<Map<String, Object>> topics = new ArrayList<>();
        for (Object id : themeIds) {
            topics.add(topic(api.find("themes", "id", id)));
        }
        return Home.object("_id", chapter.get("id"), "name", chapter.get("name"), "topics", topics);
    }

    private Map<String, Object> theme(Request r) throws Status {
        Map<String, Object> theme = api.find("themes", "id", r.groups.get(0));
        if (theme == null) {
            throw new Status(404, "没有这个专题");
        }
        return theme;
    }

    /** A theme as a topic: its topics as tasks, and a problem set for each that has practice. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> topic(Map<String, Object> theme) {
        List<Map<String, Object>> tasks = new ArrayList<>();
        List<Object> problemSets = new ArrayList<>();
        for (Map<String, Object> topic : (List<Map<String, Object>>) theme.get("topics")) {
            Map<String, Object> video = (Map<String, Object>) topic.get("video");
            tasks.add(Home.object("_id", topic.get("id"), "name", topic.get("name"), "type", topic.get("type"),
                    "videoId", video.get("id"), "videoUrl", server.url() + "/videos/" + video.get("id") + ".mp4",
                    "finishTime", ((Number) video.get("duration")).intValue()));
            if (topic.containsKey("practices")) {
                problemSets.add("ps-" + topic.get("id"));
            }
        }
        return Home.object("_id", theme.get("id"), "name", theme.get("name"), "icon", theme.get("coverImage"), "tasks", tasks,
                "master", Home.object("status", "published", "problemSets", problemSets));
    }

    /** For each task asked for: its video and practice passed once the user finished the task. */
    @SuppressWarnings("unchecked")
    private Object taskProgress(Request r) throws Status {
        Map<String, Object> finished = finishedTopics(api.user(r), theme(r));
        List<Map<String, Object>> answer = new ArrayList<>();
        for (String task : r.query.getOrDefault("tasks", "").split(",")) {
            if (finished.containsKey(task)) {
                boolean passed = Boolean.TRUE.equals(finished.get(task));
                answer.add(Home.object("task", task, "activities", List.of(Home.object("activity", "video", "isPassed", passed),
                        Home.object("activity", "practice", "isPassed", passed))));
            }
        }
        return answer;
    }

    /** The user's status in the topic: its videos learnt, its practice and challenge done once all its tasks are. */
    @SuppressWarnings("unchecked")
    private Object topicStatus(Request r) throws Status {
        Map<String, Object> theme = theme(r);
        boolean finished = !finishedTopics(api.user(r), theme).containsValue(false);
        return Home.object("topicId", theme.get("id"), "finished", finished, "learning", Home.object("finished", finished),
                "master", Home.object("practice", Home.object("finished", finished), "challenge", Home.object("finished", finished)));
    }

    /** Whether the user has finished each topic of the theme (in Home's "progresses"), by topic id. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> finishedTopics(Map<String, Object> user, Map<String, Object> theme) {
        Map<String, Object> finished = new LinkedHashMap<>();
        for (Map<String, Object> topic : (List<Map<String, Object>>) theme.get("topics")) {
            finished.put((String) topic.get("id"), false);
        }
        for (Map<String, Object> p : server.collection("progresses")) {
            if (user.get("_id").equals(p.get("userId")) && theme.get("id").equals(p.get("id"))) {
                for (Map<String, Object> topic : (List<Map<String, Object>>) p.get("topics")) {
                    finished.put((String) topic.get("id"), "finished".equals(topic.get("state")));
                }
            }
        }
        return finished;
    }

    /** The practice problems of the theme's topic of this id, or of all its topics. */
    @SuppressWarnings("unchecked")
    private List<Object> problems(Map<String, Object> theme, String topicId) {
        List<Object> problems = new ArrayList<>();
        for (Map<String, Object> topic : (List<Map<String, Object>>) theme.get("topics")) {
            if (topicId == null || topicId.equals(topic.get("id"))) {
                for (List<Object> practice : (List<List<Object>>) topic.getOrDefault("practices", new ArrayList<>())) {
                    problems.addAll(practice);
                }
            }
        }
        return problems;
    }

    /** The problem set of a task: its practice problems. */
    @SuppressWarnings("unchecked")
    private Object problemSet(Request r) throws Status {
        for (Map<String, Object> theme : server.collection("themes")) {
            for (Map<String, Object> topic : (List<Map<String, Object>>) theme.get("topics")) {
                if (topic.get("id").equals(r.groups.get(0))) {
                    return Home.object("_id", "ps-" + topic.get("id"), "name", topic.get("name") + "练习", "gongLueImage", "",
                            "problems", problems(theme, r.groups.get(0)));
                }
            }
        }
        throw new Status(404, "没有这个题集");
    }

    /** Buys the avatar of the body's code with the user's coins: owned once, VIP ones for VIP users. */
    @SuppressWarnings("unchecked")
    private Object exchangeAvatar(Request r) throws Exception {
        Map<String, Object> user = api.user(r);
        Map<String, Object> avatar = api.find("avatars", "_id", r.body.get("code"));
        if (avatar == null) {
            throw new Status(404, "没有这个头像");
        }
        List<Object> owned = (List<Object>) user.computeIfAbsent("avatars", k -> new ArrayList<>());
        int coins = ((Number) user.getOrDefault("coins", 0)).intValue();
        int price = ((Number) avatar.get("coins")).intValue();
        if (owned.contains(avatar.get("_id"))) {
            throw new Status(400, "已拥有该头像");
        }
        if (Boolean.TRUE.equals(avatar.get("isVIP")) && !hasVip(user)) {
            throw new Status(403, "会员专享");
        }
        if (coins < price) {
            throw new Status(400, "金币不足");
        }
        user.put("coins", coins - price);
        owned.add(avatar.get("_id"));
        return Api.publicUser(user);
    }

    /** Whether one of the user's VIP grants has not expired. */
    @SuppressWarnings("unchecked")
    static boolean hasVip(Map<String, Object> user) throws Exception {
        Map<String, Object> grants = (Map<String, Object>) user.getOrDefault("grants", new LinkedHashMap<>());
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        for (Map<String, Object> grant : (List<Map<String, Object>>) grants.getOrDefault("vip", new ArrayList<>())) {
            if (iso.parse((String) grant.get("expireTime")).after(new Date())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The avatars a user wears ({"normal": id, "vip": id}) are shown as the avatars themselves, as
     * the shop reads them.
     */
    @SuppressWarnings("unchecked")
    static void showWornAvatars(Map<String, Object> user) {
        if (!(user.get("avatar") instanceof Map)) {
            return;
        }
        Map<String, Object> worn = new LinkedHashMap<>((Map<String, Object>) user.get("avatar"));
        for (Map.Entry<String, Object> e : worn.entrySet()) {
            for (Map<String, Object> avatar : avatars) {
                if (avatar.get("_id").equals(e.getValue())) {
                    e.setValue(avatar);
                }
            }
        }
        user.put("avatar", worn);
    }
}

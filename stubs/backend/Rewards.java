/*
 * The endpoints of the backend stand-in (see BackendServer) for tasks and rewards: the novice and
 * weekly tasks with the user's progress and rewards, the gift boxes (treasures) and the message
 * centre page that offers them, and the treasured book's lottery of dress items. Computed from the
 * stored data and the request.
 *
 * data.json holds the catalogue: "taskGroups" (each task of a pattern, novice or weekly, with its
 * subtasks; a subtask's "kind" names what it counts: finished topics, a school set, shares of a
 * page, lottery draws or gift boxes opened, the weekly ones in the current week only; "auth" names
 * the right it needs), "treasureContents" (the three rewards in a box of each tier),
 * "lotteryConfig" (price, free and weekly draws, level chances, the extra weekly draws a user
 * level brings) and "lotteryPool" (the dress items, some with a buff). What users do is kept in
 * collections keyed by "userId": "taskClaims", "taskShares", "stuff" (the stuff rewards),
 * "treasures" (a box held for the user: tier, condition, opened, prize), "treasuresOpened",
 * "coupons" (trial coupons), "lotteryDraws" (each with what paid it), "cosplayClothes" (the dress
 * items owned) and Home's "cosplayBuffs"; coins, avatars and a free draw the again buff gave are
 * kept on the user ("coins", "avatars", "lotteryAgain"), as the other areas keep them.
 */
package backend;

import backend.BackendServer.Request;
import backend.BackendServer.Status;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

import static backend.Home.number;
import static backend.Home.object;

class Rewards {

    private final BackendServer server;
    private final Api api;
    private final Random random = new Random();

    private Rewards(BackendServer server, Api api) {
        this.server = server;
        this.api = api;
    }

    static void register(BackendServer server, Api api) {
        Rewards rewards = new Rewards(server, api);
        server.route("GET", "/task/tasks/useful", rewards::usefulTasks);
        server.route("GET", "/task/tasks-progresses", r -> rewards.progresses(api.user(r)));
        server.route("GET", "/task/auth/(\\d+)", rewards::auth);
        server.route("PUT", "/task/task-reward", rewards::claim);
        server.route("POST", "/task/share", r -> {
            rewards.record("taskShares", api.user(r), "page", r.body.get("page"));
            return null;
        });
        server.route("POST", "/treasures", rewards::openTreasure);
        server.page("/mobile_message_center_4.0.html", rewards::messageCentre);
        server.route("GET", "/cosplay/buffers", r -> object("buffers", rewards.mine(api.user(r), "cosplayBuffs")));
        server.route("GET", "/cosplay/lottery", r -> rewards.book(api.user(r)));
        server.route("POST", "/cosplay/lottery", rewards::draw);
        server.route("POST", "/cosplay/lottery/confirm", rewards::confirm);
    }

    private List<Map<String, Object>> mine(Map<String, Object> user, String collection) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> item : server.collection(collection)) {
            if (user.get("_id").equals(item.get("userId"))) {
                list.add(item);
            }
        }
        return list;
    }

    private Map<String, Object> record(String collection, Map<String, Object> user, Object... keysAndValues) {
        Map<String, Object> item = object(keysAndValues);
        item.put("userId", user.get("_id"));
        item.put("time", System.currentTimeMillis());
        server.collection(collection).add(item);
        return item;
    }

    /** The start of this week (Monday), in ms. */
    private static long weekStart() {
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (c.getTimeInMillis() > System.currentTimeMillis()) {
            c.add(Calendar.WEEK_OF_YEAR, -1);
        }
        return c.getTimeInMillis();
    }

    /** The user's records of the collection, this week's only where weekly; those matching key and value. */
    private int count(Map<String, Object> user, String collection, boolean weekly, String key, Object value) {
        int count = 0;
        for (Map<String, Object> item : mine(user, collection)) {
            Object time = item.get("time");
            boolean inTime = !weekly || time instanceof Number && ((Number) time).longValue() >= weekStart();
            count += inTime && (key == null || value == null || value.equals(item.get(key))) ? 1 : 0;
        }
        return count;
    }

    // Tasks

    private Object usefulTasks(Request r) throws Status {
        api.user(r);
        Map<String, Object> tasks = object("novice", new ArrayList<>(), "weekly", new ArrayList<>());
        for (Map<String, Object> task : server.collection("taskGroups")) {
            ((List<Object>) tasks.get(task.get("pattern"))).add(task);
        }
        return tasks;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> subtasks(Map<String, Object> task) {
        return (List<Map<String, Object>>) task.get("subtasks");
    }

    private Map<String, Object> subtask(Object id) {
        for (Map<String, Object> task : server.collection("taskGroups")) {
            for (Map<String, Object> subtask : subtasks(task)) {
                if (number(subtask.get("id")) == number(id)) {
                    return subtask;
                }
            }
        }
        return null;
    }

    private boolean weekly(Map<String, Object> subtask) {
        return "weekly".equals(typetask(subtask.get("typetaskId")).get("pattern"));
    }

    private Map<String, Object> typetask(Object id) {
        for (Map<String, Object> task : server.collection("taskGroups")) {
            if (number(task.get("id")) == number(id)) {
                return task;
            }
        }
        return null;
    }

    /** Whether the user claimed the task's reward: once, or once a week for a weekly task. */
    private boolean claimed(Map<String, Object> user, String key, Object id, boolean weekly) {
        return count(user, "taskClaims", weekly, key, number(id)) > 0;
    }

    /**
     * What the subtask counts of the user's stored data: finished topics (Home's "progresses"),
     * the school set, shares of its page, lottery draws, or gift boxes of its tier opened.
     */
    @SuppressWarnings("unchecked")
    private int done(Map<String, Object> user, Map<String, Object> subtask) {
        boolean weekly = weekly(subtask);
        switch (String.valueOf(subtask.get("kind"))) {
            case "topics":
                int topics = 0;
                for (Map<String, Object> progress : mine(user, "progresses")) {
                    for (Map<String, Object> topic : (List<Map<String, Object>>) progress.getOrDefault("topics", new ArrayList<>())) {
                        topics += finished(topic) ? 1 : 0;
                    }
                }
                return topics;
            case "school":
                return user.get("school") == null ? 0 : 1;
            case "share":
                return count(user, "taskShares", weekly, "page", subtask.get("page"));
            case "lottery":
                return count(user, "lotteryDraws", weekly, null, null);
            case "treasure":
                return count(user, "treasuresOpened", weekly, "tier", subtask.get("tier"));
            default:
                return 0;
        }
    }

    private static boolean finished(Map<String, Object> topic) {
        return "finished".equals(topic.get("state")) || "perfect".equals(topic.get("state"));
    }

    private String state(Map<String, Object> user, Map<String, Object> subtask, int done) {
        if (claimed(user, "subtaskId", subtask.get("id"), weekly(subtask))) {
            return "getReward";
        }
        return done >= number(subtask.get("count")) ? "canReward" : done > 0 ? "undone" : "unbegin";
    }

    /**
     * Each task's and subtask's state for the user: unbegin, undone, canReward (done, not claimed)
     * or getReward; a task can be claimed once enough of its subtasks are done. A topics subtask
     * under way names the theme to continue: the first one with a topic left to finish.
     */
    @SuppressWarnings("unchecked")
    private Object progresses(Map<String, Object> user) {
        Map<String, Object> typetasks = new LinkedHashMap<>();
        Map<String, Object> subtaskStates = new LinkedHashMap<>();
        for (Map<String, Object> task : server.collection("taskGroups")) {
            int reached = 0;
            for (Map<String, Object> subtask : subtasks(task)) {
                int done = done(user, subtask);
                String state = state(user, subtask, done);
                reached += state.equals("canReward") || state.equals("getReward") ? 1 : 0;
                Map<String, Object> status = object("state", state, "doneCount", done);
                if ("topics".equals(subtask.get("kind"))) {
                    status.putAll(topicToContinue(user));
                }
                subtaskStates.put(String.valueOf(number(subtask.get("id"))), status);
            }
            boolean weekly = "weekly".equals(task.get("pattern"));
            typetasks.put(String.valueOf(number(task.get("id"))), claimed(user, "typetaskId", task.get("id"), weekly) ? "getReward"
                    : reached >= number(task.get("condition")) ? "canReward" : "undone");
        }
        return object("typetasks", typetasks, "subtasks", subtaskStates);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> topicToContinue(Map<String, Object> user) {
        for (Map<String, Object> progress : mine(user, "progresses")) {
            for (Map<String, Object> topic : (List<Map<String, Object>>) progress.getOrDefault("topics", new ArrayList<>())) {
                if (!finished(topic)) {
                    return object("topicId", topic.get("id"), "themeId", progress.get("id"), "chapterId", chapterOf(progress.get("id")));
                }
            }
        }
        return new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    private Object chapterOf(Object themeId) {
        for (Map<String, Object> chapter : server.collection("chapters")) {
            List<Object> themes = new ArrayList<>((List<Object>) chapter.getOrDefault("themes", new ArrayList<>()));
            for (Map<String, Object> section : (List<Map<String, Object>>) chapter.getOrDefault("sections", new ArrayList<>())) {
                for (Map<String, Object> sub : (List<Map<String, Object>>) section.get("subsections")) {
                    themes.addAll((List<Object>) sub.get("themes"));
                }
            }
            if (themes.contains(themeId)) {
                return chapter.get("id");
            }
        }
        return null;
    }

    /** A subtask that needs a right (its "auth", such as vip) may be done only by a user who has it. */
    private Object auth(Request r) throws Exception {
        Map<String, Object> user = api.user(r);
        Map<String, Object> subtask = subtask(r.groups.get(0));
        if (subtask == null) {
            throw new Status(404, "没有这个任务");
        }
        if ("vip".equals(subtask.get("auth")) && !Legacy.hasVip(user)) {
            Status refused = new Status(400, String.valueOf(subtask.get("authTip")));
            refused.body = object("content", subtask.get("authTip"));
            throw refused;
        }
        return null;
    }

    /**
     * Claims a subtask's reward (coins to the user's, stuff to the user's stuff) or a task's (the
     * dress item for the user's figure), once it can be claimed; once, or once a week for weekly.
     */
    @SuppressWarnings("unchecked")
    private Object claim(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        boolean sub = r.body.get("subtaskId") != null;
        Map<String, Object> task = sub ? subtask(r.body.get("subtaskId")) : typetask(r.body.get("typetaskId"));
        if (task == null) {
            throw new Status(404, "没有这个任务");
        }
        Map<String, Object> states = (Map<String, Object>) ((Map<String, Object>) progresses(user)).get(sub ? "subtasks" : "typetasks");
        Object state = states.get(String.valueOf(number(task.get("id"))));
        state = sub ? ((Map<String, Object>) state).get("state") : state;
        if ("getReward".equals(state)) {
            throw new Status(400, "奖励已经领取过了");
        }
        if (!"canReward".equals(state)) {
            throw new Status(400, "任务还没有完成");
        }
        for (Map<String, Object> reward : (List<Map<String, Object>>) task.get("rewards")) {
            Object type = reward.get("type");
            if ("coin".equals(type)) {
                user.put("coins", number(user.get("coins")) + number(reward.get("count")));
            } else if ("stuff".equals(type)) {
                record("stuff", user, "flag", reward.get("flag"), "title", reward.get("title"), "content", reward.get("content"));
            } else if ("decorate".equals(type) || reward.get("gender").equals(user.getOrDefault("gender", "male"))) {
                own(user, reward.get("displayId"), reward);
            }
        }
        record("taskClaims", user, sub ? "subtaskId" : "typetaskId", number(task.get("id")));
        return null;
    }

    /** Adds the dress item to what the user owns, once, and its buff to the user's buffs. */
    private void own(Map<String, Object> user, Object id, Map<String, Object> item) {
        if (count(user, "cosplayClothes", false, "clothId", id) > 0) {
            return;
        }
        record("cosplayClothes", user, "clothId", id, "name", item.get("name"), "level", item.get("level"), "part", item.get("part"));
        if (item.get("bufferType") != null) {
            record("cosplayBuffs", user, "clothId", id, "name", item.get("name"), "level", item.get("level"),
                    "bufferName", item.get("bufferName"), "bufferDescription", item.get("bufferDescription"),
                    "bufferType", item.get("bufferType"), "bufferProbability", item.get("bufferProbability"),
                    "bufferClothLevel", item.get("bufferClothLevel"));
        }
    }

    // Gift boxes

    /** The user's notifications and skill gift boxes not yet opened, which the message centre page offers. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> messageCentre(Request r) throws Status {
        Map<String, Object> user = api.pageUser(r);
        List<Map<String, Object>> boxes = new ArrayList<>();
        for (Map<String, Object> box : mine(user, "treasures")) {
            Map<String, Object> condition = (Map<String, Object>) box.get("condition");
            if (!Boolean.TRUE.equals(box.get("opened")) && "skill".equals(condition.get("type"))) {
                boxes.add(object("_id", box.get("_id"), "type", box.get("type"), "skillName", box.get("skillName"),
                        "skillNo", condition.get("id"), "level", condition.get("no")));
            }
        }
        return object("treasures", boxes, "messages", mine(user, "notifications"));
    }

    /**
     * Opens the user's gift box that the condition names (by its id, or by its skill and level, or
     * task reward): the box of its tier holds three rewards, one of them, drawn at random, is the
     * prize that the user gets (coins, an avatar, a trial coupon). Each box opens once.
     */
    @SuppressWarnings("unchecked")
    private Object openTreasure(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        Map<String, Object> condition = (Map<String, Object>) r.body.getOrDefault("condition", new LinkedHashMap<>());
        Map<String, Object> box = null;
        for (Map<String, Object> held : mine(user, "treasures")) {
            Map<String, Object> c = (Map<String, Object>) held.get("condition");
            boolean named = condition.get("skillSurpriseId") != null ? held.get("_id").equals(condition.get("skillSurpriseId"))
                    : condition.get("rewardId") != null ? condition.get("rewardId").equals(c.get("rewardId"))
                    : String.valueOf(c.get("id")).equals(String.valueOf(condition.get("id")))
                    && (number(condition.get("no")) == 0 || number(condition.get("no")) == number(c.get("no")));
            if (named && String.valueOf(c.get("type")).equals(condition.get("type")) && !Boolean.TRUE.equals(held.get("opened"))) {
                box = held;
            }
        }
        if (box == null) {
            throw new Status(404, "没有可以打开的礼盒");
        }
        List<Map<String, Object>> rewards = new ArrayList<>();
        for (Map<String, Object> content : server.collection("treasureContents")) {
            if (content.get("tier").equals(box.get("type"))) {
                for (Map<String, Object> reward : (List<Map<String, Object>>) content.get("rewards")) {
                    rewards.add(new LinkedHashMap<>(reward));
                }
            }
        }
        Map<String, Object> prize = rewards.get(random.nextInt(rewards.size()));
        prize.put("prize", true);
        Map<String, Object> data = (Map<String, Object>) prize.get("data");
        if ("coin".equals(prize.get("type"))) {
            user.put("coins", number(user.get("coins")) + number(data.get("rewardValue")));
        } else if ("avatar".equals(prize.get("type"))) {
            List<Object> avatars = (List<Object>) user.computeIfAbsent("avatars", k -> new ArrayList<>());
            if (!avatars.contains(data.get("_id"))) {
                avatars.add(data.get("_id"));
            }
        } else {
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date now = new Date();
            server.collection("coupons").add(object("_id", UUID.randomUUID().toString(), "userId", user.get("_id"), "type", "trial",
                    "tip", data.get("tip"), "used", false, "validity", object("begin", iso.format(now),
                            "end", iso.format(new Date(now.getTime() + number(data.get("days")) * 86400000L)))));
        }
        box.put("opened", true);
        box.put("prize", prize);
        record("treasuresOpened", user, "tier", box.get("type"));
        return rewards;
    }

    // The treasured book's lottery

    private Map<String, Object> lottery() {
        return server.collection("lotteryConfig").get(0);
    }

    /** The user's draws this week paid as given (free, coins) or all of them. */
    private int draws(Map<String, Object> user, String cost) {
        return count(user, "lotteryDraws", true, "cost", cost);
    }

    /** The draws a week: the base, one more for each user level reached in changeConfig, VIP's extra. */
    @SuppressWarnings("unchecked")
    private int weeklyQuantity(Map<String, Object> user) throws Exception {
        int quantity = number(lottery().get("weeklyQuantity"));
        int level = number(((Map<String, Object>) user.getOrDefault("level", new LinkedHashMap<>())).get("no"));
        for (Map.Entry<String, Object> change : ((Map<String, Object>) lottery().get("changeConfig")).entrySet()) {
            quantity += level >= Integer.parseInt(change.getKey()) ? number(change.getValue()) : 0;
        }
        return quantity + (Legacy.hasVip(user) ? number(lottery().get("vipChanceCount")) : 0);
    }

    /** The book as the app reads it: coins, price, the free and weekly draws left, the time to next week. */
    private Object book(Map<String, Object> user) throws Exception {
        int quantity = weeklyQuantity(user);
        return object("coins", number(user.get("coins")), "price", number(lottery().get("price")),
                "nextWeekDate", weekStart() + 7 * 86400000L - System.currentTimeMillis(),
                "vipChanceCount", Legacy.hasVip(user) ? number(lottery().get("vipChanceCount")) : 0,
                "freeQuantity", Math.max(0, number(lottery().get("freeQuantity")) - draws(user, "free")),
                "weekly", object("quantity", quantity, "leftQuantity", Math.max(0, quantity - draws(user, "coins"))),
                "changeConfig", lottery().get("changeConfig"));
    }

    /**
     * Draws a dress item from the pool: a level by the book's chances plus those the request adds
     * (the user's buffs), then an item of that level. Nothing is spent until it is confirmed.
     */
    @SuppressWarnings("unchecked")
    private Object draw(Request r) throws Status {
        api.user(r);
        Map<String, Object> chances = new LinkedHashMap<>((Map<String, Object>) lottery().get("levelProbabilities"));
        ((Map<String, Object>) r.body.getOrDefault("buffers", new LinkedHashMap<>()))
                .forEach((level, p) -> chances.put(level, number(chances.get(level)) + number(p)));
        int total = 0;
        for (Object p : chances.values()) {
            total += number(p);
        }
        int roll = random.nextInt(total);
        String level = null;
        for (Map.Entry<String, Object> chance : chances.entrySet()) {
            roll -= number(chance.getValue());
            if (level == null && roll < 0) {
                level = chance.getKey();
            }
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> item : server.collection("lotteryPool")) {
            if (item.get("level").equals(level)) {
                items.add(item);
            }
        }
        if (items.isEmpty()) {
            items = server.collection("lotteryPool");
        }
        return items.get(random.nextInt(items.size()));
    }

    /**
     * Takes the drawn item: a draw the "again" buff gave is free; any other is a free draw of the
     * week, else one of the week's draws for the price in coins, refused when none is left or the
     * coins are too few. A draw of type "again" by a user with that buff gives one more free draw.
     */
    private Object confirm(Request r) throws Exception {
        Map<String, Object> user = api.user(r);
        Map<String, Object> item = api.find("lotteryPool", "id", r.body.get("clothId"));
        if (item == null) {
            throw new Status(404, "没有这件服装");
        }
        boolean again = "again".equals(r.body.get("bufferType"));
        String cost;
        if (again && Boolean.TRUE.equals(user.remove("lotteryAgain"))) {
            cost = "again";
        } else if (draws(user, "free") < number(lottery().get("freeQuantity"))) {
            cost = "free";
        } else if (draws(user, "coins") >= weeklyQuantity(user)) {
            throw new Status(400, "本周的抽取次数已用完");
        } else if (number(user.get("coins")) < number(lottery().get("price"))) {
            throw new Status(400, "金币不足");
        } else {
            cost = "coins";
            user.put("coins", number(user.get("coins")) - number(lottery().get("price")));
        }
        if (again && !cost.equals("again") && count(user, "cosplayBuffs", false, "bufferType", "again") > 0) {
            user.put("lotteryAgain", true);
        }
        record("lotteryDraws", user, "clothId", item.get("id"), "cost", cost);
        own(user, item.get("id"), item);
        Map<String, Object> answer = new LinkedHashMap<>(item);
        answer.put("coins", number(user.get("coins")));
        return answer;
    }
}

/*
 * The endpoints of the backend stand-in (see BackendServer) that the app's React Native screens
 * and their native modules call: coupons, the avatar upload, circles, rooms and their rankings,
 * the ability catalogue, the store's trial coupon, the QQ-coin rewards and the reward rules; and
 * what the React Native exercise's result reads of a topic's practice (practiceRecord, which
 * Practice's answer includes). Computed from the stored data and the request.
 *
 * data.json holds the catalogue: "abilities", "trialCoupons" (the store's offer: its price in
 * coins, tip and days of validity), "rewardRules" (the coins and points of a video, a practice
 * and an exam), "qqCoinQuota" (the QQ-coin places of a day)
 * and "topicAbilities" (the abilities a topic's practice trains).
 * What users do is kept in collections keyed by "userId": "coupons" (a "cash" one with its amount
 * and the goods it applies to, or a "trial" one with its tip; each with its validity and whether
 * it is used), "tutorialRewards" (type, prize, state; claimed once), "qqCoinClaims" and
 * "rewardRecords" (the stage exams entered, each once); and in
 * "circles" (name, owner, ref, the code to join by) and "rooms" (name, ref). Memberships are kept
 * on the user ("circles", "rooms", as the app reads them), and so are the coins ("coins"), the
 * uploaded avatar ("avatarUrl") and the region that the nearby ranking compares (Practice's).
 */
package backend;

import backend.BackendServer.Request;
import backend.BackendServer.Status;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

class ReactNative {

    private final BackendServer server;
    private final Api api;
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private final Random random = new Random();

    private ReactNative(BackendServer server, Api api) {
        this.server = server;
        this.api = api;
    }

    static void register(BackendServer server, Api api) {
        ReactNative rn = new ReactNative(server, api);
        server.route("GET", "/api/client/coupons", rn::coupons);
        server.route("POST", "/api/client/coupons/tip", rn::couponByTip);
        server.route("POST", "/cosplay/upload", rn::uploadAvatar);
        server.route("GET", "/cosplay/uploads/([^/]+)", r -> rn.uploads.get(r.groups.get(0)));
        server.route("GET", "/circles", rn::circles);
        server.route("POST", "/circles", rn::createCircle);
        server.route("PUT", "/circles", rn::joinCircle);
        server.route("PUT", "/circles/([^/]+)/quit", rn::quit);
        server.route("PUT", "/rooms/([^/]+)/join", rn::joinRoom);
        server.route("GET", "/rooms/([^/]+)/rank", rn::roomRank);
        server.route("GET", "/me/rank", rn::regionRank);
        server.route("GET", "/config/abilities", r -> object("abilities", server.collection("abilities")));
        server.route("GET", "/shop/trialCoupon", rn::trialCouponOffer);
        server.route("POST", "/shop/trialCoupon/exchange", rn::exchangeTrialCoupon);
        server.route("GET", "/qqCoinChance", r -> object("chance", rn.qqCoinChance()));
        server.route("POST", "/tutorialRewards", rn::claimTutorialReward);
        server.route("GET", "/config/reward-rules", r -> server.collection("rewardRules").get(0));
        server.route("POST", "/rewardRecords", rn::rewardRecord);
    }

    private static String iso(Date date) {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        return iso.format(date);
    }

    private List<Map<String, Object>> mine(Map<String, Object> user, String collection) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> item : server.collection(collection)) {
            if (user.get("_id").equals(item.get("userId"))) {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * The user's coupons, each with whether its validity has ended; for a goods id, the cash
     * coupons still usable for it (unused, unexpired, of no goods or of that one).
     */
    @SuppressWarnings("unchecked")
    private Object coupons(Request r) throws Status {
        String goodId = r.query.get("goodId");
        String now = iso(new Date());
        List<Map<String, Object>> coupons = new ArrayList<>();
        for (Map<String, Object> stored : mine(api.user(r), "coupons")) {
            Map<String, Object> coupon = new LinkedHashMap<>(stored);
            Map<String, Object> validity = (Map<String, Object>) coupon.get("validity");
            coupon.put("expired", validity != null && String.valueOf(validity.get("end")).compareTo(now) < 0);
            List<Object> goods = (List<Object>) coupon.get("goods");
            if (goodId == null || "cash".equals(coupon.get("type")) && !Boolean.TRUE.equals(coupon.get("used"))
                    && !Boolean.TRUE.equals(coupon.get("expired")) && (goods == null || goods.contains(goodId))) {
                coupons.add(coupon);
            }
        }
        return coupons;
    }

    private Object couponByTip(Request r) throws Status {
        for (Map<String, Object> coupon : mine(api.user(r), "coupons")) {
            if (coupon.get("tip") != null && coupon.get("tip").equals(r.body.get("tip"))) {
                return coupon;
            }
        }
        throw new Status(404, "没有这张券");
    }

    /** Keeps the picture of a multipart form's "file" part as the user's avatar. */
    private Object uploadAvatar(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        String type = r.headers.getOrDefault("content-type", "");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        String body = new String(r.raw, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int content = part.indexOf("\r\n\r\n");
            if (content > 0 && part.substring(0, content).contains("name=\"file\"")) {
                String name = UUID.randomUUID() + ".png";
                uploads.put(name, part.substring(content + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                user.put("avatarUrl", server.url() + "/cosplay/uploads/" + name);
                return object("avatarUrl", user.get("avatarUrl"));
            }
        }
        throw new Status(400, "没有图片");
    }

    private Map<String, Object> circle(Object idOrRef) {
        for (Map<String, Object> circle : server.collection("circles")) {
            if (circle.get("_id").equals(idOrRef) || circle.get("ref").equals(idOrRef)) {
                return circle;
            }
        }
        return null;
    }

    /** The users whose list (their "circles" or "rooms") holds the one of the id. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> members(String list, Object id) {
        List<Map<String, Object>> members = new ArrayList<>();
        for (Map<String, Object> user : server.collection("users")) {
            for (Map<String, Object> joined : (List<Map<String, Object>>) user.getOrDefault(list, new ArrayList<>())) {
                if (id.equals(joined.get("_id"))) {
                    members.add(user);
                }
            }
        }
        return members;
    }

    /** The users ranked by their scores, the highest first: no, userId, nickname, avatar, scores. */
    private static List<Map<String, Object>> rank(List<Map<String, Object>> users) {
        users.sort((a, b) -> number(b.get("scores")) - number(a.get("scores")));
        List<Map<String, Object>> rank = new ArrayList<>();
        for (Map<String, Object> user : users) {
            rank.add(object("no", rank.size() + 1, "userId", user.get("_id"), "nickname", user.get("nickname"),
                    "avatar", user.get("avatarUrl"), "scores", number(user.get("scores"))));
        }
        return rank;
    }

    /** A circle (by id or code) with its members ranked ("list"); without one, the user's circles and rooms. */
    @SuppressWarnings("unchecked")
    private Object circles(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        String ref = r.query.get("ref");
        if (ref == null || ref.isEmpty()) {
            return object("circles", user.getOrDefault("circles", new ArrayList<>()),
                    "rooms", user.getOrDefault("rooms", new ArrayList<>()));
        }
        Map<String, Object> circle = circle(ref);
        if (circle == null) {
            throw new Status(404, "圈子不存在");
        }
        Map<String, Object> answer = new LinkedHashMap<>(circle);
        answer.put("members", members("circles", circle.get("_id")).size());
        answer.put("list", rank(members("circles", circle.get("_id"))));
        return answer;
    }

    @SuppressWarnings("unchecked")
    private void join(Map<String, Object> user, String list, Map<String, Object> joined) throws Status {
        List<Map<String, Object>> mine = (List<Map<String, Object>>) user.computeIfAbsent(list, k -> new ArrayList<>());
        for (Map<String, Object> one : mine) {
            if (one.get("_id").equals(joined.get("_id"))) {
                throw new Status(400, "已经加入了");
            }
        }
        Map<String, Object> entry = new LinkedHashMap<>(joined);
        entry.remove("createTime");
        mine.add(entry);
    }

    /** Creates a circle of the name, owned by the user, with a code to join it by; the user joins. */
    private Object createCircle(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        Object name = r.body.get("name");
        if (name == null || name.toString().trim().isEmpty()) {
            throw new Status(400, "请输入圈子名称");
        }
        String ref;
        do {
            ref = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        } while (circle(ref) != null);
        Map<String, Object> circle = object("_id", UUID.randomUUID().toString().replace("-", "").substring(0, 24),
                "name", name, "owner", user.get("_id"), "ref", ref, "createTime", iso(new Date()));
        server.collection("circles").add(circle);
        join(user, "circles", circle);
        return Api.publicUser(user);
    }

    private Object joinCircle(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        Map<String, Object> circle = circle(r.body.get("ref"));
        if (circle == null) {
            throw new Status(404, "圈子不存在");
        }
        join(user, "circles", circle);
        return Api.publicUser(user);
    }

    private Object joinRoom(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        Map<String, Object> room = api.find("rooms", "ref", r.groups.get(0));
        if (room == null) {
            throw new Status(404, "房间不存在");
        }
        join(user, "rooms", room);
        return Api.publicUser(user);
    }

    /** Leaves the circle or the room of the id. */
    @SuppressWarnings("unchecked")
    private Object quit(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        boolean left = false;
        for (String list : new String[]{"circles", "rooms"}) {
            List<Map<String, Object>> mine = (List<Map<String, Object>>) user.getOrDefault(list, new ArrayList<>());
            left |= mine.removeIf(one -> one.get("_id").equals(r.groups.get(0)));
        }
        if (!left) {
            throw new Status(404, "没有加入");
        }
        return Api.publicUser(user);
    }

    private Object roomRank(Request r) throws Status {
        api.user(r);
        Map<String, Object> room = api.find("rooms", "_id", r.groups.get(0));
        if (room == null) {
            throw new Status(404, "房间不存在");
        }
        Map<String, Object> answer = new LinkedHashMap<>(room);
        answer.put("list", rank(members("rooms", room.get("_id"))));
        return answer;
    }

    /**
     * The users of the region, a city or a province (the user's city by default; PUT /me/region of
     * Practice sets it), ranked ("list"), and the user's place in it ("rank").
     */
    @SuppressWarnings("unchecked")
    private Object regionRank(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        String region = r.query.get("region");
        if ((region == null || region.isEmpty()) && user.get("region") instanceof Map) {
            region = (String) ((Map<String, Object>) user.get("region")).get("city");
        }
        List<Map<String, Object>> users = new ArrayList<>();
        for (Map<String, Object> one : server.collection("users")) {
            if (one.get("region") instanceof Map && region != null
                    && ((Map<String, Object>) one.get("region")).containsValue(region)) {
                users.add(one);
            }
        }
        List<Map<String, Object>> rank = rank(users);
        Object mine = null;
        for (Map<String, Object> row : rank) {
            mine = row.get("userId").equals(user.get("_id")) ? row.get("no") : mine;
        }
        return object("region", region, "list", rank, "rank", mine);
    }

    private Map<String, Object> trialCoupon() throws Status {
        if (server.collection("trialCoupons").isEmpty()) {
            throw new Status(404, "没有体验券");
        }
        return server.collection("trialCoupons").get(0);
    }

    /** The store's trial coupon, and how many the user holds unused. */
    private Object trialCouponOffer(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        Map<String, Object> offer = new LinkedHashMap<>(trialCoupon());
        int owned = 0;
        for (Map<String, Object> coupon : mine(user, "coupons")) {
            owned += "trial".equals(coupon.get("type")) && !Boolean.TRUE.equals(coupon.get("used")) ? 1 : 0;
        }
        offer.put("owned", owned);
        return offer;
    }

    /** Buys a trial coupon with the user's coins; a balance below its price is refused. */
    private Object exchangeTrialCoupon(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        Map<String, Object> offer = trialCoupon();
        int coins = number(user.get("coins"));
        int price = number(offer.get("coins"));
        if (coins < price) {
            throw new Status(400, "金币不足");
        }
        user.put("coins", coins - price);
        Date now = new Date();
        Map<String, Object> coupon = object("_id", UUID.randomUUID().toString(), "userId", user.get("_id"), "type", "trial",
                "tip", offer.get("tip"), "descriptions", offer.get("descriptions"), "used", false,
                "validity", object("begin", iso(now), "end", iso(new Date(now.getTime() + number(offer.get("days")) * 86400000L))));
        server.collection("coupons").add(coupon);
        return object("coins", user.get("coins"), "coupon", coupon);
    }

    private String today() {
        return iso(new Date()).substring(0, 10);
    }

    /** The QQ-coin places left today: the day's quota less the claims made today. */
    private int qqCoinChance() {
        int claimed = 0;
        for (Map<String, Object> claim : server.collection("qqCoinClaims")) {
            claimed += today().equals(claim.get("day")) ? 1 : 0;
        }
        List<Map<String, Object>> quota = server.collection("qqCoinQuota");
        return Math.max(0, (quota.isEmpty() ? 0 : number(quota.get(0).get("perDay"))) - claimed);
    }

    /**
     * Claims one of the user's tutorial rewards, once: coins go to the user's; QQ coins take one of
     * the day's places and go to the QQ number sent. Answers what the reward gave.
     */
    private Object claimTutorialReward(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        Map<String, Object> reward = null;
        for (Map<String, Object> one : mine(user, "tutorialRewards")) {
            reward = one.get("_id").equals(r.body.get("rewardId")) ? one : reward;
        }
        if (reward == null) {
            throw new Status(404, "没有这个奖励");
        }
        if (Boolean.TRUE.equals(reward.get("claimed"))) {
            throw new Status(400, "奖励已领取");
        }
        if ("qq_coin".equals(reward.get("type"))) {
            if (r.body.get("qq") == null || qqCoinChance() == 0) {
                throw new Status(400, r.body.get("qq") == null ? "请填写QQ号" : "今日Q币名额已领完");
            }
            server.collection("qqCoinClaims").add(object("userId", user.get("_id"), "rewardId", reward.get("_id"),
                    "qq", r.body.get("qq"), "quantity", reward.get("prize"), "day", today()));
        } else {
            user.put("coins", number(user.get("coins")) + number(reward.get("prize")));
        }
        reward.put("claimed", true);
        List<Map<String, Object>> results = new ArrayList<>();
        results.add(object("type", reward.get("type"), "quantity", reward.get("prize"), "hit", true));
        return results;
    }

    /** Records, once, that the user entered the stage exam of the topic. */
    private Object rewardRecord(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        for (Map<String, Object> record : mine(user, "rewardRecords")) {
            if (record.get("topicId").equals(r.body.get("topicId"))) {
                return record;
            }
        }
        Map<String, Object> record = object("userId", user.get("_id"), "topicId", r.body.get("topicId"), "time", iso(new Date()));
        server.collection("rewardRecords").add(record);
        return record;
    }

    /**
     * What the React Native exercise's result reads of a topic's practice, besides Practice's
     * answer: its progress (the topic, its state, the levels passed: all of them when every answer
     * is right), the coins it earned (one a right answer, as Practice gives), the abilities the topic
     * trains ("topicAbilities"), each raised by 20 scores a right answer (a level takes 100, 5 at
     * most), and the names of those it unlocked. An ability raised to level 3 gives the user a silver
     * gift box, to 4 or 5 a golden one (Rewards' "treasures"), as the result page offers them.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> practiceRecord(BackendServer server, Map<String, Object> user, Object topicId,
                                              String state, int correct, int levels) {
        List<Object> trained = new ArrayList<>();
        for (Map<String, Object> topic : server.collection("topicAbilities")) {
            trained = topic.get("topicId").equals(topicId) ? (List<Object>) topic.get("abilities") : trained;
        }
        List<Map<String, Object>> abilities = (List<Map<String, Object>>) user.computeIfAbsent("abilities", k -> new ArrayList<>());
        List<Map<String, Object>> knowledges = new ArrayList<>();
        List<Object> unlocked = new ArrayList<>();
        for (Object no : trained) {
            Map<String, Object> ability = null;
            for (Map<String, Object> one : abilities) {
                ability = number(one.get("no")) == number(no) ? one : ability;
            }
            if (ability == null) {
                Map<String, Object> catalogued = null;
                for (Map<String, Object> one : server.collection("abilities")) {
                    catalogued = number(one.get("_id")) == number(no) ? one : catalogued;
                }
                ability = object("no", number(no), "name", catalogued == null ? null : catalogued.get("name"), "scores", 0, "level", 0);
                abilities.add(ability);
            }
            int before = number(ability.get("level"));
            ability.put("scores", number(ability.get("scores")) + 20 * correct);
            ability.put("level", Math.min(5, number(ability.get("scores")) / 100));
            if (before == 0 && number(ability.get("level")) > 0) {
                unlocked.add(ability.get("name"));
            }
            int level = number(ability.get("level"));
            if (level > before && level >= 3) {
                server.collection("treasures").add(object("_id", UUID.randomUUID().toString(), "userId", user.get("_id"),
                        "type", level == 3 ? "silver" : "golden", "condition", object("type", "skill", "id", number(no), "no", level),
                        "skillName", ability.get("name")));
            }
            knowledges.add(object("no", number(no)));
        }
        List<Object> passed = new ArrayList<>();
        for (int level = 1; "perfect".equals(state) && level <= levels; level++) {
            passed.add(level);
        }
        return object("progress", object("_id", topicId, "state", state, "detail", object("levels", passed)),
                "coins", correct, "knowledges", knowledges, "skills", unlocked);
    }
}

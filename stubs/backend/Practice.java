/*
 * The endpoints of the backend stand-in (see BackendServer) for practice and the ladder: the
 * ladder's chapters and problems, the score of a ladder test or placement and the new level it
 * makes, the recommended course pack, the ladder rewards and ranks, the answers of course-pack,
 * topic and homework exercises, explanation videos and homework.
 *
 * The catalogue comes from data.json: "problems" (with their answers and explanation videos; a
 * subsection's are those naming it, a section's those of its subsections, a topic's those of its
 * practices, a course pack's practice and exam list theirs by id), "explainVideos",
 * "ladderRewards" (one a tier: its coin bonus and once-only reward) and "regions" (a city and
 * its centre). What a user does is kept in collections keyed by "userId": "ladderLevels" (see
 * Home), "ladderScores" (each test taken: section, kind, score, day), "userLadderRewards" (a
 * reward reached, status 1, or claimed, 2), "packageStatus" (see Home and Courses; with the answers of the
 * practice, the exam's score and the topics studied), "progresses" (see Home) and "homeworks" (a
 * user's copy of a homework its teacher gave: id, name, type 0 preview with "topics" or 1
 * practice with "problems", expiredTime, leaveMessage, courseName; then opened, the answers,
 * done, accuracy, finishedTime and the stars others gave). The user holds its experience
 * "points", "coins", "region", "school" and "rooms".
 */
package backend;

import backend.BackendServer.Request;
import backend.BackendServer.Status;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static backend.Home.number;
import static backend.Home.object;

class Practice {

    /** The tiers from the lowest up, as the app orders them. */
    private static final List<String> TIERS = Arrays.asList("bronze", "silver", "gold", "platinum", "diamond", "scholar");
    /** Ladder tests a day for each subsection. */
    private static final int CHANCES = 3;

    private final BackendServer server;
    private final Api api;
    private final Home home;

    private Practice(BackendServer server, Api api) {
        this.server = server;
        this.api = api;
        this.home = new Home(server, api);
    }

    static void register(BackendServer server, Api api) {
        Practice practice = new Practice(server, api);
        server.route("GET", "/ladder/course/chapter", r -> practice.ladderChapters(r, true));
        server.route("GET", "/ladder/location/chapter", r -> practice.ladderChapters(r, false));
        server.route("GET", "/ladder/course/subsection/([^/]+)/problems", r -> practice.ladderProblems(r, true));
        server.route("GET", "/ladder/location/section/([^/]+)/problems", r -> practice.ladderProblems(r, false));
        server.route("POST", "/ladder/course/score", r -> practice.ladderScore(r, true));
        server.route("POST", "/ladder/location/score", r -> practice.ladderScore(r, false));
        server.route("GET", "/course-package/common/section/([^/]+)/level/([^/]+)/recommend", practice::recommend);
        server.route("GET", "/ladder/reward", practice::rewards);
        server.route("PUT", "/ladder/reward/upward/([^/]+)", practice::claimReward);
        server.route("GET", "/ladder/ranking/school/rooms", practice::roomRanking);
        server.route("GET", "/ladder/ranking/nation/region", practice::regionRanking);
        server.route("PUT", "/me/region", practice::updateRegion);
        server.route("PUT", "/course-package/status/practice/problem", practice::packagePractice);
        server.route("PUT", "/course-package/status/exam", practice::packageExam);
        server.route("PUT", "/course-package/status/study/problem", practice::packageStudy);
        server.route("PUT", "/progresses/practice", practice::topicPractice);
        server.route("GET", "/homeworks/userHomeworkList", practice::homeworkList);
        server.route("GET", "/homeworks/homeworkDetail/([^/]+)", practice::homeworkDetail);
        server.route("GET", "/homeworks/userRecords/([^/]+)", r -> practice.homeworkRecords(r).get("rank"));
        server.route("GET", "/homeworks/topic/([^/]+)", practice::homeworkTopics);
        server.route("GET", "/homeworks/progress/([^/]+)", r -> object("topics", practice.topicStates(api.user(r), practice.homework(r))));
        server.route("GET", "/homeworks/rank/([^/]+)", practice::homeworkRecords);
        server.route("POST", "/homeworks/(?:star|starForUser)/([^/]+)", practice::starHomework);
        server.route("POST", "/homeworks/updateUserRecord", r -> practice.answerHomework(r, false));
        server.route("POST", "/homeworks/commitPracticeHomework", r -> practice.answerHomework(r, true));
        server.route("GET", "/explain-video/([^/]+)", r -> {
            api.user(r);
            Map<String, Object> video = api.find("explainVideos", "id", r.groups.get(0));
            if (video == null) {
                throw new Status(404, "没有这个解析视频");
            }
            return video;
        });
    }

    /**
     * The sectioned chapters of the textbook asked for: for a ladder test each subsection with the
     * tests left today ("chance"), for a placement each section ("chances": one placement a user).
     */
    @SuppressWarnings("unchecked")
    private Object ladderChapters(Request r, boolean course) throws Status {
        Map<String, Object> user = api.user(r);
        List<Map<String, Object>> chapters = new ArrayList<>();
        for (Map<String, Object> chapter : server.collection("chapters")) {
            if (!Home.inTextbook(chapter, r.query)) {
                continue;
            }
            List<Map<String, Object>> sections = new ArrayList<>();
            for (Map<String, Object> s : (List<Map<String, Object>>) chapter.getOrDefault("sections", new ArrayList<>())) {
                Map<String, Object> section = object("id", s.get("id"), "name", s.get("name"));
                if (course) {
                    List<Map<String, Object>> subsections = new ArrayList<>();
                    for (Map<String, Object> sub : (List<Map<String, Object>>) s.get("subsections")) {
                        subsections.add(object("id", sub.get("id"), "name", sub.get("name"), "chance", chancesLeft(user, sub.get("id"), true)));
                    }
                    section.put("subsections", subsections);
                } else {
                    section.put("chances", chancesLeft(user, s.get("id"), false));
                }
                sections.add(section);
            }
            chapters.add(object("id", chapter.get("id"), "name", chapter.get("name"), "sections", sections,
                    "noLadderCon", "本章暂无天梯内容"));
        }
        return chapters;
    }

    @SuppressWarnings("unchecked")
    private int chancesLeft(Map<String, Object> user, Object sectionId, boolean course) {
        if (!course) {
            Map<String, Object> chapter = (Map<String, Object>) section(sectionId).get("c_chapter");
            return Boolean.TRUE.equals(home.level(user, chapter, false).get("located")) ? 0 : 1;
        }
        int taken = 0;
        for (Map<String, Object> score : server.collection("ladderScores")) {
            taken += user.get("_id").equals(score.get("userId")) && sectionId.equals(score.get("sectionId"))
                    && LocalDate.now().toString().equals(score.get("day")) ? 1 : 0;
        }
        return Math.max(0, CHANCES - taken);
    }

    private void checkChances(Map<String, Object> user, Object sectionId, boolean course) throws Status {
        if (chancesLeft(user, sectionId, course) == 0) {
            throw new Status(400, course ? "今天的挑战次数已用完" : "快速定位的机会已经用过了");
        }
    }

    /** The problems of the subsection (ladder test) or section (placement), without their answers. */
    private Object ladderProblems(Request r, boolean course) throws Status {
        Map<String, Object> user = api.user(r);
        String sectionId = r.groups.get(0);
        if (section(sectionId) == null) {
            throw new Status(404, "没有这个小节");
        }
        checkChances(user, sectionId, course);
        List<Map<String, Object>> problems = new ArrayList<>();
        for (Map<String, Object> problem : sectionProblems(sectionId, course)) {
            Map<String, Object> shown = new LinkedHashMap<>(problem);
            shown.remove("answer");
            problems.add(shown);
        }
        return object("sectionId", sectionId, "problems", problems);
    }

    /** The problems of a subsection, or of a section's subsections. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> sectionProblems(Object sectionId, boolean subsection) {
        List<Object> subsections = new ArrayList<>();
        subsections.add(sectionId);
        if (!subsection) {
            Map<String, Object> section = section(sectionId);
            for (Map<String, Object> sub : (List<Map<String, Object>>) section.get("subsections")) {
                subsections.add(sub.get("id"));
            }
        }
        List<Map<String, Object>> problems = new ArrayList<>();
        for (Map<String, Object> problem : server.collection("problems")) {
            if (subsections.contains(problem.get("subsectionId"))) {
                problems.add(problem);
            }
        }
        return problems;
    }

    /** The section (or, with its section, the subsection) of that id; its chapter under "c_chapter". */
    @SuppressWarnings("unchecked")
    private Map<String, Object> section(Object id) {
        for (Map<String, Object> chapter : server.collection("chapters")) {
            for (Map<String, Object> s : (List<Map<String, Object>>) chapter.getOrDefault("sections", new ArrayList<>())) {
                for (Map<String, Object> sub : (List<Map<String, Object>>) s.get("subsections")) {
                    if (sub.get("id").equals(id)) {
                        return object("id", id, "section", s, "c_chapter", chapter);
                    }
                }
                if (s.get("id").equals(id)) {
                    Map<String, Object> section = new LinkedHashMap<>(s);
                    section.put("c_chapter", chapter);
                    return section;
                }
            }
        }
        return null;
    }

    /** How many answers, in order, are those of the problems. */
    @SuppressWarnings("unchecked")
    private static int correct(List<Map<String, Object>> problems, Object answers) {
        List<Object> given = answers instanceof List ? (List<Object>) answers : new ArrayList<>();
        int correct = 0;
        for (int i = 0; i < problems.size() && i < given.size(); i++) {
            correct += String.valueOf(problems.get(i).get("answer")).equalsIgnoreCase(String.valueOf(given.get(i)).trim()) ? 1 : 0;
        }
        return correct;
    }

    /**
     * Scores the answers sent for the section's problems (0 to 100) and moves the user's level in
     * the section's textbook: a ladder test of 80 or more gains a star, one under 60 loses one; a
     * placement puts the level at the tier its score reaches, gold at most. The test uses one of the day's
     * chances, the correct answers bring experience points and coins, and each tier reached makes
     * its reward claimable.
     */
    @SuppressWarnings("unchecked")
    private Object ladderScore(Request r, boolean course) throws Status {
        Map<String, Object> user = api.user(r);
        Object sectionId = r.body.get("sectionId");
        Map<String, Object> section = section(sectionId);
        if (section == null) {
            throw new Status(404, "没有这个小节");
        }
        checkChances(user, sectionId, course);
        List<Map<String, Object>> problems = sectionProblems(sectionId, course);
        int correct = correct(problems, r.body.get("answers"));
        int score = problems.isEmpty() ? 0 : 100 * correct / problems.size();
        server.collection("ladderScores").add(object("userId", user.get("_id"), "sectionId", sectionId,
                "kind", course ? "course" : "location", "score", score, "day", LocalDate.now().toString()));

        Map<String, Object> level = home.level(user, (Map<String, Object>) section.get("c_chapter"), true);
        Map<String, Object> pre = snapshot(level, user);
        if (!course) {
            String[] bands = {"bronze", "bronze", "bronze", "bronze", "silver", "silver", "silver", "gold", "gold", "gold", "gold"};
            level.putAll(object("type", bands[score / 10], "stage", 3, "star", 1, "located", true));
        } else if (score >= 80) {
            rise(level);
        } else if (score < 60) {
            fall(level);
        }
        int points = 10 * correct;
        int coins = 2 * correct;
        wealth(user, points, coins, "ladder");
        reachRewards(user, (String) level.get("type"));

        Map<String, Object> answer = object("preLevel", pre, "curLevel", snapshot(level, user), "userId", user.get("_id"),
                "levelId", level.get("type") + "-" + level.get("stage"), "buff", new ArrayList<>(), "buffCoins", 0,
                "dcrp", api.find("ladderTiers", "type", level.get("type")).get("dcrp"), "score", score);
        answer.put("reward", Arrays.asList(object("type", "points", "value", points), object("type", "ladder", "value", coins)));
        return answer;
    }

    /** The level as the app shows it, with the user's experience level. */
    private Map<String, Object> snapshot(Map<String, Object> level, Map<String, Object> user) {
        Map<String, Object> snapshot = experience(user);
        snapshot.putAll(object("type", level.get("type"), "stage", number(level.get("stage")), "star", number(level.get("star")),
                "stageStar", stageStars(level), "userPoints", number(user.get("points"))));
        return snapshot;
    }

    private int stageStars(Map<String, Object> level) {
        return number(api.find("ladderTiers", "type", level.get("type")).get("stageStar"));
    }

    /**
     * One star up: past a stage's stars the next stage (3, 2, 1) begins with one, past stage 1 the
     * next tier; the top tier has no stages and counts its stars on.
     */
    private void rise(Map<String, Object> level) {
        int tier = TIERS.indexOf(level.get("type"));
        int stage = number(level.get("stage"));
        int star = number(level.get("star")) + 1;
        if (tier < TIERS.size() - 1 && star > stageStars(level)) {
            star = 1;
            stage--;
            if (stage < 1) {
                tier++;
                stage = tier == TIERS.size() - 1 ? 0 : 3;
            }
        }
        level.putAll(object("type", TIERS.get(tier), "stage", stage, "star", star));
    }

    /** One star down: below none, the stage below (or the tier below) with all stars but one; bronze III stays at none. */
    private void fall(Map<String, Object> level) {
        int tier = TIERS.indexOf(level.get("type"));
        int stage = number(level.get("stage"));
        int star = number(level.get("star")) - 1;
        if (star >= 0 || tier == 0 && stage == 3) {
            level.put("star", Math.max(star, 0));
            return;
        }
        if (stage > 0 && stage < 3) {
            stage++;
        } else {
            tier--;
            stage = 1;
        }
        level.putAll(object("type", TIERS.get(tier), "stage", stage));
        level.put("star", stageStars(level) - 1);
    }

    /** Makes the reward of each tier up to this one claimable, once. */
    private void reachRewards(Map<String, Object> user, String type) {
        for (Map<String, Object> reward : server.collection("ladderRewards")) {
            if (TIERS.indexOf(reward.get("type")) <= TIERS.indexOf(type) && userReward(user, reward.get("userRewardId")) == null) {
                server.collection("userLadderRewards").add(object("userId", user.get("_id"),
                        "userRewardId", reward.get("userRewardId"), "status", 1));
            }
        }
        markRewards(user);
    }

    private Map<String, Object> userReward(Map<String, Object> user, Object userRewardId) {
        for (Map<String, Object> taken : server.collection("userLadderRewards")) {
            if (user.get("_id").equals(taken.get("userId")) && number(userRewardId) == number(taken.get("userRewardId"))) {
                return taken;
            }
        }
        return null;
    }

    /** Tells the user's ladder levels whether a reward waits to be claimed. */
    private void markRewards(Map<String, Object> user) {
        boolean waiting = false;
        for (Map<String, Object> taken : server.collection("userLadderRewards")) {
            waiting |= user.get("_id").equals(taken.get("userId")) && number(taken.get("status")) == 1;
        }
        for (Map<String, Object> level : server.collection("ladderLevels")) {
            if (user.get("_id").equals(level.get("userId"))) {
                level.put("hasReward", waiting);
            }
        }
    }

    /**
     * The ladder's coin bonuses (2 once the tier is reached, else 0) and its once-only rewards (0
     * not reached, 1 to claim, 2 claimed).
     */
    private Object rewards(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        List<Map<String, Object>> buffs = new ArrayList<>();
        List<Map<String, Object>> rewards = new ArrayList<>();
        for (Map<String, Object> reward : server.collection("ladderRewards")) {
            Map<String, Object> taken = userReward(user, reward.get("userRewardId"));
            buffs.add(object("type", reward.get("type"), "coinBuff", reward.get("coinBuff"), "status", taken == null ? 0 : 2));
            Map<String, Object> item = new LinkedHashMap<>(reward);
            item.remove("coinBuff");
            item.put("status", taken == null ? 0 : number(taken.get("status")));
            rewards.add(item);
        }
        return object("buff", buffs, "reward", rewards);
    }

    /** Claims a reward the user reached, once: its coins go to the user. */
    @SuppressWarnings("unchecked")
    private Object claimReward(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        Map<String, Object> taken = userReward(user, r.groups.get(0));
        if (taken == null || number(taken.get("status")) != 1) {
            return object("success", false, "message", taken == null ? "还没有达到这个段位" : "奖励已经领取过了");
        }
        taken.put("status", 2);
        Map<String, Object> once = null;
        for (Map<String, Object> reward : server.collection("ladderRewards")) {
            once = number(reward.get("userRewardId")) == number(taken.get("userRewardId")) ? (Map<String, Object>) reward.get("onceReward") : once;
        }
        if ("coins".equals(once.get("type"))) {
            user.put("coins", number(user.get("coins")) + number(once.get("count")));
        }
        markRewards(user);
        return object("success", true);
    }

    /** The user's highest ladder level, or null when it has none. */
    private Map<String, Object> bestLevel(Object userId) {
        Map<String, Object> best = null;
        for (Map<String, Object> level : server.collection("ladderLevels")) {
            if (userId.equals(level.get("userId")) && (best == null || rank(level) > rank(best))) {
                best = level;
            }
        }
        return best;
    }

    /** The order of levels: tier, then stage (1 above 3), then stars. */
    private static int rank(Map<String, Object> level) {
        return TIERS.indexOf(level.get("type")) * 10000 + (10 - number(level.get("stage"))) * 1000 + number(level.get("star"));
    }

    /**
     * A rank group: the users of the stand-in the filter takes that have a ladder level, ordered by
     * it, and the asking user's own row.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> rankGroup(Map<String, Object> user, String type, Object id, Object name,
                                          Predicate<Map<String, Object>> member) {
        List<Map<String, Object>> ranking = new ArrayList<>();
        for (Map<String, Object> other : server.collection("users")) {
            Map<String, Object> level = bestLevel(other.get("_id"));
            if (level != null && member.test(other)) {
                int points = number(other.get("points"));
                ranking.add(object("userId", other.get("_id"), "nickname", other.get("nickname"), "avatarUrl", "",
                        "level", object("no", points / 100 + 1), "type", level.get("type"),
                        "stage", number(level.get("stage")), "star", number(level.get("star")), "c_rank", rank(level)));
            }
        }
        ranking.sort((a, b) -> number(b.get("c_rank")) - number(a.get("c_rank")));
        Map<String, Object> me = new LinkedHashMap<>();
        for (int i = 0; i < ranking.size(); i++) {
            ranking.get(i).remove("c_rank");
            ranking.get(i).put("range", i + 1);
            if (user.get("_id").equals(ranking.get(i).get("userId"))) {
                me = ranking.get(i);
            }
        }
        return object("type", type, "id", id, "name", name, "ranking", ranking, "me", me);
    }

    /** The ranks of the user's class and school, for those it has. */
    @SuppressWarnings("unchecked")
    private Object roomRanking(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        List<Map<String, Object>> groups = new ArrayList<>();
        List<Map<String, Object>> rooms = (List<Map<String, Object>>) user.get("rooms");
        if (rooms != null && !rooms.isEmpty()) {
            Object roomId = rooms.get(0).get("_id");
            groups.add(rankGroup(user, "class", roomId, rooms.get(0).get("name"), other -> {
                List<Map<String, Object>> theirs = (List<Map<String, Object>>) other.get("rooms");
                return theirs != null && !theirs.isEmpty() && roomId.equals(theirs.get(0).get("_id"));
            }));
        }
        Map<String, Object> school = (Map<String, Object>) user.get("school");
        if (school != null) {
            groups.add(rankGroup(user, "school", school.get("_id"), school.get("name"),
                    other -> other.get("school") instanceof Map && school.get("_id").equals(((Map<String, Object>) other.get("school")).get("_id"))));
        }
        return groups;
    }

    /** The ranks of the user's city and province, for a user whose region is known, and of the nation. */
    @SuppressWarnings("unchecked")
    private Object regionRanking(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        List<Map<String, Object>> groups = new ArrayList<>();
        Map<String, Object> region = (Map<String, Object>) user.get("region");
        if (region != null) {
            for (String type : new String[]{"city", "province"}) {
                groups.add(rankGroup(user, type, region.get(type), region.get(type),
                        other -> other.get("region") instanceof Map && region.get(type).equals(((Map<String, Object>) other.get("region")).get(type))));
            }
        }
        groups.add(rankGroup(user, "nation", "nation", "全国", other -> true));
        return groups;
    }

    /** Puts the user in the region whose centre is nearest to the place sent. */
    private Object updateRegion(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        double latitude = ((Number) r.body.get("latitude")).doubleValue();
        double longitude = ((Number) r.body.get("longitude")).doubleValue();
        Map<String, Object> nearest = null;
        double distance = Double.MAX_VALUE;
        for (Map<String, Object> region : server.collection("regions")) {
            double d = Math.hypot(((Number) region.get("latitude")).doubleValue() - latitude,
                    ((Number) region.get("longitude")).doubleValue() - longitude);
            if (d < distance) {
                distance = d;
                nearest = region;
            }
        }
        user.put("region", object("province", nearest.get("province"), "city", nearest.get("city")));
        return user.get("region");
    }

    /** The common pack of the section for the ladder level, as the ladder recommends it; null when there is none. */
    @SuppressWarnings("unchecked")
    private Object recommend(Request r) throws Status {
        api.user(r);
        for (Map<String, Object> pack : server.collection("commonPackages")) {
            if (pack.get("sectionId").equals(r.groups.get(0)) && ((List<Object>) pack.get("ladderLevels")).contains(r.groups.get(1))) {
                return object("packageId", pack.get("id"), "name", pack.get("name"), "sectionName", pack.get("sectionName"));
            }
        }
        return null;
    }

    /** The catalogue problems of these ids, in order. */
    private List<Map<String, Object>> problems(Object ids) {
        List<Map<String, Object>> problems = new ArrayList<>();
        for (Object id : ids instanceof List ? (List<?>) ids : new ArrayList<>()) {
            problems.add(api.find("problems", "id", id));
        }
        return problems;
    }

    /** Keeps each answer given (in order, for the problems) under the problem's id; returns how many are correct. */
    @SuppressWarnings("unchecked")
    private static int keepAnswers(Map<String, Object> kept, List<Map<String, Object>> problems, Object answers) {
        List<Object> given = answers instanceof List ? (List<Object>) answers : new ArrayList<>();
        int correct = 0;
        for (int i = 0; i < problems.size() && i < given.size(); i++) {
            if (given.get(i) != null && !String.valueOf(given.get(i)).trim().isEmpty()) {
                boolean right = correct(problems.subList(i, i + 1), given.subList(i, i + 1)) == 1;
                kept.put((String) problems.get(i).get("id"), object("answer", given.get(i), "correct", right));
                correct += right ? 1 : 0;
            }
        }
        return correct;
    }

    /**
     * Gives the user experience points and coins and answers what the result pages read: the
     * levels before and after, the coins as rewards of the scene.
     */
    static Map<String, Object> wealth(Map<String, Object> user, int points, int coins, String scene) {
        Map<String, Object> pre = experience(user);
        user.put("points", number(user.get("points")) + points);
        user.put("coins", number(user.get("coins")) + coins);
        return object("preLevel", pre, "curLevel", experience(user), "buffCoins", 0, "buff", new ArrayList<>(),
                "reward", Arrays.asList(object("scene", scene, "value", coins)));
    }

    /** The user's experience level: one each 100 points. */
    private static Map<String, Object> experience(Map<String, Object> user) {
        int points = number(user.get("points"));
        return object("userLevel", object("no", points / 100 + 1, "points", points, "progress", Arrays.asList(points % 100, 100)),
                "skills", new ArrayList<>());
    }

    /** The course pack (common or special) of that id. */
    private Map<String, Object> pack(Object id) throws Status {
        Map<String, Object> pack = api.find("commonPackages", "id", id);
        pack = pack != null ? pack : api.find("specialPackages", "id", id);
        if (pack == null) {
            throw new Status(404, "没有这个秘籍");
        }
        return pack;
    }

    /** The user's status in the pack it studies; refused when the user does not study it. */
    private Map<String, Object> packageStatus(Map<String, Object> user, Map<String, Object> pack) throws Status {
        Map<String, Object> status = home.packageStatus(user, pack.get("id"));
        if (status == null || !"study".equals(status.get("useState"))) {
            throw new Status(403, "请先开启秘籍");
        }
        return status;
    }

    /** Keeps the answers of the pack's practice; each correct one brings points and a coin. */
    @SuppressWarnings("unchecked")
    private Object packagePractice(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        Map<String, Object> pack = pack(r.body.get("packageId"));
        Map<String, Object> practice = (Map<String, Object>) packageStatus(user, pack).get("practice");
        List<Map<String, Object>> problems = problems(((Map<String, Object>) pack.get("practice")).get("problems"));
        Map<String, Object> answers = (Map<String, Object>) practice.computeIfAbsent("answers", k -> new LinkedHashMap<>());
        int correct = keepAnswers(answers, problems, r.body.get("answers"));
        practice.put("doneCount", answers.size());
        practice.put("finished", number(practice.get("doneCount")) >= problems.size());
        return object("correctCount", correct, "practice", practice, "wealth", wealth(user, 5 * correct, correct, "course_package"));
    }

    /** Scores the pack's exam: 60 or more passes it and finishes the pack, with 20 coins. */
    @SuppressWarnings("unchecked")
    private Object packageExam(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        Map<String, Object> pack = pack(r.body.get("packageId"));
        Map<String, Object> status = packageStatus(user, pack);
        List<Map<String, Object>> problems = problems(((Map<String, Object>) pack.get("exam")).get("problems"));
        int correct = correct(problems, r.body.get("answers"));
        int score = problems.isEmpty() ? 0 : 100 * correct / problems.size();
        boolean passed = score >= 60;
        Map<String, Object> exam = (Map<String, Object>) status.get("exam");
        exam.put("score", Math.max(score, number(exam.get("score"))));
        exam.put("finished", passed || Boolean.TRUE.equals(exam.get("finished")));
        status.put("finished", exam.get("finished"));
        return object("score", score, "passed", passed, "exam", exam, "wealth", wealth(user, 5 * correct, passed ? 20 : 0, "course_package"));
    }

    /** The theme holding the topic of that id; its topic under "c_topic". */
    @SuppressWarnings("unchecked")
    private Map<String, Object> themeOfTopic(Object topicId) throws Status {
        for (Map<String, Object> theme : server.collection("themes")) {
            for (Map<String, Object> topic : (List<Map<String, Object>>) theme.get("topics")) {
                if (topic.get("id").equals(topicId)) {
                    Map<String, Object> found = new LinkedHashMap<>(theme);
                    found.put("c_topic", topic);
                    return found;
                }
            }
        }
        throw new Status(404, "没有这个知识点");
    }

    /** The catalogue problems of a topic's practice. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> topicProblems(Map<String, Object> topic) {
        List<Object> ids = new ArrayList<>();
        for (List<Map<String, Object>> practice : (List<List<Map<String, Object>>>) topic.getOrDefault("practices", new ArrayList<>())) {
            for (Map<String, Object> problem : practice) {
                ids.add(problem.get("problemId"));
            }
        }
        return problems(ids);
    }

    /** Keeps a pack's knowledge-point practice: all correct finishes the topic in the pack's study. */
    @SuppressWarnings("unchecked")
    private Object packageStudy(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        Map<String, Object> status = packageStatus(user, pack(r.body.get("packageId")));
        List<Map<String, Object>> problems = topicProblems((Map<String, Object>) themeOfTopic(r.body.get("topicId")).get("c_topic"));
        int correct = correct(problems, r.body.get("answers"));
        Map<String, Object> study = null;
        for (Map<String, Object> s : (List<Map<String, Object>>) status.get("study")) {
            study = s.get("topicId").equals(r.body.get("topicId")) ? s : study;
        }
        if (study == null) {
            study = object("topicId", r.body.get("topicId"), "studyId", r.body.get("studyId"), "finished", false);
            ((List<Object>) status.get("study")).add(study);
        }
        boolean passed = correct == problems.size();
        study.put("finished", passed || Boolean.TRUE.equals(study.get("finished")));
        return object("currentStatus", passed, "packageTopic", study, "wealth", wealth(user, 5 * correct, passed ? 5 : 0, "levelUp"));
    }

    /**
     * Keeps a topic's practice in the user's progress of its theme: all correct makes the topic
     * perfect, some imperfect.
     */
    @SuppressWarnings("unchecked")
    private Object topicPractice(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        Map<String, Object> theme = themeOfTopic(r.body.get("topicId"));
        List<Map<String, Object>> problems = topicProblems((Map<String, Object>) theme.get("c_topic"));
        int correct = correct(problems, r.body.get("answers"));
        String state = correct == problems.size() ? "perfect" : correct > 0 ? "imperfect" : "unfinished";
        for (Map<String, Object> topic : (List<Map<String, Object>>) home.progress(user, (String) theme.get("id")).get("topics")) {
            if (topic.get("id").equals(r.body.get("topicId")) && !"perfect".equals(topic.get("state"))) {
                topic.put("state", state);
            }
        }
        Map<String, Object> answer = object("isSuccess", correct > 0, "topicState", state, "bufferCoins", 0, "buffers", new ArrayList<>(),
                "wealth", wealth(user, 5 * correct, correct, "levelUp"));
        answer.putAll(ReactNative.practiceRecord(server, user, r.body.get("topicId"), state, correct,
                ((List<?>) ((Map<String, Object>) theme.get("c_topic")).getOrDefault("practices", new ArrayList<>())).size()));
        return answer;
    }

    /** The user's copy of the homework of the path's id (or the body's "homeworkId"). */
    private Map<String, Object> homework(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        Object id = r.groups.isEmpty() ? r.body.get("homeworkId") : r.groups.get(0);
        for (Map<String, Object> homework : server.collection("homeworks")) {
            if (user.get("_id").equals(homework.get("userId")) && homework.get("id").equals(id)) {
                return homework;
            }
        }
        throw new Status(404, "没有这份作业");
    }

    /** The copies of the homework that its class has. */
    private List<Map<String, Object>> classCopies(Map<String, Object> homework) {
        List<Map<String, Object>> copies = new ArrayList<>();
        for (Map<String, Object> copy : server.collection("homeworks")) {
            if (homework.get("id").equals(copy.get("id"))) {
                copies.add(copy);
            }
        }
        return copies;
    }

    /** The state of each topic of a preview homework in its owner's progress. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> topicStates(Map<String, Object> user, Map<String, Object> homework) {
        List<Map<String, Object>> states = new ArrayList<>();
        for (Object topicId : (List<Object>) homework.getOrDefault("topics", new ArrayList<>())) {
            String state = "unfinished";
            for (Map<String, Object> progress : server.collection("progresses")) {
                for (Map<String, Object> topic : user.get("_id").equals(progress.get("userId"))
                        ? (List<Map<String, Object>>) progress.get("topics") : new ArrayList<Map<String, Object>>()) {
                    state = topic.get("id").equals(topicId) ? (String) topic.get("state") : state;
                }
            }
            states.add(object("id", topicId, "state", state));
        }
        return states;
    }

    /** How many items of the homework its owner has done: problems answered, or topics finished. */
    @SuppressWarnings("unchecked")
    private int itemsDone(Map<String, Object> homework) {
        if (number(homework.get("type")) == 1) {
            return ((Map<String, Object>) homework.getOrDefault("answers", new LinkedHashMap<>())).size();
        }
        int done = 0;
        for (Map<String, Object> topic : topicStates(api.find("users", "_id", homework.get("userId")), homework)) {
            done += "perfect".equals(topic.get("state")) || "imperfect".equals(topic.get("state")) ? 1 : 0;
        }
        return done;
    }

    @SuppressWarnings("unchecked")
    private boolean finished(Map<String, Object> homework) {
        return number(homework.get("type")) == 1 ? Boolean.TRUE.equals(homework.get("done"))
                : itemsDone(homework) == ((List<Object>) homework.get("topics")).size();
    }

    /**
     * Keeps on the copy what its owner has done, as the list shows it: state (-1 new, 0 opened, 1
     * begun, 2 finished), itemCount and finishedItemCount.
     */
    @SuppressWarnings("unchecked")
    private int state(Map<String, Object> homework) {
        int state = finished(homework) ? 2 : itemsDone(homework) > 0 ? 1 : Boolean.TRUE.equals(homework.get("opened")) ? 0 : -1;
        homework.putAll(object("state", state, "finishedItemCount", itemsDone(homework), "itemCount",
                ((List<Object>) homework.getOrDefault(number(homework.get("type")) == 1 ? "problems" : "topics", new ArrayList<>())).size()));
        return state;
    }

    /** The user's homework, to do and done, each with its progress and how many of its class finished it. */
    @SuppressWarnings("unchecked")
    private Object homeworkList(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        List<Map<String, Object>> todo = new ArrayList<>();
        List<Map<String, Object>> done = new ArrayList<>();
        for (Map<String, Object> homework : server.collection("homeworks")) {
            if (!user.get("_id").equals(homework.get("userId"))) {
                continue;
            }
            int finishedInClass = 0;
            for (Map<String, Object> copy : classCopies(homework)) {
                finishedInClass += finished(copy) ? 1 : 0;
            }
            Map<String, Object> item = object("id", homework.get("id"), "name", homework.get("name"), "type", homework.get("type"),
                    "state", state(homework), "accuracy", number(homework.get("accuracy")), "itemCount", homework.get("itemCount"),
                    "finishedItemCount", homework.get("finishedItemCount"), "expiredTime", homework.get("expiredTime"),
                    "showWarnExpiredTime", String.valueOf(homework.get("expiredTime")).compareTo(LocalDate.now().plusDays(1).toString()) < 0,
                    "finishedStudentTotal", finishedInClass, "roomStudentTotal", classCopies(homework).size());
            (finished(homework) ? done : todo).add(item);
        }
        return object("todoList", todo, "doneList", done);
    }

    /** A practice homework, opened: its problems (answers left out, correctness once answered) and progress. */
    @SuppressWarnings("unchecked")
    private Object homeworkDetail(Request r) throws Status {
        Map<String, Object> homework = homework(r);
        homework.put("opened", true);
        Map<String, Object> answers = (Map<String, Object>) homework.getOrDefault("answers", new LinkedHashMap<>());
        List<Map<String, Object>> problems = new ArrayList<>();
        for (Map<String, Object> problem : problems(homework.get("problems"))) {
            Map<String, Object> shown = new LinkedHashMap<>(problem);
            shown.remove("answer");
            shown.put("problemNo", problems.size() + 1);
            shown.put("correct", answers.containsKey(problem.get("id")) && Boolean.TRUE.equals(((Map<String, Object>) answers.get(problem.get("id"))).get("correct")));
            problems.add(shown);
        }
        int classAccuracy = 0;
        int finishedInClass = 0;
        for (Map<String, Object> copy : classCopies(homework)) {
            classAccuracy += finished(copy) ? number(copy.get("accuracy")) : 0;
            finishedInClass += finished(copy) ? 1 : 0;
        }
        Map<String, Object> detail = new LinkedHashMap<>(homework);
        detail.keySet().removeAll(Arrays.asList("userId", "answers", "stars"));
        detail.putAll(object("state", state(homework), "accuracy", number(homework.get("accuracy")), "classAccuracy",
                finishedInClass == 0 ? 0 : classAccuracy / finishedInClass, "itemCount", problems.size(),
                "finishedItemCount", answers.size(), "currentProblemNo", Math.min(answers.size() + 1, problems.size()), "problems", problems));
        return detail;
    }

    /** A preview homework, opened: its topics from the catalogue. */
    @SuppressWarnings("unchecked")
    private Object homeworkTopics(Request r) throws Status {
        Map<String, Object> homework = homework(r);
        homework.put("opened", true);
        List<Map<String, Object>> topics = new ArrayList<>();
        for (Object topicId : (List<Object>) homework.get("topics")) {
            topics.add((Map<String, Object>) themeOfTopic(topicId).get("c_topic"));
        }
        return object("homework", object("homeworkId", homework.get("id"), "name", homework.get("name"),
                "expiredTime", homework.get("expiredTime"), "leaveMessage", homework.get("leaveMessage")), "topics", topics);
    }

    /**
     * The class's finished copies of the homework, by accuracy (then by finishing time), each with
     * its stars and whether the user gave one; the user's own among them.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> homeworkRecords(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        List<Map<String, Object>> finished = new ArrayList<>();
        for (Map<String, Object> copy : classCopies(homework(r))) {
            if (finished(copy)) {
                finished.add(copy);
            }
        }
        finished.sort((a, b) -> number(a.get("accuracy")) != number(b.get("accuracy")) ? number(b.get("accuracy")) - number(a.get("accuracy"))
                : String.valueOf(a.get("finishedTime")).compareTo(String.valueOf(b.get("finishedTime"))));
        List<Map<String, Object>> rank = new ArrayList<>();
        Map<String, Object> mine = new LinkedHashMap<>();
        for (Map<String, Object> copy : finished) {
            Map<String, Object> owner = api.find("users", "_id", copy.get("userId"));
            List<Object> stars = (List<Object>) copy.getOrDefault("stars", new ArrayList<>());
            Map<String, Object> record = object("no", rank.size() + 1, "userId", copy.get("userId"), "nickname", owner.get("nickname"),
                    "avatar", "", "finishedTime", copy.getOrDefault("finishedTime", ""), "accuracy", number(copy.get("accuracy")),
                    "star", stars.size(), "doneStar", stars.contains(user.get("_id")), "finishLogId", copy.get("id") + "-" + copy.get("userId"));
            rank.add(record);
            mine = user.get("_id").equals(copy.get("userId")) ? record : mine;
        }
        return object("rank", rank, "userRank", mine);
    }

    /** Gives a finished homework the user's star, once. */
    @SuppressWarnings("unchecked")
    private Object starHomework(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        for (Map<String, Object> copy : server.collection("homeworks")) {
            if ((copy.get("id") + "-" + copy.get("userId")).equals(r.groups.get(0))) {
                List<Object> stars = (List<Object>) copy.computeIfAbsent("stars", k -> new ArrayList<>());
                if (stars.contains(user.get("_id"))) {
                    throw new Status(400, "已经赞过了");
                }
                stars.add(user.get("_id"));
                return object("star", stars.size());
            }
        }
        throw new Status(404, "没有这条记录");
    }

    /** Keeps the answers of a practice homework; committing finishes it with its accuracy. */
    @SuppressWarnings("unchecked")
    private Object answerHomework(Request r, boolean commit) throws Status {
        Map<String, Object> homework = homework(r);
        List<Map<String, Object>> problems = problems(homework.get("problems"));
        Map<String, Object> answers = (Map<String, Object>) homework.computeIfAbsent("answers", k -> new LinkedHashMap<>());
        keepAnswers(answers, problems, r.body.get("answers"));
        if (commit) {
            int correct = 0;
            for (Object answer : answers.values()) {
                correct += Boolean.TRUE.equals(((Map<String, Object>) answer).get("correct")) ? 1 : 0;
            }
            homework.putAll(object("done", true, "accuracy", problems.isEmpty() ? 0 : 100 * correct / problems.size(),
                    "finishedTime", java.time.Instant.now().toString()));
        }
        return object("finishedItemCount", answers.size(), "accuracy", number(homework.get("accuracy")), "state", state(homework));
    }
}

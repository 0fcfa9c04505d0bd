/*
 * Fetches the user's ladder level for one subject, stage, publisher and semester. It also collects
 * static helpers that turn tier names and stage numbers into labels, LadderTier table values and
 * animation asset paths. The request fixes its four parameters at construction, while the helpers
 * need no instance.
 */
package com.prinerel.android.phone.recap.request;

import com.google.common.collect.Maps;
import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.AppConstants.LadderTier;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

public class LadderUserLevelRequest extends DataLoader<Map<String, Object>> {
    private static final String path = "/ladder/user/level";
    private static final String baseUrl = AppConfig.API_HOST;
    private static String sampleResponse = "{\n" +
            "    userId: 1,\n" +
            "    levelId: 1,\n" +
            "    type: 'scholar',\n" +
            "    stage: 0,\n" +
            "    star: 7,\n" +
            "    stageStar:0,\n" +
            "    dcrp:'初出茅庐的挑战者',\n" +
            "    season:'2017春季赛',\n" +
            "    hasReward:false, \n" +
            "    includeladder:true,\n" +
            "    includeLocation:true\n" +
            "}";
    /**
     * Raw Map built in the constructor and reused by each buildRequest.
     */
    private Map params;

    /**
     * 查询用户天梯等级
     * @param subjectId 科目id
     * @param stageId 学段id
     * @param publisherId 出版商id
     * @param semesterId 学期id
     */
    public LadderUserLevelRequest(int subjectId, int stageId, int publisherId, int semesterId) {
        // Same packing as the init request: four Integer entries keyed by field name.
        final Map<String, Object> values = Maps.newHashMap();
        values.put("subjectId", subjectId);
        values.put("stageId", stageId);
        values.put("publisherId", publisherId);
        values.put("semesterId", semesterId);

        this.params = values;
    }

    @Override
    protected
    final Request2 buildRequest() {
        // Unlike the init request this is a GET, carrying the same map as params.
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(baseUrl + path)
                .params(params)
                .tag(CurrentUser.get().getId())
                .build();
    }

    /**
     * Stage 0 returns just the tier name from LadderTier. Any other stage goes through
     * getStageName, which accepts only 1 to 5, so stage 6 or -1 throws IllegalStateException
     * before any label is returned.
     */
    public static String getTierLabel(String type, int stage) {
        return stage == 0 ? getTierName(type) : String.format("", getTierName(type), getStageName(stage));
    }

    /**
     * Delegates to LadderTier.getName, so the set of recognised names comes from that table rather
     * than the switches here.
     */
    public static String getTierName(String type) {
        return LadderTier.getName(type);
    }

    public static int getTierMinStars(String type) {
        return LadderTier.getInt(type, LadderTier.INDEX_ICON);
    }

    public static int getTierMaxStars(String type) {
        return LadderTier.getInt(type, LadderTier.INDEX_BADGE);
    }

    /** The tier's colour, which the ladder card gives its star count. */
    public static int getTierBaseStars(String type) {
        return LadderTier.getInt(type, LadderTier.INDEX_COLOR);
    }

    /**
     * Five tiers use their own name in the path and scholar reuses diamond; with isPlain false,
     * gold gives lottie/ladder/stars_drop_gold.json and scholar gives
     * lottie/ladder/stars_drop_diamond.json. Unknown names throw IllegalStateException, and null
     * throws NullPointerException.
     */
    public static String getStarsAnimationPath(String type, boolean isPlain) {
        switch (type) {
            case "bronze":
            case "silver":
            case "gold":
            case "platinum":
            case "diamond":
                return String.format("lottie/ladder/stars_%s_%s.json", isPlain ? "" : "drop", type);
            case "scholar":
                return String.format("lottie/ladder/stars_%s_%s.json", isPlain ? "" : "drop", "diamond");
            default:
                throw new IllegalStateException("not found training level type:" + type);
        }
    }

    /**
     * Accepts stages 1 through 5 only; 0 and every other number throw IllegalStateException, which
     * is why getTierLabel handles stage 0 itself.
     */
    public static String getStageName(int stage) {
        switch (stage) {
            case 1:
                return "";
            case 2:
                return "";
            case 3:
                return "";
            case 4:
                return "";
            case 5:
                return "";
            default:
                throw new IllegalStateException("not found training level stage");
        }
    }
}

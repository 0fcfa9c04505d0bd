/*
 * Posts a ladder score to either the course or the location score endpoint, and exposes a helper
 * that measures how far apart two tier names sit in the ladder order. The caller picks the
 * endpoint with scoreType and supplies the whole parameter map; buildRequest only chooses the path
 * and forwards the map.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class LadderScoreRequest extends DataLoader<Map<String, Object>> {
    private static final String courseScorePath = "/ladder/course/score";
    private static final String locationScorePath = "/ladder/location/score";
    private static final String baseUrl = AppConfig.API_HOST;

    /**
     * Values meant for scoreType; only COURSE_TYPE is tested for, so every other number behaves
     * like LOCATION_TYPE.
     */
    public static final int COURSE_TYPE = 0;
    public static final int LOCATION_TYPE = 1;

    private int scoreType;
    /**
     * Held by reference, so changes the caller makes to this map before buildRequest runs end up
     * in the request.
     */
    private Map<String, Object> params;
    private static String sampleResponse = "{\n" +
            "\t\"preLevel\": {\n" +
            "\t\t\"type\": \"scholar\",\n" +
            "\t\t\"star\": 50,\n" +
            "\t\t\"stage\": 0,\n" +
            "\t\t\"stageStar\": 0,\n" +
            "\t\t\"userLevel\": {\n" +
            "\t\t\t\"progress\": [25, 100],\n" +
            "\t\t\t\"no\": 4\n" +
            "\t\t},\n" +
            "\t\t\"userPoints\": 130\n" +
            "\t},\n" +
            "\t\"curLevel\": {\n" +
            "\t\t\"type\": \"platinum\",\n" +
            "\t\t\"star\": 2,\n" +
            "\t\t\"stage\": 1,\n" +
            "\t\t\"stageStar\": 4,\n" +
            "\t\t\"userLevel\": {\n" +
            "\t\t\t\"progress\": [55, 100],\n" +
            "\t\t\t\"no\": 4\n" +
            "\t\t},\n" +
            "\t\t\"userPoints\": 160\n" +
            "\t},\n" +
            "\t\"userId\": \"5976c241ab1c4423e70458f9\",\n" +
            "\t\"levelId\": 5,\n" +
            "\t\"buff\": [],\n" +
            "\t\"buffCoins\": 0,\n" +
            "\t\"dcrp\": \"初出茅庐的星火学徒\",\n" +
            "\t\"reward\": [{\n" +
            "\t\t\"type\": \"upLevel\",\n" +
            "\t\t\"value\": 20\n" +
            "\t}, {\n" +
            "\t\t\"type\": \"points\",\n" +
            "\t\t\"value\": 30\n" +
            "\t}]\n" +
            "}";

    public LadderScoreRequest(int scoreType, Map<String, Object> params) {
        this.scoreType = scoreType;
        this.params = params;
    }

    /**
     * Example: scoreType 0 posts to /ladder/course/score, while 1 or 7 posts to
     * /ladder/location/score.
     */
    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.POST)
                .url(baseUrl + (scoreType == COURSE_TYPE ? courseScorePath : locationScorePath))
                .params(params)
                .tag(CurrentUser.get().getId())
                .build();
    }

    /**
     * Returns the index of type2 minus the index of type1 in the order bronze through scholar, so
     * gold to diamond gives 4 - 2 = 2, diamond to gold gives -2, and equal names give 0. An
     * unknown or null name has index -1 and triggers IllegalStateException, whose message shows
     * both indices.
     */
    public static int compareTierDistance(String type1, String type2) {
        List<String> types = Arrays.asList("bronze", "silver", "gold", "platinum", "diamond", "scholar");
        int i1 = types.indexOf(type1);
        int i2 = types.indexOf(type2);
        if (i1 < 0 || i2 < 0) {
            throw new IllegalStateException("not fount index:" + i1 + "," + i2);
        }
        return i2 - i1;
    }
}

/*
 * Posts the four course filters to the ladder user-level init endpoint and receives a single map.
 */
package com.prinerel.android.phone.recap.request;

import com.google.common.collect.Maps;
import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

public class LadderUserLevelInitRequest extends DataLoader<Map<String, Object>> {
    private static final String path = "/ladder/user/level/init";
    private static final String baseUrl = AppConfig.API_HOST;
    private static String sampleResponse = "{\n" +
            "    success: true\n" +
            "}";
    /**
     * Raw Map filled once in the constructor; every buildRequest sends this same map object.
     */
    private Map params;


    /**
     * The ints are autoboxed into a new HashMap, whose iteration order is unspecified; a zero id
     * is stored like any other value.
     */
    public LadderUserLevelInitRequest(int subjectId, int stageId, int publisherId, int semesterId) {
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
        // POST with the map as its params and the current user's id as the tag.
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.POST)
                .url(baseUrl + path)
                .params(params)
                .tag(CurrentUser.get().getId())
                .build();
    }
}

/*
 * Fetches one explain video by id with a GET and returns a map. The id goes into the URL path
 * rather than a parameter, and no user tag is set.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.Map;

public class ExplainVideoRequest extends DataLoader<Map<String, Object>> {

    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String PATH = "/explain-video/%s";
    private String videoId;

    public ExplainVideoRequest(String videoId) {
        this.videoId = videoId;
    }

    /**
     * String.format puts videoId in place of "%s", so id "42" gives the host followed by
     * "/explain-video/42".
     */
    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(BASE_URL + String.format(PATH, videoId))
                .build();
    }
}

/*
 * Builds GET /me/rank with the region given at construction as its one parameter. The answer is
 * read into a map.
 */
package com.prinerel.android.phone.domain.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

/**
 * The current user's rank in a region (GET /me/rank?region=code), the same query as
 * recap.request.MeRankRequest.
 */
public class RankRequest extends JsonRequest<Map<String, Object>> {

    /**
     * The region code exactly as the caller passes it; the request does not check it.
     */
    private final String region;

    public RankRequest(String region) {
        super(AppConfig.API_HOST + "/me/rank");
        this.region = region;
    }

    @Override
    protected Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(url)
                .param("region", region)
                .build();
    }
}

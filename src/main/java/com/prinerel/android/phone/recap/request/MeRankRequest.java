/*
 * Sends a GET to the me/rank path with the constructor's region string as its only parameter and
 * returns a map. The request is tagged with the current user's id, read when buildRequest runs.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.Map;

public class MeRankRequest extends DataLoader<Map<String, Object>> {

    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String PATH = "/me/rank";
    private String region;

    public MeRankRequest(String region) {
        this.region = region;
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(BASE_URL + PATH)
                .param("region", region)
                .tag(CurrentUser.get().getId())
                .build();
    }
}

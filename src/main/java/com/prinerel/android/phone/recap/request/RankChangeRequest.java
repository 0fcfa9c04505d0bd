/*
 * Fetches the user's rank change for a region as a map, with a GET to /me/rankChange. The region
 * is fixed at construction and sent as a query parameter. The tag is the current user's id, read
 * at build time.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

public class RankChangeRequest extends DataLoader<Map<String, Object>>{

    private static final String API_BASE = AppConfig.API_HOST;

    private static final String RANK_CHANGE_PATH = "/me/rankChange";

    private String region;

    public RankChangeRequest(String region){
        this.region = region;
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(API_BASE + RANK_CHANGE_PATH)
                .param("region", region)
                .tag(CurrentUser.get().getId())
                .build();

    }


}

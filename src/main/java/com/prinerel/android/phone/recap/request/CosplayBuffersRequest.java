/*
 * Builds a GET for the cosplay buffers path that takes no parameters and returns a map. The only
 * per-call input is the current user's id, read from CurrentUser when buildRequest runs and
 * attached as the request tag.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.Map;

public class CosplayBuffersRequest extends DataLoader<Map<String, Object>> {

    private static final String BASE_URL = AppConfig.API_HOST;

    private static final String PATH = "/cosplay/buffers";

    /**
     * Declared final, so subclasses reuse this exact request shape.
     */
    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(BASE_URL + PATH)
                .tag(CurrentUser.get().getId())
                .build();
    }
}

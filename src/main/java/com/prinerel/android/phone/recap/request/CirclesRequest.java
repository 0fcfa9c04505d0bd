/*
 * GETs the circles endpoint with a single ref parameter given at construction and returns a map.
 * The request is tagged with the current user's id.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.Map;

public class CirclesRequest extends DataLoader<Map<String, Object>> {

    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String PATH = "/circles";
    private String ref;

    public CirclesRequest(String ref) {
        this.ref = ref;
    }

    /**
     * The ref is sent unchecked. The user id for the tag is looked up when the request is built,
     * not when the object is created.
     */
    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(BASE_URL + PATH)
                .param("ref", ref)
                .tag(CurrentUser.get().getId())
                .build();
    }
}

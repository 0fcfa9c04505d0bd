/*
 * Sends a PUT to the circles endpoint with one ref parameter, tagged with the current user's id,
 * and hands the response body to CurrentUser.save once the server answers.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.HttpResult;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.Map;

// /circles
public class CircleCreateRequest extends DataLoader<Map<String, Object>> {

    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String CIRCLES_PATH = "/circles";

    /**
     * Stored as given and sent as the ref parameter; the constructor does no null or empty check.
     */
    private String ref;

    public CircleCreateRequest(String ref) {
        this.ref = ref;
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.PUT)
                .url(BASE_URL + CIRCLES_PATH)
                .param("ref", ref)
                .tag(CurrentUser.get().getId())
                .build();
    }

    @Override
    protected void cacheRemote(HttpResult result) throws Exception {
        // The whole body goes to CurrentUser.save, so whatever the server returns becomes the
        // saved user data.
        CurrentUser.save(result.body);
    }
}

/*
 * Sends a caller-supplied map with a PUT to the same rewards path the POST variant uses, tagged
 * with the current user's id, and types the result as a list of maps.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.List;
import java.util.Map;

public class TutorialRewardsPutRequest extends DataLoader<List<Map<String, Object>>> {
    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String PATH = "/tutorialRewards";

    /**
     * The constructor's map is held by reference, so changes the caller makes before the request
     * is built reach it.
     */
    private Map<String, Object> body;

    public TutorialRewardsPutRequest(Map<String, Object> params) {
        this.body = params;
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.PUT)
                .url(BASE_URL + PATH)
                .params(body)
                .tag(CurrentUser.get().getId())
                .build();
    }
}

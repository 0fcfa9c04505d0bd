/*
 * Fetches the dialogue configuration with a plain GET and types the response as a string-keyed
 * map.
 */
package com.prinerel.android.phone.recap.request;

import java.util.Map;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

public class DialogueConfig extends DataLoader<Map<String, Object>> {
    private static final String baseUrl = AppConfig.API_HOST;
    private static final String PATH_DIALOGUES = "/config/dialogues";

    /**
     * Unlike the other requests in this package, this one attaches no user tag and does not read
     * CurrentUser.
     */
    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(baseUrl + PATH_DIALOGUES)
                .build();
    }
}

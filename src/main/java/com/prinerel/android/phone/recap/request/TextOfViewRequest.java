/*
 * Fetches the view-text configuration from the API host with a plain GET that carries no
 * parameters and no user tag, and reads the result as a string-keyed map.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.data.Request2.HttpMethod;
import com.prinerel.android.phone.recap.data.Request2.RequestBuilder;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.Map;

public class TextOfViewRequest extends DataLoader<Map<String, Object>> {
    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String TEXT_OF_VIEW_PATH = "/config/textOfView";

    /**
     * Unlike the sibling requests, this override is public, so other code can build the Request2
     * directly.
     */
    @Override
    public final Request2 buildRequest() {
        return RequestBuilder.create()
                .method(HttpMethod.GET)
                .url(BASE_URL + TEXT_OF_VIEW_PATH)
                .build();
    }
}

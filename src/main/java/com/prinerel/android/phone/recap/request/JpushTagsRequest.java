/*
 * Fetches the push tags with a GET to /jpush/tags that carries no parameters, returned as a map.
 * It sets no user tag, and unlike most loaders here its buildRequest is not final, so a subclass
 * may override it.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

public class JpushTagsRequest extends DataLoader<Map<String, Object>> {

    private static final String API_BASE = AppConfig.API_HOST;

    private static final String JPUSH_TAGS_PATH= "/jpush/tags";

    @Override
    protected Request2 buildRequest() throws Exception {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(API_BASE + JPUSH_TAGS_PATH)
                .build();
    }
}

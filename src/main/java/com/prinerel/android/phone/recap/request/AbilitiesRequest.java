/*
 * Describes a GET to the abilities config path on the configured API host that takes no parameters
 * and returns a map. buildRequest is the only hook it supplies to the DataLoader base class.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.Map;

public class AbilitiesRequest extends DataLoader<Map<String, Object>> {

    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String PATH = "/config/abilities";

    /**
     * Declared final so subclasses cannot change the request. Unlike most requests in this
     * package, it sets no tag from the current user.
     */
    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(BASE_URL + PATH)
                .build();
    }
}

/*
 * Fetches a resource from /path/to/res with a GET carrying two string parameters, param1 and
 * param2. These names are used both for the fields and on the wire. The response comes back as a
 * map, and the request is tagged with the current user's id read when it is built.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

public class ResourceRequest extends DataLoader<Map<String, Object>> {

    private static final String API_BASE = AppConfig.API_HOST;

    private static final String RESOURCE_PATH = "/path/to/res";

    private String param1;
    private String param2;

    public ResourceRequest(String param1, String param2) {

        this.param1 = param1;
        this.param2 = param2;

    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(API_BASE + RESOURCE_PATH)
                .param("param1", param1)
                .param("param2", param2)
                .tag(CurrentUser.get().getId())
                .build();

    }
}

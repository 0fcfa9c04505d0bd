/*
 * Issues a GET with two string parameters to a resource endpoint and returns one map.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

public class ResourceRequest2 extends DataLoader<Map<String, Object>> {
    private static final String path = "/path/to/res";
    private static final String baseUrl = AppConfig.API_HOST;

    /**
     * Sent under the parameter names param1 and param2 respectively, not under key and value.
     */
    private String key;
    private String value;

    public ResourceRequest2(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    protected
    final Request2 buildRequest() {
        // The pair is re-sent unchanged on every build, tagged with the current user's id.
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(baseUrl + path)
                .param("param1", (Object) key)
                .param("param2", (Object) value)
                .tag(CurrentUser.get().getId())
                .build();
    }
}

/*
 * Creates a circle by POSTing its name, tagged with the current user's id, and hands the raw
 * response body to CurrentUser.save through the cacheRemote hook; the result is typed as a
 * string-keyed map.
 */
package com.prinerel.android.phone.recap.request;

import java.util.Map;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.HttpResult;
import com.prinerel.android.phone.recap.data.Request2;

public class CreateCircle extends DataLoader<Map<String, Object>> {
    private static final String baseUrl = AppConfig.API_HOST;
    private static final String PATH_CIRCLES = "/circles";
    private String circleName;

    public CreateCircle(String circleName) {
        this.circleName = circleName;
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.POST)
                .url(baseUrl + PATH_CIRCLES)
                .param("name", (Object) circleName)
                .tag(CurrentUser.get().getId())
                .build();
    }

    /**
     * The body goes to CurrentUser.save as it arrives, and any exception from saving propagates
     * out of this hook.
     */
    @Override
    protected void cacheRemote(HttpResult result) throws Exception {
        CurrentUser.save(result.body);
    }
}

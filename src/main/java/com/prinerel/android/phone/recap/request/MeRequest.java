/*
 * Fetches the me path and returns a map. After the DataLoader base caching step, it also hands the
 * raw response body to CurrentUser.save.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.HttpResult;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.Map;

public class MeRequest extends DataLoader<Map<String, Object>> {

    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String PATH = "/me";

    /**
     * This override is public here, while the other requests in this package keep it protected,
     * and it is built without a user tag.
     */
    @Override
    public final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(BASE_URL + PATH)
                .build();
    }

    /**
     * The base implementation runs first, so if it throws, CurrentUser is not updated. On success,
     * the same body is passed to CurrentUser.save.
     */
    @Override
    protected void cacheRemote(HttpResult rst) throws Exception {
        super.cacheRemote(rst);
        CurrentUser.save(rst.body);
    }
}

/*
 * Sends a caller-supplied profile map with a PUT to "/me" and stores the response body as the
 * current user. cacheRemote is overridden without calling the superclass, so CurrentUser.save
 * takes the place of the default caching for this request.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.HttpResult;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

public class UserProfileUpdateRequest extends DataLoader<Map<String, Object>> {
    private Map<String, Object> profile;

    public UserProfileUpdateRequest(Map<String, Object> profile) {
        this.profile = profile;
    }

    @Override
    protected final Request2 buildRequest() {
        // No user tag is set on this request.
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.PUT)
                .url(AppConfig.API_HOST + "/me")
                .params(profile)
                .build();
    }

    @Override
    protected void cacheRemote(HttpResult response) throws Exception {
        CurrentUser.save(response.body);
    }
}

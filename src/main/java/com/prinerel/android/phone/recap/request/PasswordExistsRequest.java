/*
 * Queries the me/password/exists path with a GET that takes no parameters and types the result as
 * a Boolean instead of a map. The request is tagged with the current user's id, read from
 * CurrentUser each time buildRequest runs.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;

public class PasswordExistsRequest extends DataLoader<Boolean> {

    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String PATH = "/me/password/exists";

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(BASE_URL + PATH)
                .tag(CurrentUser.get().getId())
                .build();
    }
}

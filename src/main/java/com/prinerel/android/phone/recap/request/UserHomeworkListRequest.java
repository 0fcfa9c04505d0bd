/*
 * Sends a parameterless GET to the user homework list endpoint, tagged with the current user's id,
 * and receives a map.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.Map;

public class UserHomeworkListRequest extends DataLoader<Map<String, Object>> {

    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String USER_HOMEWORK_LIST_PATH = "/homeworks/userHomeworkList";

    @Override
    protected final Request2 buildRequest() {
        // No user id goes into the path or query; the only per-user value is the tag.
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(BASE_URL + USER_HOMEWORK_LIST_PATH)
                .tag(CurrentUser.get().getId())
                .build();
    }
}

/*
 * Fetches a list of records with a GET whose path ends in the given user id, tagged with the
 * current user's id.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.List;
import java.util.Map;

public class UserRecordsRequest extends DataLoader<List<Map<String, Object>>> {

    private static final String BASE_URL = AppConfig.API_HOST;

    private String userId;

    public UserRecordsRequest(String userId) {
        this.userId = userId;
    }

    @Override
    protected final Request2 buildRequest() {
        // The path uses the userId passed in, while the tag uses CurrentUser, so the two differ
        // when another user's records are requested.
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(BASE_URL + String.format("/homeworks/userRecords/%s", userId))
                .tag(CurrentUser.get().getId())
                .build();
    }
}

/*
 * Requests the ranking for one homework with a GET whose path ends in the homework id, tagged with
 * the current user's id.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.Map;

public class HomeworkRankRequest extends DataLoader<Map<String, Object>> {

    private static final String BASE_URL = AppConfig.API_HOST;

    private String homeworkId;

    public HomeworkRankRequest(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    @Override
    protected final Request2 buildRequest() {
        // The path is assembled on each build from the stored id, and a null id turns into the
        // text "null".
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(BASE_URL + String.format("/homeworks/rank/%s", homeworkId))
                .tag(CurrentUser.get().getId())
                .build();
    }
}

/*
 * Fetches one homework's detail with a GET whose last path segment is the homework id, tagged with
 * the current user's id.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.Map;

public class HomeworkDetailRequest extends DataLoader<Map<String, Object>> {

    private static final String BASE_URL = AppConfig.API_HOST;

    private String homeworkId;

    public HomeworkDetailRequest(String homeworkId) {
        this.homeworkId = homeworkId;
    }
    
    @Override
    protected final Request2 buildRequest() {
        // String.format inserts the id as plain text, so a null id becomes the segment "null" and
        // characters such as "/" are not escaped.
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(BASE_URL + String.format("/homeworks/homeworkDetail/%s", homeworkId))
                .tag(CurrentUser.get().getId())
                .build();
    }
}

/*
 * Sends a POST with no parameters to the star path of one homework, tagged with the current user's
 * id.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.Map;

// /homeworks/star/{homeworkId}
public class StarHomeworkRequest extends DataLoader<Map<String, Object>> {

    private static final String BASE_URL = AppConfig.API_HOST;

    private String homeworkId;

    public StarHomeworkRequest(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    @Override
    protected final Request2 buildRequest() {
        // The path is rebuilt from the stored id on every call, and a null id becomes the segment
        // "null".
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.POST)
                .url(BASE_URL + String.format("/homeworks/star/%s", homeworkId))
                .tag(CurrentUser.get().getId())
                .build();
    }
}

/*
 * Fetches the course-package status entries for one subject and stage with a GET, sending both
 * ints as parameters and reading a list of string-keyed maps. It is built the same way as the
 * special list request but targets the status path.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.data.Request2.HttpMethod;
import com.prinerel.android.phone.recap.data.Request2.RequestBuilder;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.List;
import java.util.Map;

public class SpecialStatusRequest extends DataLoader<List<Map<String, Object>>> {
    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String SPECIAL_STATUS_PATH = "/course-package/status/special";

    private int subjectId;
    private int stageId;

    public SpecialStatusRequest(int subjectId, int stageId) {
        this.subjectId = subjectId;
        this.stageId = stageId;
    }

    @Override
    protected final Request2 buildRequest() {
        // Tagging with the current user's id requires CurrentUser.get() to return a user.
        // Otherwise getId throws NullPointerException while the request is being built.
        return RequestBuilder.create()
                .method(HttpMethod.GET)
                .url(BASE_URL + SPECIAL_STATUS_PATH)
                .param("subjectId", subjectId)
                .param("stageId", stageId)
                .tag(CurrentUser.get().getId())
                .build();
    }
}

/*
 * Fetches the special course-package list for one subject and stage with a GET, sending both ints
 * as parameters and reading the result as a list of string-keyed maps. The request is tagged with
 * the current user's id.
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

public class SpecialListRequest extends DataLoader<List<Map<String, Object>>> {
    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String SPECIAL_LIST_PATH = "/course-package/special";

    private int subjectId;
    private int stageId;

    public SpecialListRequest(int subjectId, int stageId) {
        this.subjectId = subjectId;
        this.stageId = stageId;
    }

    @Override
    protected final Request2 buildRequest() {
        // CurrentUser.get() must return a user here, or getId throws NullPointerException. The int
        // values are passed without the Object cast that the string parameters use in other
        // requests.
        return RequestBuilder.create()
                .method(HttpMethod.GET)
                .url(BASE_URL + SPECIAL_LIST_PATH)
                .param("subjectId", subjectId)
                .param("stageId", stageId)
                .tag(CurrentUser.get().getId())
                .build();
    }
}

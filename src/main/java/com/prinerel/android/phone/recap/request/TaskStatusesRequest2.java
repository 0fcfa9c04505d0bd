/*
 * Queries task statuses with a GET whose parameters are the task number and chapter id given to
 * the constructor, tagged with the current user's id. The parameter map is filled once at
 * construction and sent as-is by buildRequest.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.HashMap;
import java.util.Map;

public class TaskStatusesRequest2 extends DataLoader<Map<String, Object>> {
    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String PATH = "/taskStatuses";

    /**
     * A HashMap, so the parameters carry no fixed order; taskNo is stored as an Integer.
     */
    private Map<String, Object> params = new HashMap<>();

    public TaskStatusesRequest2(String book, int taskNo, String chapterId) {
        params.put("taskNo", taskNo);
        params.put("chapterId", chapterId);
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(BASE_URL + PATH)
                .params(params)
                .tag(CurrentUser.get().getId())
                .build();
    }
}

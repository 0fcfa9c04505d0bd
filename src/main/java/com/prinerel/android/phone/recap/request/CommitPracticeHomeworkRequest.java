/*
 * Posts a caller-built parameter map to the practice-homework commit endpoint, tagged with the
 * current user's id, and reads the reply as a map.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

public class CommitPracticeHomeworkRequest extends DataLoader<Map<String, Object>> {

    private final static String path = "/homeworks/commitPracticeHomework";

    private static final String apiBase = AppConfig.API_HOST;

    /**
     * The map is stored by reference and read only in buildRequest, so entries the caller changes
     * before the request is built are what gets sent.
     */
    private Map<String, Object> body;

    public CommitPracticeHomeworkRequest(Map<String, Object> body) {
        this.body = body;
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.POST)
                .params(this.body)
                .url(apiBase + path)
                .tag(CurrentUser.get().getId())
                .build();
    }

}

/*
 * Posts a caller-supplied map as parameters to the homework user-record path, tagged with the
 * current user's id.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

public class HomeworkUserRecordUpdateRequest extends DataLoader<Map<String, Object>> {
    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String PATH = "/homeworks/updateUserRecord";

    /**
     * Holds the constructor's map by reference, not a copy, so changes the caller makes before
     * buildRequest runs show up in the request.
     */
    private Map<String, Object> body;

    public HomeworkUserRecordUpdateRequest(Map<String, Object> params) {
        this.body = params;
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.POST)
                .params(body)
                .url(BASE_URL + PATH)
                .tag(CurrentUser.get().getId())
                .build();
    }
}

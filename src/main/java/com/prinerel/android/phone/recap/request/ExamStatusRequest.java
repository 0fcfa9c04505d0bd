/*
 * Sends a PUT to the exam status endpoint with the caller's parameter map, tagged with the current
 * user's id.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.Map;

// /course-package/status/exam
public class ExamStatusRequest extends DataLoader<Map<String, Object>> {

    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String EXAM_STATUS_PATH = "/course-package/status/exam";

    /**
     * Only the reference is kept, so changes the caller makes to the map before buildRequest runs
     * are sent too.
     */
    private Map<String, Object> statusParams;

    public ExamStatusRequest(Map<String, Object> statusParams) {
        this.statusParams = statusParams;
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.PUT)
                .url(BASE_URL + EXAM_STATUS_PATH)
                .params(statusParams)
                .tag(CurrentUser.get().getId())
                .build();
    }
}

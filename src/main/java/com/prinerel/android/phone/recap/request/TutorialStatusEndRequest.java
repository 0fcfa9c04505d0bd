/*
 * Marks a tutorial as ended by sending a PUT to the tutorial statuses path with the tutorial id
 * and the operation "end", tagged with the current user's id.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

public class TutorialStatusEndRequest extends DataLoader<Map<String, Object>> {
    private String tutorialId;

    public TutorialStatusEndRequest(String id) {
        tutorialId = id;
    }

    @Override
    protected final Request2 buildRequest() {
        // The operation is fixed to "end"; TutorialStatusGetRequest reads the same path with GET.
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.PUT)
                .url(AppConfig.API_HOST + "/tutorialStatuses")
                .param("tutorialId", tutorialId)
                .param("operation", "end")
                .tag(CurrentUser.get().getId())
                .build();
    }
}

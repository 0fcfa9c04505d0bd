/*
 * Loads the course tree of one theme. When the result came from the remote call, it runs a
 * TrialChanceRemainingRequest for the tree's subject and stage, then a UserSession load.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.utils.JsonPath;

import java.util.Map;

public class ThemeCourseTreeRequest extends DataLoader<Map<String, Object>> {
    private static final String path = "/course-tree/themes/%s";
    private static final String baseUrl = AppConfig.API_HOST;

    private String themeId;

    public ThemeCourseTreeRequest(String themeId) {
        this.themeId = themeId;
    }

    @Override
    protected
    final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(baseUrl + String.format(path, themeId))
                .tag(CurrentUser.get().getId())
                .build();
    }

    @Override
    protected void onResult(Map<String, Object> response) throws Exception {
        // Base handling completes before the follow-up requests start; results for which
        // isRemoteResult is false skip them entirely.
        super.onResult(response);
        if (isRemoteResult()) {
            JsonPath jsonPath = JsonPath.of(response);
            // subjectId and stageId are read from the tree response itself; blockingSubscribe
            // waits for this request to finish, so the session load below starts only afterwards.
            new TrialChanceRemainingRequest(
                    jsonPath.get("subjectId").asInt(),
                    jsonPath.get("stageId").asInt(),
                    "topic"
            ).load().blockingSubscribe();

            new UserSession().load().subscribe();
        }
    }
}

/*
 * Posts a tutorial id and a target string to the tutorial targets path. Unlike most requests here,
 * it sets no tag with the current user's id.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

public class TutorialTargetPostRequest extends DataLoader<Map<String, Object>> {
    /**
     * Both values are sent as given, under the parameter names tutorialId and target.
     */
    private String tutorialId;
    private String target;

    public TutorialTargetPostRequest(String tutorialId, String target) {
        this.tutorialId = tutorialId;
        this.target = target;
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.POST)
                .url(AppConfig.API_HOST + "/tutorialTargets")
                .param("tutorialId", tutorialId)
                .param("target", target)
                .build();
    }
}

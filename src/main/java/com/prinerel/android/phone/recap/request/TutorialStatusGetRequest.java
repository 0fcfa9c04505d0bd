/*
 * Reads one tutorial's status with a GET on the tutorial statuses path and, after the superclass
 * has cached the remote response, reloads the user session.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.HttpResult;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

public class TutorialStatusGetRequest extends DataLoader<Map<String, Object>> {
    private String tutorialId;

    public TutorialStatusGetRequest(String tutorialId) {
        this.tutorialId = tutorialId;
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(AppConfig.API_HOST + "/tutorialStatuses")
                .param("tutorialId", tutorialId)
                .tag(CurrentUser.get().getId())
                .build();
    }

    /**
     * The superclass call runs first, so the response is cached before UserSession is loaded.
     * blockingSubscribe then holds the calling thread until that reload finishes.
     */
    @Override
    protected void cacheRemote(HttpResult response) throws Exception {
        super.cacheRemote(response);

        new UserSession().load().blockingSubscribe();
    }
}

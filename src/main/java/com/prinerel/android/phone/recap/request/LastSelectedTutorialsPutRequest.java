/*
 * Sends a PUT with the publisher id, semester id and chapter id to record the user's last selected
 * tutorial, tagged with the current user's id. The three values are fixed at construction and read
 * each time buildRequest runs.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.HttpResult;
import com.prinerel.android.phone.recap.data.Request2;

/**
 * 辅导课用户历史
 */
public class LastSelectedTutorialsPutRequest extends DataLoader<DataLoader.NullMarker> {
    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String PATH = "/lastSelectedTutorials";

    private int publisherId;
    private int semesterId;
    private String chapterId;

    public LastSelectedTutorialsPutRequest(int publisherId, int semesterId, String chapterId) {
        this.publisherId = publisherId;
        this.semesterId = semesterId;
        this.chapterId = chapterId;
    }

    @Override
    protected final Request2 buildRequest() {
        // publisherId and semesterId go in as int values and chapterId as the given String, each
        // under its own parameter name.
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.PUT)
                .url(BASE_URL + PATH)
                .param("publisherId", publisherId)
                .param("semesterId", semesterId)
                .param("chapterId", chapterId)
                .tag(CurrentUser.get().getId())
                .build();
    }

    /**
     * Only calls the superclass, so caching behaves exactly as DataLoader's own cacheRemote.
     */
    @Override
    protected void cacheRemote(HttpResult response) throws Exception {
        super.cacheRemote(response);
    }
}

/*
 * Lists the tutorials of one chapter with a GET on the tutorials path, passing the chapter id as
 * the only parameter and tagging the request with the current user's id.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

public class TutorialsByChapterRequest extends DataLoader<Map<String, Object>> {
    /**
     * Fixed at construction, so each buildRequest call sends the same id.
     */
    private String chapterId;

    public TutorialsByChapterRequest(String chapterId) {
        this.chapterId = chapterId;
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(AppConfig.API_HOST + "/tutorials")
                .param("chapterId", chapterId)
                .tag(CurrentUser.get().getId())
                .build();
    }
}

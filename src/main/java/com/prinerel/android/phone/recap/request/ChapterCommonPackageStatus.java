/*
 * Sends a GET to the common package status endpoint for one chapter, with the chapter id as a
 * parameter and the current user's id as the tag; the response is typed as a list of string-keyed
 * maps.
 */
package com.prinerel.android.phone.recap.request;

import java.util.List;
import java.util.Map;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

public class ChapterCommonPackageStatus extends DataLoader<List<Map<String, Object>>> {
    private static final String baseUrl = AppConfig.API_HOST;
    private static final String PATH_STATUS_COMMON = "/course-package/status/common";
    private String chapterId;

    public ChapterCommonPackageStatus(final String chapterId) {
        this.chapterId = chapterId;
    }


    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(baseUrl + PATH_STATUS_COMMON)
                .param("chapterId", (Object) chapterId)
                .tag(CurrentUser.get().getId())
                .build();
    }
}

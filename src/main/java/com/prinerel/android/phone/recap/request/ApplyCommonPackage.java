/*
 * Sends a POST to the common course-package apply endpoint, with the section id and ladder level
 * from the constructor as request parameters and the current user's id as the tag; the response is
 * typed as a string-keyed map.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

public class ApplyCommonPackage extends DataLoader<Map<String, Object>> {
    private static final String baseUrl = AppConfig.API_HOST;
    private static final String PATH_APPLY = "/course-package/common/apply";
    private String sectionId;
    private String ladderLevel;

    /**
     * Both values are sent exactly as given, and nothing here checks them for null or emptiness.
     */
    public ApplyCommonPackage(final String sectionId, final String ladderLevel) {
        this.sectionId = sectionId;
        this.ladderLevel = ladderLevel;
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.POST)
                .url(baseUrl + PATH_APPLY)
                .param("sectionId", (Object) sectionId)
                .param("ladderLevel", (Object) ladderLevel)
                .tag(CurrentUser.get().getId())
                .build();
    }

}

/*
 * Sends a POST with the package id to the common package study endpoint, tagged with the current
 * user's id; the loader's result type is DataLoader.NullMarker rather than a map.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

public class StudyCommonPackage extends DataLoader<DataLoader.NullMarker> {
    private static final String baseUrl = AppConfig.API_HOST;
    private static final String PATH_STUDY = "/course-package/common/study";
    private String packageId;

    public StudyCommonPackage(final String packageId) {
        this.packageId = packageId;
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.POST)
                .url(baseUrl + PATH_STUDY)
                .param("packageId", (Object) packageId)
                .tag(CurrentUser.get().getId())
                .build();
    }

}

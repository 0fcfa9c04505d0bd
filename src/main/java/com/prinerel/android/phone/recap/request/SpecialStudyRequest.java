/*
 * POSTs a package id to the special-package study endpoint, tagged with the current user's id. The
 * loader is typed with DataLoader.NullMarker rather than a map or a list.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.data.Request2.HttpMethod;
import com.prinerel.android.phone.recap.data.Request2.RequestBuilder;
import com.prinerel.android.phone.recap.base.DataLoader;

public class SpecialStudyRequest extends DataLoader<DataLoader.NullMarker> {
    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String STUDY_PATH = "/course-package/special/study";
    private String packageId;

    public SpecialStudyRequest(String packageId) {
        this.packageId = packageId;
    }

    @Override
    protected final Request2 buildRequest() {
        // packageId is cast to Object to select the param overload that takes an Object.
        // CurrentUser.get() must return a user for the tag.
        return RequestBuilder.create()
                .method(HttpMethod.POST)
                .url(BASE_URL + STUDY_PATH)
                .param("packageId", (Object) packageId)
                .tag(CurrentUser.get().getId())
                .build();
    }
}

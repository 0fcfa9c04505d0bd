/*
 * Fetches one special course package with a GET that places the id in the URL path instead of
 * sending it as a parameter. The result is read as a string-keyed map, and the request is tagged
 * with the current user's id.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.data.Request2.HttpMethod;
import com.prinerel.android.phone.recap.data.Request2.RequestBuilder;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.Map;

public class SpecialPackageRequest extends DataLoader<Map<String, Object>> {
    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String SPECIAL_PACKAGE_PATH = "/course-package/special/package/%s";
    private String packageId;

    public SpecialPackageRequest(String packageId) {
        this.packageId = packageId;
    }

    @Override
    protected final Request2 buildRequest() {
        return RequestBuilder.create()
                .method(HttpMethod.GET)
                .url(BASE_URL + String.format(SPECIAL_PACKAGE_PATH, packageId))
                .tag(CurrentUser.get().getId())
                .build();
    }
}

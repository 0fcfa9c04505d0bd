/*
 * Fetches one common course package by id with a GET tagged with the current user's id, and types
 * the response as a string-keyed map.
 */
package com.prinerel.android.phone.recap.request;

import java.util.Map;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

public class CommonPackage extends DataLoader<Map<String, Object>> {
    private static final String baseUrl = AppConfig.API_HOST;
    /**
     * The id goes into the path through String.format rather than into the parameters, so
     * packageId "p1" gives "/course-package/common/package/p1", and a null id becomes the text
     * "null".
     */
    private static final String PATH_COMMON_PACKAGE = "/course-package/common/package/%s";
    private String packageId;

    public CommonPackage(final String packageId) {
        this.packageId = packageId;
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(baseUrl + String.format(PATH_COMMON_PACKAGE, packageId))
                .tag(CurrentUser.get().getId())
                .build();
    }
}

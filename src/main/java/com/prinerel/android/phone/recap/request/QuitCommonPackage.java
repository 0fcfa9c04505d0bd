/*
 * Quits a common course package by POSTing its id, tagged with the current user's id; the response
 * is typed as a string-keyed map.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

public class QuitCommonPackage extends DataLoader<Map<String, Object>> {
    private static final String baseUrl = AppConfig.API_HOST;
    private static final String PATH_QUIT = "/course-package/common/quit";
    private String packageId;

    /**
     * The id is sent as a request parameter, not placed in the path.
     */
    public QuitCommonPackage(final String packageId) {
        this.packageId = packageId;
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.POST)
                .url(baseUrl + PATH_QUIT)
                .param("packageId", (Object) packageId)
                .tag(CurrentUser.get().getId())
                .build();
    }

}

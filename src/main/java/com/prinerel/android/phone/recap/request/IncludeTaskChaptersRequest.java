/*
 * Loads the includeTask chapter data with a parameterless GET tagged by the current user's id.
 * Unlike the map-returning requests here, its result type is a list of maps.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.List;
import java.util.Map;

public class IncludeTaskChaptersRequest extends DataLoader<List<Map<String, Object>>> {

    private final static String path = "/chapters/includeTask";

    private static final String apiBase = AppConfig.API_HOST;

    public IncludeTaskChaptersRequest() {

    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(apiBase + path)
                .tag(CurrentUser.get().getId())
                .build();
    }

}

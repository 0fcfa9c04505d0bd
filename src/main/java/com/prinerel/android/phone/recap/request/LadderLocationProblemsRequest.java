/*
 * Fetches the problems of one ladder location section as a single map.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

public class LadderLocationProblemsRequest extends DataLoader<Map<String, Object>> {
    private static final String path = "/ladder/location/section/%s/problems";
    private static final String baseUrl = AppConfig.API_HOST;

    private String sectionId;

    public LadderLocationProblemsRequest(String sectionId) {
        this.sectionId = sectionId;
    }

    @Override
    protected
    final Request2 buildRequest() {
        // The section id fills the %s slot, so section 7 resolves to API_HOST plus
        // /ladder/location/section/7/problems, and the request carries the current user's id as
        // its tag.
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(baseUrl + String.format(path, sectionId))
                .tag(CurrentUser.get().getId())
                .build();
    }
}

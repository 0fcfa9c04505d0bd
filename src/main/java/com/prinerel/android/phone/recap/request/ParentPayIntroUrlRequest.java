/*
 * Requests the parent pay intro URL with a parameterless GET, tagged with the current user's id,
 * and receives a map.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.Map;

public class ParentPayIntroUrlRequest extends DataLoader<Map<String, Object>>{

    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String PARENT_PAY_INTRO_PATH = "/api/client/parent-pay-intro-url";

    @Override
    protected final Request2 buildRequest() {
        // Nothing varies per instance, so repeated builds give the same request.
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(BASE_URL + PARENT_PAY_INTRO_PATH)
                .tag(CurrentUser.get().getId())
                .build();
    }
}

/*
 * Fetches the tutorial show-video configuration with a GET that has no parameters, tagged with the
 * current user's id, and returns it as a map. It keeps no state, so each call of buildRequest
 * produces the same request.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

public class TutorialShowVideoConfigRequest extends DataLoader<Map<String, Object>> {
    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(AppConfig.API_HOST + "/config/tutorialShowVideo")
                .tag(CurrentUser.get().getId())
                .build();
    }
}

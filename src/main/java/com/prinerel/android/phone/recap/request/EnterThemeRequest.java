/*
 * Builds a POST that enters the theme given to the constructor, and the response is typed as a
 * list of string-keyed maps.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.List;
import java.util.Map;

public class EnterThemeRequest extends DataLoader<List<Map<String, Object>>> {
    private static final String path = "/enter-theme/%s";
    private static final String baseUrl = AppConfig.API_HOST;

    private String themeId;

    public EnterThemeRequest(String themeId) {
        this.themeId = themeId;
    }

    @Override
    protected
    final Request2 buildRequest() {
        // The id fills the %s slot, so theme 42 posts to API_HOST plus /enter-theme/42, and a null
        // id becomes the text null in the path.
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.POST)
                .url(baseUrl + String.format(path, themeId))
                .tag(CurrentUser.get().getId())
                .build();
    }
}

/*
 * Issues a GET with no parameters on the client textbook-urls path and returns a map. The URL is
 * assembled inline here rather than from constants, and the current user's id, read at build time,
 * is the tag.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.Map;

public class TextbookUrlsRequest extends DataLoader<Map<String, Object>> {

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(AppConfig.API_HOST + "/api/client/textbook-urls")
                .tag(CurrentUser.get().getId())
                .build();
    }
}

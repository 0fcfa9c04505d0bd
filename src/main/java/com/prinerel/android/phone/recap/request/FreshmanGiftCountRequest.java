/*
 * Issues a GET with no parameters on the cosplay freshman gift count path and returns a map.
 * FreshmanGiftRequest POSTs to the parent of this path. The request carries the current user's id
 * as its tag, read at build time.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.Map;

public class FreshmanGiftCountRequest extends DataLoader<Map<String, Object>> {

    private static final String BASE_URL = AppConfig.API_HOST;

    private static final String PATH = "/cosplay/freshman/gift/count";

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(BASE_URL + PATH)
                .tag(CurrentUser.get().getId())
                .build();
    }
}

/*
 * POSTs with no parameters to the cosplay freshman gift path, one segment above the path
 * FreshmanGiftCountRequest reads, and returns the reply as a map. The current user's id, looked up
 * when buildRequest runs, is attached as the tag.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.Map;

public class FreshmanGiftRequest extends DataLoader<Map<String, Object>> {

    private static final String BASE_URL = AppConfig.API_HOST;

    private static final String PATH = "/cosplay/freshman/gift";

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.POST)
                .url(BASE_URL + PATH)
                .tag(CurrentUser.get().getId())
                .build();
    }
}

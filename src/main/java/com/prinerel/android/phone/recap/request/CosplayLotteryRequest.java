/*
 * Issues a GET with no parameters on the cosplay lottery path, the path CosplayLotteryDrawRequest
 * POSTs to, and returns a map. The request is tagged with the current user's id, looked up when
 * buildRequest runs.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.Map;

public class CosplayLotteryRequest extends DataLoader<Map<String, Object>> {

    private static final String BASE_URL = AppConfig.API_HOST;

    private static final String PATH = "/cosplay/lottery";

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(BASE_URL + PATH)
                .tag(CurrentUser.get().getId())
                .build();
    }
}

/*
 * Fetches the payment introduction as a single map with a GET to /me/payIntroduce. The caller's
 * userId is sent as a query parameter. The request is tagged with the current user's id, read when
 * it is built.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

public class PayIntroduceRequest extends DataLoader<Map<String, Object>> {

    private static final String API_BASE = AppConfig.API_HOST;

    private static final String PAY_INTRODUCE_PATH = "/me/payIntroduce";

    private String userId;

    public PayIntroduceRequest(String userId) {
        this.userId = userId;
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(API_BASE + PAY_INTRODUCE_PATH)
                .param("userId", userId)
                .tag(CurrentUser.get().getId())
                .build();

    }
}

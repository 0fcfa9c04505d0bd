/*
 * Fetches refund request details with a plain GET that carries no parameters. The only per-user
 * input is the current user's id, set as the request tag, and the reply is read as a map.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

/**
 * 查询用户退款申请详情
 */
public class GetRefundRequest extends DataLoader<Map<String, Object>> {

    private static final String path = "/api/client/refundRequest";
    private static final String apiBase = AppConfig.API_HOST;

    public GetRefundRequest() {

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

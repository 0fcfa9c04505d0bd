/*
 * Sends the avatar id as the parameter "code" of a POST and reads the answer into a map. It does
 * not touch CurrentUser, so the coins and owned avatars stored there stay as they were until /me
 * is loaded again.
 */
package com.prinerel.android.phone.domain.requests;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.domain.request.JsonRequest;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

/**
 * Buys an avatar from the store with coins (POST /shop/avatars/exchange, body {"code": the avatar id}).
 */
public class ExchangeAvatarRequest extends JsonRequest<Map<String, Object>> {

    private final String code;

    public ExchangeAvatarRequest(String code) {
        super(AppConfig.API_HOST + "/shop/avatars/exchange");
        this.code = code;
    }

    @Override
    protected Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.POST)
                .url(url)
                .param("code", code)
                .build();
    }
}

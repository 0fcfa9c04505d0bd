/*
 * Overrides the base only to make the call a POST. No parameters are added, and the answer is read
 * into a map.
 */
package com.prinerel.android.phone.domain.requests;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.domain.request.JsonRequest;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

/**
 * Exchanges coins for a trial coupon in the store (POST /shop/trialCoupon/exchange); the answer is the new coupon state.
 */
public class ExchangeTrialRequest extends JsonRequest<Map<String, Object>> {

    public ExchangeTrialRequest() {
        super(AppConfig.API_HOST + "/shop/trialCoupon/exchange");
    }

    @Override
    protected Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.POST)
                .url(url)
                .build();
    }
}

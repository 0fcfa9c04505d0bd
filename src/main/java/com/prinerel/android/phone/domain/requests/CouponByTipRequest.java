/*
 * POSTs the tip text given at construction as the single parameter "tip". JsonRequest reads the
 * answer into a map.
 */
package com.prinerel.android.phone.domain.requests;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.domain.request.JsonRequest;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

/**
 * Claims the coupon that a tip in the "what is a coin" page offers (POST /api/client/coupons/tip, body {"tip": ...}).
 */
public class CouponByTipRequest extends JsonRequest<Map<String, Object>> {

    private final String tip;

    public CouponByTipRequest(String tip) {
        super(AppConfig.API_HOST + "/api/client/coupons/tip");
        this.tip = tip;
    }

    @Override
    protected Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.POST)
                .url(url)
                .param("tip", tip)
                .build();
    }
}

/*
 * Only sets the URL. The base builds the request, and JsonRequest reads the answer, a JSON object,
 * into one map.
 */
package com.prinerel.android.phone.domain.requests;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.domain.request.JsonRequest;

import java.util.Map;

/**
 * The trial coupons the store offers the current user (GET /shop/trialCoupon).
 */
public class ShopTrialCouponRequest extends JsonRequest<Map<String, Object>> {

    public ShopTrialCouponRequest() {
        super(AppConfig.API_HOST + "/shop/trialCoupon");
    }
}

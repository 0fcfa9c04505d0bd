/*
 * No overrides: the base builds the request from the URL alone, and JsonRequest reads the JSON
 * array into a list of maps.
 */
package com.prinerel.android.phone.domain.requests;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.domain.request.JsonRequest;

import java.util.List;
import java.util.Map;

/**
 * The current user's coupons (GET /api/client/coupons), the same query as recap.request.CouponsRequest without a goods id.
 */
public class CouponListRequest extends JsonRequest<List<Map<String, Object>>> {

    public CouponListRequest() {
        super(AppConfig.API_HOST + "/api/client/coupons");
    }
}

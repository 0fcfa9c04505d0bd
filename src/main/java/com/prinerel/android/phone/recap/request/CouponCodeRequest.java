/*
 * Sends a user id, a good id and a coupon code as parameters of a GET on the client coupon-code
 * path and returns the reply as a map. The constructor stores the three strings, and buildRequest
 * uses them unchanged.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.Map;

public class CouponCodeRequest extends DataLoader<Map<String, Object>> {

    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String PATH = "/api/client/coupon-code";
    private String userId;
    private String goodId;
    private String couponCode;

    public CouponCodeRequest(String userId, String goodId, String couponCode) {
        this.userId = userId;
        this.goodId = goodId;
        this.couponCode = couponCode;
    }

    /**
     * The userId parameter comes from the constructor, while the tag is read separately from
     * CurrentUser. The two can therefore differ if the caller passes another id.
     */
    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(BASE_URL + PATH)
                .param("userId", userId)
                .param("goodId", goodId)
                .param("couponCode", couponCode)
                .tag(CurrentUser.get().getId())
                .build();
    }
}

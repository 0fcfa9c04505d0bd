/*
 * Requests a shareable payment URL for a good with a GET to /api/client/sharePaymentUrl. The user
 * id comes from the logged-in user at build time. The channel, platform and good id are always
 * sent; each coupon id is sent only when it is present.
 */
package com.prinerel.android.phone.recap.request;

import android.text.TextUtils;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

public class SharePaymentUrlRequest extends DataLoader<Map<String, Object>> {

    private static final String API_BASE = AppConfig.API_HOST;

    private static final String SHARE_PAYMENT_PATH = "/api/client/sharePaymentUrl";

    private String goodId;
    private String couponId;
    private String couponCodeId;
    private String channel;


    public SharePaymentUrlRequest(String channel, String goodId, String couponId, String couponCodeId) {
        this.channel = channel;
        this.goodId = goodId;
        this.couponId = couponId;
        this.couponCodeId = couponCodeId;
    }

    @Override
    protected final Request2 buildRequest() {
        Request2.RequestBuilder builder = Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(API_BASE + SHARE_PAYMENT_PATH)
                .param("userId", CurrentUser.get().getId())
                .param("channel", channel)
                .param("platform", "android")
                .param("goodId", goodId);

        // A null or empty coupon id is left out entirely rather than sent as a blank value. With
        // couponId "c1" and no code id, only couponId is added.
        if (!TextUtils.isEmpty(couponId)) {
            builder.param("couponId", couponId);

        }
        if (!TextUtils.isEmpty(couponCodeId)) {
            builder.param("couponCodeId", couponCodeId);
        }
        // The tag is set after the optional parameters, and it reads the same current-user id that
        // was sent as userId.
        builder.tag(CurrentUser.get().getId());
        return builder.build();

    }
}

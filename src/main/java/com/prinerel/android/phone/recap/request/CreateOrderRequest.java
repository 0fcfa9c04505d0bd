/*
 * Builds an order-creation body once in the constructor and POSTs it when buildRequest runs. The
 * body always holds goodId, userId, channel, a fixed paymentPlatform and a nested creationWay map.
 * The coupon and good-type fields are added only when given.
 */
package com.prinerel.android.phone.recap.request;

import android.text.TextUtils;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.HashMap;
import java.util.Map;

// /api/client/order
public class CreateOrderRequest extends DataLoader<Map<String, Object>> {

    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String ORDER_PATH = "/api/client/order";

    /**
     * Filled only in the constructor; buildRequest passes this map as it stands.
     */
    private Map<String, Object> orderParams = new HashMap<>();

    public CreateOrderRequest(String goodId, String channel, String userId,
                              String couponId, String couponCodeId, String goodType) {

        Map creationWay = new HashMap();
        creationWay.put("platform", "android");
        // bySelf is false whenever channel contains "qr" anywhere, e.g. "pay_qr" gives false and
        // "pay" gives true. A null channel throws a NullPointerException here.
        creationWay.put("bySelf", !channel.contains("qr"));
        creationWay.put("onH5", false);

        orderParams.put("goodId", goodId);
        // TextUtils.isEmpty is true for null and "", so an empty coupon id leaves the key out
        // rather than sending an empty value.
        if (!TextUtils.isEmpty(couponId)) {
            orderParams.put("couponId", couponId);
        }
        if (!TextUtils.isEmpty(couponCodeId)) {
            orderParams.put("couponCodeId", couponCodeId);
        }
        if (!TextUtils.isEmpty(goodType)) {
            orderParams.put("goodType", goodType);
        }
        // userId and channel are put even when null.
        orderParams.put("userId", userId);
        orderParams.put("channel", channel);
        orderParams.put("paymentPlatform", "ping++");
        orderParams.put("creationWay", creationWay);
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.POST)
                .url(BASE_URL + ORDER_PATH)
                .params(orderParams)
                .tag(CurrentUser.get().getId())
                .build();
    }
}

/*
 * Fetches payment notifications as a map with a GET to /api/client/paymentNotifications. No
 * parameters are sent; the only user-specific part is the tag, which is the current user's id read
 * at build time.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

public class PaymentNotificationsRequest extends DataLoader<Map<String, Object>> {

    private static final String API_BASE = AppConfig.API_HOST;

    private static final String PAYMENT_NOTIFICATIONS_PATH = "/api/client/paymentNotifications";

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(API_BASE + PAYMENT_NOTIFICATIONS_PATH)
                .tag(CurrentUser.get().getId())
                .build();

    }
}

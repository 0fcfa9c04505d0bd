/*
 * Has no request overrides and only sets a cacheKey ending with the current user's id, read at
 * construction. Each user therefore has a cached entry of their own.
 */
package com.prinerel.android.phone.domain.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;

import java.util.Map;

/**
 * The current user's payment notice (id, title, content), GET /api/client/paymentNotifications as
 * recap.request.PaymentNotificationsRequest. A result counts as cached for half an hour.
 */
public class PaymentNoticeRequest extends JsonRequest<Map<String, Object>> {

    public PaymentNoticeRequest() {
        super(AppConfig.API_HOST + "/api/client/paymentNotifications");
        // Example: for user id u1 the key is payment_notice_u1.
        cacheKey = "payment_notice_" + CurrentUser.get().getId();
    }
}

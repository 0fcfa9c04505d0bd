/*
 * Only sets the URL, with no overrides, so building the call and reading the answer come from
 * JsonRequest and domain.Request; the JSON object becomes a map.
 */
package com.prinerel.android.phone.domain.api;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.domain.request.JsonRequest;

import java.util.Map;

/**
 * The current user's refund application, if any (its "status"); the same query as
 * recap.request.GetRefundRequest.
 */
public class RefundRequest extends JsonRequest<Map<String, Object>> {

    public RefundRequest() {
        super(AppConfig.API_HOST + "/api/client/refundRequest");
    }
}

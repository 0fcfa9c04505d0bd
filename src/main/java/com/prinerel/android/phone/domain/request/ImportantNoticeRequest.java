/*
 * Points the base request at the notices URL and sets a fixed cacheKey, so every instance shares
 * one cached entry whoever the user is.
 */
package com.prinerel.android.phone.domain.request;

import com.prinerel.android.phone.AppConfig;
import java.util.Map;

/**
 * The current important notice (its _id, type, title, content), the same query as
 * recap.request.ImportantNoticesRequest. A result counts as cached for half an hour.
 */
public class ImportantNoticeRequest extends JsonRequest<Map<String, Object>> {

    public ImportantNoticeRequest() {
        super(AppConfig.NOTICES_URL);
        cacheKey = "important_notice";
    }
}

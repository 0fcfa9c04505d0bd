/*
 * Fetches notices with a GET to a fixed notices address, tagged with the current user's id. It
 * extends ParsedLoader, where the other requests here extend DataLoader.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.ParsedLoader;

import java.util.Map;

public class ImportantNoticesRequest extends ParsedLoader<Map<String, Object>> {

    private static final String NOTICES_URL = AppConfig.NOTICES_URL;
    /**
     * Public type names for callers to compare notice types against; nothing in this class reads
     * them.
     */
    public static final String URGENT_TYPE = "urgent";
    public static final String MAINTAIN_TYPE = "maintain";

    /**
     * Uses its own address, AppConfig.NOTICES_URL, instead of AppConfig.API_HOST.
     */
    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(NOTICES_URL)
                .tag(CurrentUser.get().getId())
                .build();
    }
}

/*
 * Sends a practice record as a PUT to /progresses/practice and keeps a running local total of the
 * rewards the server returns. The caller's parameter map is sent as it is. onResult merges each
 * response with the copy stored in PreferenceStore, and clearCache resets that copy.
 */
package com.prinerel.android.phone.recap.request;

import android.text.TextUtils;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.PreferenceStore;

import java.util.List;
import java.util.Map;

public class PracticeRecordRequest extends DataLoader<Map<String, Object>> {

    private static final String API_BASE = AppConfig.API_HOST;

    private static final String PRACTICE_PATH = "/progresses/practice";

    /**
     * Preference key that holds the accumulated response as JSON; an empty string means nothing
     * has been accumulated yet.
     */
    private static final String CACHE_KEY_PRACTICE = "MANUAL_CACHE_KEY_PRACTICE_RECORD_REQUEST";

    private Map<String, Object> params;



    public PracticeRecordRequest(Map<String, Object> params) {
        this.params = params;
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.PUT)
                .url(API_BASE + PRACTICE_PATH)
                .params(params)
                .tag(CurrentUser.get().getId())
                .build();
    }

    // Adds any previously cached record to this one and stores the combined result.
    @Override
    protected void onResult(Map<String, Object> body) throws Exception {
        JsonPath jsonPath = JsonPath.of(body);
        JsonPath cached = null;
        String cachedString = PreferenceStore.getString(CACHE_KEY_PRACTICE);
        // A missing or empty stored string, as left by clearCache, keeps cached null, so the first
        // response is stored unchanged.
        if (!TextUtils.isEmpty(cachedString)) {
            cached = JsonPath.of(AppUtils.fromJsonMap(cachedString));
        }
        if (cached != null) {
            // Example: a response with bufferCoins 5 and a stored value of 3 becomes 8. The stored
            // buffers are appended after the new ones, and body itself is modified in place.
            body.put("bufferCoins", jsonPath.get("bufferCoins").asNumber() + cached.get("bufferCoins").asNumber());
            List buffers = jsonPath.get("buffers").asList();
            buffers.addAll(cached.get("buffers").asList());
            body.put("buffers", buffers);
        }
        PreferenceStore.putString(CACHE_KEY_PRACTICE, AppUtils.toJson(body));
    }

    public static void clearCache() {
        PreferenceStore.putString(CACHE_KEY_PRACTICE, "");
    }
}

/*
 * Reports practice status with a PUT of the caller's parameters, then keeps a running wealth total
 * in a preference string. The first result after an empty cache copies its own wealth into
 * c_wealth. Later results merge their wealth into the cached c_wealth. The response, with c_wealth
 * added, is written back as JSON, and clearCache makes the next result start over.
 */
package com.prinerel.android.phone.recap.request;

import android.text.TextUtils;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.PreferenceStore;

import java.util.List;
import java.util.Map;

// /course-package/status/practice/problem
public class PracticeStatusRequest extends DataLoader<Map<String, Object>> {

    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String PRACTICE_STATUS_PATH = "/course-package/status/practice/problem";
    /**
     * The key ends in the simple class name, so this cache and ProblemStudyStatusRequest's never
     * share an entry.
     */
    private static final String CACHE_KEY = "manual_cache_key" + PracticeStatusRequest.class.getSimpleName();

    private Map<String, Object> statusParams;

    public PracticeStatusRequest(Map<String, Object> statusParams) {
        this.statusParams = statusParams;
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.PUT)
                .url(BASE_URL + PRACTICE_STATUS_PATH)
                .params(statusParams)
                .tag(CurrentUser.get().getId())
                .build();
    }

    @Override
    protected void onResult(Map<String, Object> response) throws Exception {
        JsonPath current = JsonPath.of(response);

        JsonPath cachedResponse = null;
        String cachedValue = PreferenceStore.getString(CACHE_KEY);

        if (!TextUtils.isEmpty(cachedValue)) {
            cachedResponse = JsonPath.of(AppUtils.fromJsonMap(cachedValue));
        }

        // accumulate the wealth of this response with the cached one
        if (cachedResponse == null) {
            // The response map itself is changed in place, so the caller's map gains the c_wealth
            // key.
            response.put("c_wealth", current.get("wealth").asMap());
        } else {
            Map<String, Object> cachedWealth = cachedResponse.get("c_wealth").asMap();

            // curLevel is replaced, not summed, so the newest level wins.
            cachedWealth.put("curLevel", current.get("wealth", "curLevel").asMap());

            // buffCoins are added: a cached total of 5 and a current value of 3 store 8.
            cachedWealth.put("buffCoins", current.get("wealth", "buffCoins").asNumber()
                    + cachedResponse.get("c_wealth", "buffCoins").asNumber());

            List<Map<String, Object>> currentRewards = current.get("wealth", "reward").asList();
            List<Map<String, Object>> cachdedRewards = cachedResponse.get("c_wealth", "reward").asList();
            // Current rewards are appended after the cached ones, so the list grows with each
            // result until clearCache runs.
            cachdedRewards.addAll(currentRewards);
            cachedWealth.put("reward", cachdedRewards);

            response.put("c_wealth", cachedWealth);
        }

        PreferenceStore.putString(CACHE_KEY, AppUtils.toJson(response));
    }

    public static void clearCache() {
        // An empty string makes the TextUtils.isEmpty check in onResult treat the cache as absent.
        PreferenceStore.putString(CACHE_KEY, "");
    }
}

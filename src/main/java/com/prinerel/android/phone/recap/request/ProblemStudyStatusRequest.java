/*
 * Reports problem study status with a PUT of the caller's parameters and keeps a running wealth
 * total across results in a preference string. With no stored value, c_wealth is the response's
 * own wealth. Otherwise curLevel is taken from the current result, buffCoins are summed and reward
 * lists are joined. The merged response is saved as JSON for the next call, and clearCache resets
 * it.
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

// /course-package/status/study/problem
public class ProblemStudyStatusRequest extends DataLoader<Map<String, Object>> {

    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String PROBLEM_STATUS_PATH = "/course-package/status/study/problem";
    /**
     * The class name suffix keeps this key distinct from the practice status cache key.
     */
    private static final String CACHE_KEY = "manual_cache_key" + ProblemStudyStatusRequest.class.getSimpleName();

    private Map<String, Object> statusParams;

    public ProblemStudyStatusRequest(Map<String, Object> statusParams) {
        this.statusParams = statusParams;
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.PUT)
                .url(BASE_URL + PROBLEM_STATUS_PATH)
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
            // The response map is mutated in place, so the caller's map carries c_wealth from here
            // on.
            response.put("c_wealth", current.get("wealth").asMap());
        } else {
            Map<String, Object> cachedWealth = cachedResponse.get("c_wealth").asMap();

            // Only the newest curLevel is kept; earlier levels are overwritten.
            cachedWealth.put("curLevel", current.get("wealth", "curLevel").asMap());

            // Coins accumulate: a cached 10 plus a current 4 gives 14.
            cachedWealth.put("buffCoins", current.get("wealth", "buffCoins").asNumber()
                    + cachedResponse.get("c_wealth", "buffCoins").asNumber());

            List<Map<String, Object>> currentRewards = current.get("wealth", "reward").asList();
            List<Map<String, Object>> cachdedRewards = cachedResponse.get("c_wealth", "reward").asList();
            // Rewards are concatenated, oldest first, and keep growing until the cache is cleared.
            cachdedRewards.addAll(currentRewards);
            cachedWealth.put("reward", cachdedRewards);

            response.put("c_wealth", cachedWealth);
        }

        PreferenceStore.putString(CACHE_KEY, AppUtils.toJson(response));
    }

    public static void clearCache() {
        // Storing "" makes the next onResult see no cache and start from that response's own
        // wealth.
        PreferenceStore.putString(CACHE_KEY, "");
    }
}

/*
 * Loads the reward rules with an untagged GET and saves a text copy of remote replies in
 * preferences under "reward_rules".
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.PreferenceManager;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

public class RewardRulesRequest extends DataLoader<Map<String, Object>> {

    private static final String path = "/config/reward-rules";

    private static final String apiBase = AppConfig.API_HOST;

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(apiBase + path)
                .build();
    }

    @Override
    protected void onResult(Map<String, Object> response) {
        // A result is stored only when isRemoteResult() is true. The saved text is the map's
        // toString() form, such as {k=v}, not JSON.
        if (this.isRemoteResult()) {
            PreferenceManager.putString("reward_rules", response.toString());
        }
    }
}

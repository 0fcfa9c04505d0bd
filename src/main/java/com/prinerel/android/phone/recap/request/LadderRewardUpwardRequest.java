/*
 * Sends a PUT to the reward-upward endpoint for one reward level and gets back a single map.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

public class LadderRewardUpwardRequest extends DataLoader<Map<String, Object>> {
    private static final String path = "/ladder/reward/upward/%s";
    private static final String baseUrl = AppConfig.API_HOST;

    private int rewardLevel;

    public LadderRewardUpwardRequest(int rewardLevel) {
        this.rewardLevel = rewardLevel;
    }

    @Override
    protected
    final Request2 buildRequest() {
        // The int level is formatted through %s, so level 3 gives /ladder/reward/upward/3 and -1
        // gives /ladder/reward/upward/-1.
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.PUT)
                .url(baseUrl + String.format(path, rewardLevel))
                .tag(CurrentUser.get().getId())
                .build();
    }
}

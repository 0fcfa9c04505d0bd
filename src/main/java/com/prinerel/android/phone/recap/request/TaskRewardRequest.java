/*
 * POSTs a reward id to the taskRewards path and returns the reply as a map. The id is stored at
 * construction and sent as the rewardId parameter. The current user's id is attached as the tag
 * when buildRequest runs.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.Map;

public class TaskRewardRequest extends DataLoader<Map<String, Object>> {

    private static final String BASE_URL = AppConfig.API_HOST;

    private static final String PATH = "/taskRewards";
    private String rewardId;

    public TaskRewardRequest(String rewardId) {
        this.rewardId = rewardId;
    }

    /**
     * Declared final, so subclasses cannot change the method, URL or parameter name.
     */
    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.POST)
                .url(BASE_URL + PATH)
                .param("rewardId", rewardId)
                .tag(CurrentUser.get().getId())
                .build();
    }
}

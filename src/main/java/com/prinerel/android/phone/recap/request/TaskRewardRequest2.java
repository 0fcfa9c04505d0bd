package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

/**
 * 发送任务奖励
 */
public class TaskRewardRequest2 extends DataLoader<DataLoader.NullMarker> {

    private static final String path = "/task/task-reward";
    private static final String apiBase = AppConfig.API_HOST;

    /**
     * This holds a single pair. Its first member is sent as the parameter name and its second member as the
     * value.
     */
    private android.support.v4.util.Pair<String, Integer> taskRewards;

    public TaskRewardRequest2(android.support.v4.util.Pair<String, Integer> taskRewards) {
        this.taskRewards = taskRewards;
    }

    @Override
    protected final Request2 buildRequest() {
        // Exactly one parameter is sent, whose key is chosen by the caller rather than fixed here.
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.PUT)
                .url(apiBase + path)
                .param(taskRewards.first, taskRewards.second)
                .tag(CurrentUser.get().getId())
                .build();
    }
}

/*
 * Sends a POST to /rewardRecords whose two parameters, userId and topicId, are fixed when the
 * request is constructed. The answer is read into a map.
 */
package com.prinerel.android.phone.domain.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

/**
 * Records that a user entered a stage exam through its first topic, so its rewards can be earned
 * (POST /rewardRecords, body {"userId", "topicId"}).
 */
public class RewardRecordRequest extends JsonRequest<Map<String, Object>> {

    /**
     * Passed in rather than read from CurrentUser, so the caller decides whose record is written.
     */
    private final String userId;
    private final String topicId;

    public RewardRecordRequest(String userId, String topicId) {
        super(AppConfig.API_HOST + "/rewardRecords");
        this.userId = userId;
        this.topicId = topicId;
    }

    @Override
    protected Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.POST)
                .url(url)
                .param("userId", userId)
                .param("topicId", topicId)
                .build();
    }
}

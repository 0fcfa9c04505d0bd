/*
 * Sends a GET to the practice progress URL with the topic id as its only parameter. JsonRequest
 * reads the answer into a map.
 */
package com.prinerel.android.phone.domain.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

/**
 * The user's result of the practice of a topic, as PUT /progresses/practice answered it.
 */
public class PracticeCheckRequest extends JsonRequest<Map<String, Object>> {

    private final String topicId;

    public PracticeCheckRequest(String topicId) {
        super(AppConfig.API_HOST + "/progresses/practice");
        this.topicId = topicId;
    }

    @Override
    protected Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(url)
                .param("topicId", topicId)
                .build();
    }
}

/*
 * Stores the caller's answer-state map and sends it as the parameters of a PUT. JsonRequest reads
 * the answer into a map.
 */
package com.prinerel.android.phone.domain.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

/**
 * Posts the answer state of a practice (PUT /progresses/practice, as
 * recap.request.PracticeRecordRequest); the answer is the practice result.
 */
public class AnswerStateRequest extends JsonRequest<Map<String, Object>> {

    /**
     * Kept as the caller's own map, not a copy. Its contents at the time buildRequest runs are
     * what is passed to params.
     */
    private final Map<String, Object> answerState;

    public AnswerStateRequest(Map<String, Object> answerState) {
        super(AppConfig.API_HOST + "/progresses/practice");
        this.answerState = answerState;
    }

    @Override
    protected Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.PUT)
                .url(url)
                .params(answerState)
                .build();
    }
}

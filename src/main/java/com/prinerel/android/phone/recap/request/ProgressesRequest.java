package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.List;
import java.util.Map;

/**
 * Loads progress entries for one textbook, chosen by subject, stage, publisher and semester ids.
 */
public class ProgressesRequest extends DataLoader<List<Map<String, Object>>> {

    private static final String API_BASE = AppConfig.API_HOST;

    private static final String PROGRESSES_PATH = "/progresses";

    private int subjectId;
    private int stageId;
    private int publisherId;
    private int semesterId;

    public ProgressesRequest(int subjectId, int stageId, int publisherId, int semesterId) {
        this.subjectId = subjectId;
        this.stageId = stageId;
        this.publisherId = publisherId;
        this.semesterId = semesterId;
    }

    @Override
    protected final Request2 buildRequest() {
        // All four ids are always sent as given, zero included, and the request is tagged with the
        // current user's id.
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(API_BASE + PROGRESSES_PATH)
                .param("subjectId", subjectId)
                .param("stageId", stageId)
                .param("publisherId", publisherId)
                .param("semesterId", semesterId)
                .tag(CurrentUser.get().getId())
                .build();

    }
}

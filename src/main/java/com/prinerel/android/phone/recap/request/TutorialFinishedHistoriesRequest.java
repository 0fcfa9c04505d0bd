/*
 * Requests the finished tutorial histories for one publisher and semester with a GET, tagged with
 * the current user's id, and types the result as a list of maps. The two ids are fixed at
 * construction and sent as parameters.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.List;
import java.util.Map;

/**
 * 查询已完成的辅导课历史
 */
public class TutorialFinishedHistoriesRequest extends DataLoader<List<Map<String, Object>>> {
    /**
     * Plain ints passed through unchanged; no range check is made here.
     */
    private int publisherId;
    private int semesterId;

    public TutorialFinishedHistoriesRequest(int publisherId, int semesterId) {
        this.publisherId = publisherId;
        this.semesterId = semesterId;
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(AppConfig.API_HOST + "/tutorialFinishedHistories")
                .param("publisherId", publisherId)
                .param("semesterId", semesterId)
                .tag(CurrentUser.get().getId())
                .build();
    }
}

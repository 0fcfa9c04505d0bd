/*
 * Reports progress on one subtask of a topic with a tagged PUT and discards the reply body. For a
 * remote result it then reloads the user session before onResult returns.
 */
package com.prinerel.android.phone.recap.request;

import com.google.common.collect.Maps;
import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.BaseResult;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

public class TaskProgressRequest extends DataLoader<DataLoader.NullMarker> {

    /**
     * Built once in the constructor: topicId "t1" and subtaskId 3 give {topicId=t1, subtaskId=3},
     * with the int boxed as an Integer.
     */
    private Map<String, Object> params;
    private static final String path = "/task/task-progress";
    private static final String apiBase = AppConfig.API_HOST;

    public TaskProgressRequest(String topicId, int subtaskId) {
        this.params = Maps.newHashMap();
        this.params.put("topicId", topicId);
        this.params.put("subtaskId", subtaskId);
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.PUT)
                .url(apiBase + path)
                .params(params)
                .tag(CurrentUser.get().getId())
                .build();
    }

    // the response body carries no data
    @Override
    protected DataLoader.NullMarker convert(BaseResult baseResult) throws Exception {
        // Any body that comes back is ignored, and the shared NullMarker instance is returned.
        return DataLoader.NullMarker.INSTANCE;
    }

    @Override
    protected void onResult(DataLoader.NullMarker data) throws Exception {
        // The superclass handling runs first, and the session reload follows only for remote
        // results. blockingSubscribe keeps this call from returning until that load finishes.
        super.onResult(data);
        if (this.isRemoteResult()) {
            new UserSession().load().blockingSubscribe();
        }
    }
}

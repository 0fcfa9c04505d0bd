/*
 * Checks permission for one task with a GET whose URL ends in the numeric task id, tagged with the
 * current user's id. The result type is DataLoader.NullMarker rather than parsed data.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

/**
 * 任务权限查询
 */
public class TaskAuthRequest extends DataLoader<DataLoader.NullMarker> {
    private static final String path = "/task/auth";
    private static final String apiBase = AppConfig.API_HOST;

    private int taskId;

    /**
     * @param taskId 任务id
     */
    public TaskAuthRequest(int taskId) {
        this.taskId = taskId;
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(apiBase + path + "/" + taskId)
                .tag(CurrentUser.get().getId())
                .build();
    }

}

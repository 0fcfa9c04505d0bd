/*
 * Fetches the task list for one chapter with a tagged GET, sending the chapter id as the
 * "chapterId" parameter, and returns a list of maps. The class is marked deprecated.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.List;
import java.util.Map;

/**
 * 通过章节id 返回任务列表
 */
@Deprecated
public class TasksByChapterRequest extends DataLoader<List<Map<String, Object>>> {

    /**
     * The request has the same shape as TaskStatusesRequest's, with this path in place of
     * "/taskStatuses".
     */
    private final static String path = "/tasks";

    private static final String apiBase = AppConfig.API_HOST;

    private String chapterId;

    /**
     * @param chapterId 章节id
     */
    public TasksByChapterRequest(String chapterId) {
        this.chapterId = chapterId;
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(apiBase + path)
                .param("chapterId", this.chapterId)
                .tag(CurrentUser.get().getId())
                .build();
    }

}

/*
 * Fetches task statuses for one chapter with a tagged GET, passing the chapter id as the
 * "chapterId" parameter, and reads the reply as a list of maps.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.List;
import java.util.Map;

public class TaskStatusesRequest extends DataLoader<List<Map<String, Object>>> {

    private final static String path = "/taskStatuses";

    private static final String apiBase = AppConfig.API_HOST;

    private String chapterId;

    /**
     * @param chapterId 章节id
     */
    public TaskStatusesRequest(String chapterId) {
        this.chapterId = chapterId;
    }

    @Override
    protected final Request2 buildRequest() {
        // The id is given through param() on a GET rather than appended to the URL path.
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(apiBase + path)
                .param("chapterId", this.chapterId)
                .tag(CurrentUser.get().getId())
                .build();
    }

}

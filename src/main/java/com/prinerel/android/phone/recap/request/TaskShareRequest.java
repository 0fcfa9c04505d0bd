/*
 * Reports a share action with a tagged POST whose only parameter is the shared page. The result is
 * a NullMarker rather than parsed data.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

/**
 * 任务分享
 */
public class TaskShareRequest extends DataLoader<DataLoader.NullMarker> {
    private static final String path = "/task/share";
    private static final String apiBase = AppConfig.API_HOST;

    /**
     * A public constant callers can pass as the page; any other string is accepted too and sent
     * unchanged.
     */
    public static final String vipPage = "vip";

    private String page;

    /**
     * @param page 分享页面
     */
    public TaskShareRequest(String page) {
        this.page = page;
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.POST)
                .url(apiBase + path)
                .param("page", page)
                .tag(CurrentUser.get().getId())
                .build();
    }

}

/*
 * Leaves a circle with a PUT to /circles/{id}/quit. The id in the path is the only data sent, and
 * the request is tagged with the current user's id. The response body replaces the saved current
 * user.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.HttpResult;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

/**
 * 退出群组.
 */
public class QuitCircleRequest extends DataLoader<Map<String, Object>> {

    private static final String API_BASE = AppConfig.API_HOST;

    private static final String QUIT_CIRCLE_PATH = "/circles/%s/quit";

    private String circleId;

    public QuitCircleRequest(String id) {
        circleId = id;
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.PUT)
                .url(API_BASE +  String.format(QUIT_CIRCLE_PATH, circleId))

                .tag(CurrentUser.get().getId())
                .build();

    }

    @Override
    protected void cacheRemote(HttpResult result) throws Exception {
        // The reply is stored as the user record, so after quitting, the locally saved user is
        // whatever the server returned.
        CurrentUser.save(result.body);
    }
}

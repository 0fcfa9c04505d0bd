/*
 * Marks notifications as read with a PUT whose JSON body is the list of ids and whose query string
 * names the user, the platform and the app version.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.utils.DeviceInfo;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.List;
import java.util.Map;

public class MarkNotificationsReadRequest extends DataLoader<Map<String, Object>> {

    private static final String apiBase = AppConfig.API_HOST;

    private String path;

    private List<String> ids;

    public MarkNotificationsReadRequest(List<String> ids) {
        // The query is fixed when the object is constructed, so a later user or version change is
        // not reflected in it. For example, user "u1" and version "3.2" give
        // "?userId=u1&platform=android&version=3.2".
        this.path = String.format("/notifications/read?userId=%s&platform=%s&version=%s", CurrentUser.get().getId(), "android", DeviceInfo.getVersionName());
        this.ids = ids;
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.PUT)
                .url(apiBase + path)
                .bodyJson(this.ids)
                .tag(CurrentUser.get().getId())
                .build();
    }
}

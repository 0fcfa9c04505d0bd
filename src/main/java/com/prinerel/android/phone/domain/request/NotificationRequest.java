/*
 * Sends a GET with the current user's id, the platform name and the app's version name as query
 * parameters. The answer, a JSON array, becomes a list of maps.
 */
package com.prinerel.android.phone.domain.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.utils.DeviceInfo;

import java.util.List;
import java.util.Map;

/**
 * The current user's notifications, a list (GET /notifications), the same query as
 * recap.request.NotificationsRequest.
 */
public class NotificationRequest extends JsonRequest<List<Map<String, Object>>> {

    public NotificationRequest() {
        super(AppConfig.API_HOST + "/notifications");
    }

    @Override
    protected Request2 buildRequest() {
        // The parameters are read each time buildRequest runs on the worker thread, so the id is
        // that of whoever is the current user at that moment.
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(url)
                .param("userId", CurrentUser.get().getId())
                .param("platform", "android")
                .param("version", DeviceInfo.getVersionName())
                .build();
    }
}

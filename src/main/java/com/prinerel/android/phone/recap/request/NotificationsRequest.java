/*
 * Fetches notifications with a GET that carries the user id, the platform and the app version
 * name. When the list is non-empty, a task is posted through MainThreadExecutor, and that task
 * asks Glide to preload the image of each unread notice.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.utils.DeviceInfo;
import com.prinerel.android.phone.YCMathApplication;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.callback.MainThreadExecutor;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.utils.JsonPath;

import java.util.List;
import java.util.Map;

// /notifications
public class NotificationsRequest extends DataLoader<List<Map<String, Object>>> {

    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String NOTIFICATIONS_PATH = "/notifications";

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(BASE_URL + NOTIFICATIONS_PATH)
                .param("userId", CurrentUser.get().getId())
                .param("platform", "android")
                .param("version", DeviceInfo.getVersionName())
                .tag(CurrentUser.get().getId())
                .build();
    }

    @Override
    protected void onResult(final List<Map<String, Object>> notices) throws Exception {
        // A null or empty list posts nothing.
        if (notices != null && notices.size() > 0) {
            // preload the images of unread notices
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    for (Map<String, Object> notice : notices) {
                        // optBoolean(true) counts a notice with no read flag as read, so only
                        // notices explicitly marked unread get their image preloaded.
                        boolean isReaded = JsonPath.of(notice).get("read").optBoolean(true);
                        if (!isReaded) {
                            // The image address comes from content.image and goes straight to
                            // Glide, loaded with the application context so the preload is bound
                            // to the app, not to any screen.
                            String url = JsonPath.of(notice).get("content", "image").asString();
                            com.bumptech.glide.Glide.with(YCMathApplication.getContext()).load(url).preload();
                        }
                    }
                }
            });
        }
    }
}

/*
 * OkHttp interceptor that adds an authorization value and client headers to API requests, then
 * keeps the stored authorization in step with what the server returns. Requests whose URL
 * UrlUtils.isApiUrl rejects pass through unchanged. A 401 reply to an API request triggers
 * logoutIfExpired.
 */
package com.prinerel.android.phone.recap.support;

import android.text.TextUtils;

import com.prinerel.android.phone.utils.DeviceInfo;
import com.prinerel.android.phone.YCMathApplication;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.PreferenceManager;
import com.prinerel.android.phone.recap.callback.UrlUtils;
import com.prinerel.android.phone.utils.IntentNavigator;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response;
        // The value stored under "key_client_id" is sent as Authorization only when it is
        // non-empty. Without a stored value, only the device and client headers go out. eventTime
        // is the current epoch milliseconds as text.
        if (UrlUtils.isApiUrl(request.url().toString())) {
            Request.Builder builder = chain.request().newBuilder();
            String authorization = PreferenceManager.getString("key_client_id");
            if (!TextUtils.isEmpty(authorization)) {
                builder.addHeader("Authorization", authorization);
            }
            builder.addHeader("device", DeviceInfo.getDeviceId2());
            builder.addHeader("eventTime", "" + System.currentTimeMillis());
            builder.addHeader("client-type", "android-app");
            builder.addHeader("client-version",  DeviceInfo.getVersionName());
            response = chain.proceed(builder.build());

            // Any non-empty Authorization header in the reply replaces the stored value, so the
            // next API request carries the newest one. This check runs before the 401 handling, so
            // even a 401 reply can update it.
            String newAuthorization = response.header("Authorization");
            if (!TextUtils.isEmpty(newAuthorization)) {
                PreferenceManager.putString("key_client_id", newAuthorization);
            }
            if (response.code() == 401) {
                logoutIfExpired();
            }
        } else {
            response = chain.proceed(request);
        }
        return response;
    }

    /**
     * Synchronized so that parallel 401 replies run this one at a time. The first finds the user
     * logged in, logs out and opens the account fragment. Later callers skip that step if logout
     * cleared the logged-in state.
     */
    private synchronized void logoutIfExpired() {
        if (CurrentUser.get().isLoggedIn()) {
            CurrentUser.logout();
            IntentNavigator.openAccountFragment(YCMathApplication.getContext());
        }
    }
}

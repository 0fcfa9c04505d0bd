/*
 * Sends a POST to the logout endpoint with no parameters and no user tag; its result type is
 * DataLoader.NullMarker rather than a map.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;

// /logout
public class LogoutRequest extends DataLoader<DataLoader.NullMarker>{

    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String LOGOUT_PATH = "/logout";

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.POST)
                .url(BASE_URL + LOGOUT_PATH)
                .build();
    }
}

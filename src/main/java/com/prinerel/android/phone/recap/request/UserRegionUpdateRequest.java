/*
 * Reports the user's location with a PUT to "/me/region", tagged with the current user's id. The
 * constructor copies latitude and longitude out of the array into the parameter map, which
 * buildRequest sends.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.HashMap;
import java.util.Map;

public class UserRegionUpdateRequest extends DataLoader<Map<String, Object>> {
    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String PATH = "/me/region";

    private Map<String, Object> params = new HashMap<>();

    /**
     * latLon must hold latitude at index 0 and longitude at index 1. For example, {31.2, 121.5}
     * sends latitude 31.2 and longitude 121.5, while a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    public UserRegionUpdateRequest(double[] latLon) {
        params.put("latitude", latLon[0]);
        params.put("longitude", latLon[1]);
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.PUT)
                .url(BASE_URL + PATH)
                .params(params)
                .tag(CurrentUser.get().getId())
                .build();
    }
}

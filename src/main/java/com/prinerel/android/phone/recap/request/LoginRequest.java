/*
 * Collects login credentials and an optional stored location in the constructor, then POSTs them
 * to the login endpoint. On success the returned body is saved as the current user, and the user
 * session is then loaded before cacheRemote returns.
 */
package com.prinerel.android.phone.recap.request;

import android.text.TextUtils;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.PreferenceManager;
import com.prinerel.android.phone.recap.data.HttpResult;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginRequest extends DataLoader<Map<String, Object>> {

    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String LOGIN_PATH = "/login";
    private static final String NAME_KEY = "name";
    private static final String PASSWORD_KEY = "password";

    /**
     * Protected, so subclasses can add more fields before the request is built.
     */
    protected Map<String, Object> params = new HashMap<>();

    public LoginRequest(String userName, String password, String countryCode) {
        if (!TextUtils.isEmpty(countryCode)) {
            params.put("countryCode", countryCode);
        }
        // The name is lowercased before sending; a null userName throws a NullPointerException
        // here.
        params.put(NAME_KEY, userName.toLowerCase());
        params.put(PASSWORD_KEY, password);
        double[] latlon = new double[2];
        latlon[0] = PreferenceManager.getLong("key_latitude", 0L);
        latlon[1] = PreferenceManager.getLong("key_longitude", 0L);
        // gps is sent only when both coordinates are non-zero; when neither preference is set,
        // both default to 0 and the key is left out.
        if (latlon[0] != 0 && latlon[1] != 0) {
            List gps = new ArrayList();
            gps.add(latlon[0]);
            gps.add(latlon[1]);
            params.put("gps", gps);
        }
    }

    @Override
    protected final Request2 buildRequest() {
        // No tag is set here, unlike most requests in this package.
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.POST)
                .url(BASE_URL + LOGIN_PATH)
                .params(params)
                .build();
    }

    @Override
    protected void cacheRemote(HttpResult result) throws Exception {
        CurrentUser.save(result.body);
        // blockingSubscribe waits on the calling thread, so cacheRemote does not return until the
        // session load finishes.
        new UserSession().load().blockingSubscribe();
    }
}

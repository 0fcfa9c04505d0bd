/*
 * Logs in by POSTing a UID and OAuth info to /login/qq. The constructor assembles all parameters
 * once, including a saved GPS position when one exists. After the reply, cacheRemote stores the
 * user and reloads the session before it returns.
 */
package com.prinerel.android.phone.recap.request;

import com.google.gson.GsonBuilder;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.PreferenceManager;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.HttpResult;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data loader for qq login.
 */
public class QqLoginRequest extends DataLoader<Map<String, Object>> {

    private static final String API_BASE = AppConfig.API_HOST;

    private static final String LOGIN_QQ_PATH = "/login/qq";

    protected Map<String, Object> params = new HashMap<>();


    /**
     * Creates a new {@link QqLoginRequest} object.
     *
     * @param uid       UID
     * @param oAuthInfo oAuth info
     */
    public QqLoginRequest(String uid, Map<String, String> oAuthInfo) {

        params.put("UID", uid);

        // A null oAuthInfo is sent as an empty string rather than left out, so the key is always
        // present.
        String oAuthInfoJson = "";
        if (oAuthInfo != null) {
            oAuthInfoJson = new GsonBuilder().create().toJson(oAuthInfo);
        }
        params.put("oAuthInfo", oAuthInfoJson);

        double[] coordinates = new double[]{
                PreferenceManager.getDouble("key_latitude", 0L),
                PreferenceManager.getDouble("key_longitude", 0L)
        };

        // The position is sent only when both stored values are non-zero; latitude 0 with
        // longitude 116 sends no gps key. Zero is also the default when nothing is stored.
        if (coordinates[0] != 0 && coordinates[1] != 0) {
            List<Double> gps = new ArrayList<>();
            gps.add(coordinates[0]);
            gps.add(coordinates[1]);
            params.put("gps", gps);
        }
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.POST)
                .url(API_BASE + LOGIN_QQ_PATH)
                .params(params)
                .build();
    }


    @Override
    protected void cacheRemote(HttpResult result) throws Exception {
        // A 204 reply carries no body, so nothing is saved. Otherwise the body becomes the current
        // user, and the session load blocks this thread until it emits once.
        if (result.code != 204) {
            CurrentUser.save(result.body);
            // loading auth again after log in
            new UserSession().load().blockingFirst();
        }
    }
}

/*
 * Logs in with a Weixin account by POSTing the UID, the OAuth info as a JSON string and, when one
 * is stored, the last known GPS position. Unless the server answers 204, the cacheRemote hook
 * saves the returned user and then reloads that user's authorization.
 */
package com.prinerel.android.phone.recap.request;

import com.google.gson.GsonBuilder;
import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.PreferenceManager;
import com.prinerel.android.phone.recap.data.HttpResult;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.data.Request2.HttpMethod;
import com.prinerel.android.phone.recap.data.Request2.RequestBuilder;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeixinLoginRequest extends DataLoader<Map<String, Object>> {

    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String LOGIN_PATH = "/login/weixin";

    /**
     * Protected and mutable, so subclasses can add entries before the request is built.
     */
    protected Map<String, Object> params = new HashMap<String, Object>();

    public WeixinLoginRequest(String uid, Map<String, String> oAuthInfo) {
        params.put("UID", uid);

        // A null oAuthInfo is sent as an empty string rather than left out. Otherwise the map is
        // serialised to a JSON object string.
        String oAuth = "";
        if (oAuthInfo != null) {
            oAuth = new GsonBuilder().create().toJson(oAuthInfo);
        }
        params.put("oAuthInfo", oAuth);

        double[] gps = {
                PreferenceManager.getDouble("key_latitude", 0L),
                PreferenceManager.getDouble("key_longitude", 0L)
        };
        // The stored coordinates default to 0, so the position is sent only when both are nonzero.
        // Latitude 31.2 and longitude 121.5 give gps [31.2, 121.5], while a stored 0 on either
        // axis drops the field.
        if (gps[0] != 0 && gps[1] != 0) {
            List<Double> position = new ArrayList<Double>();
            position.add(gps[0]);
            position.add(gps[1]);
            params.put("gps", position);
        }
    }

    @Override
    protected final Request2 buildRequest() {
        return RequestBuilder.create()
                .method(HttpMethod.POST)
                .url(BASE_URL + LOGIN_PATH)
                .params(params)
                .build();
    }

    @Override
    protected void cacheRemote(HttpResult remote) throws Exception {
        // A 204 No Content response has an empty body, so nothing is saved or reloaded for it.
        if (remote.code != 204) {
            // Saving must come first because UserSession tags its request with
            // CurrentUser.get().getId() and parseAuth checks the returned userId against it. The
            // reload then blocks until it ends.
            CurrentUser.save(remote.body);
            new UserSession().load().blockingSubscribe();
        }
    }
}

/*
 * Registers a new account through Weixin by POSTing the nickname, the openid as UID, the role, the
 * fixed origin "android", the app channel and, when one is stored, a GPS position. When the remote
 * result reaches cacheRemote, the returned user is saved and the user's authorization is reloaded.
 * Unlike the login request, there is no 204 check.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.AppInfo;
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

public class WeixinSignupRequest extends DataLoader<Map<String, Object>> {
    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String SIGNUP_PATH = "/signup/weixin";
    private static final String NICKNAME_KEY = "nickname";
    private static final String UID_KEY = "UID";
    private static final String ROLE_KEY = "role";
    private static final String FROM_KEY = "from";
    private static final String CHANNEL_KEY = "channel";

    /**
     * Protected and filled in the constructor, so subclasses can add or replace entries before
     * buildRequest reads it.
     */
    protected Map<String, Object> params = new HashMap<String, Object>();

    public WeixinSignupRequest(String nickname, String openid, String role) {
        params.put(NICKNAME_KEY, nickname);
        params.put(UID_KEY, openid);
        params.put(ROLE_KEY, role);
        params.put(FROM_KEY, "android");
        params.put(CHANNEL_KEY, AppInfo.getChannel());

        // Follows the same rule as login: the stored coordinates default to 0, and the gps list is
        // added only when both are nonzero. For example, 39.9 and 116.4 give [39.9, 116.4].
        double[] gps = {
                PreferenceManager.getDouble("key_latitude", 0L),
                PreferenceManager.getDouble("key_longitude", 0L)
        };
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
                .url(BASE_URL + SIGNUP_PATH)
                .params(params)
                .build();
    }

    @Override
    protected void cacheRemote(HttpResult remote) throws Exception {
        // Every response body is saved as the current user. This must happen before the
        // UserSession reload, because that request is tagged with the saved user's id and
        // parseAuth matches userId against it.
        CurrentUser.save(remote.body);
        new UserSession().load().blockingSubscribe();
    }
}

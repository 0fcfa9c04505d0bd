/*
 * Registers a new account by POSTing to /signup/qq. It sends the nickname, UID and role, a fixed
 * "android" origin, the app channel and, when one is stored, a GPS position. All parameters are
 * fixed in the constructor. cacheRemote then saves the reply as the current user and reloads the
 * session.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.AppInfo;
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
 * @description register with qq account
 */
public class QqSignupRequest extends DataLoader<Map<String, Object>> {


    private static final String API_BASE = AppConfig.API_HOST;

    private static final String SIGNUP_QQ_PATH = "/signup/qq";

    /**
     * The map is protected and mutable, so subclasses or code in the same package can add or
     * replace entries before the request is built.
     */
    protected Map<String, Object> params = new HashMap<>();

    private static final String NICKNAME_KEY = "nickname";
    private static final String UID_KEY = "UID";
    private static final String ROLE_KEY = "role";
    private static final String FROM_KEY = "from";
    private static final String CHANNEL_KEY = "channel";


    public QqSignupRequest(String nickname, String uid, String role){

        params.put(NICKNAME_KEY, nickname);
        params.put(UID_KEY, uid);
        params.put(ROLE_KEY, role);
        params.put(FROM_KEY, "android");
        params.put(CHANNEL_KEY, AppInfo.getChannel());

        double[] gps = new double[]{
                PreferenceManager.getDouble("key_latitude", 0L),
                PreferenceManager.getDouble("key_longitude", 0L)
        };

        // Both coordinates must be non-zero. A missing stored value defaults to 0, which leaves
        // out the gps key.
        if(gps[0] != 0 && gps[1] != 0){
            List<Double> coordinates = new ArrayList<>();
            coordinates.add(gps[0]);
            coordinates.add(gps[1]);
            params.put("gps", coordinates);
        }
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.POST)
                .url(API_BASE + SIGNUP_QQ_PATH)
                .params(params)
                .build();
    }

    @Override
    protected void cacheRemote(HttpResult result) throws Exception {
        // Every reply body is saved here, with no status check. The session load then blocks the
        // calling thread until it emits once.
        CurrentUser.save(result.body);
        // loading auth again after log in
        new UserSession().load().blockingFirst();
    }
}

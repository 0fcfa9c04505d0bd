/*
 * Registers an account. The constructor assembles the whole POST body, buildRequest sends it
 * without a user tag, and cacheRemote stores the reply as the current user before loading the
 * session synchronously.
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

public class SignUpRequest extends DataLoader<Map<String, Object>> {
    private static final String roleKey = "role";
    private static final String nameKey = "name";
    private static final String passwordKey = "password";
    private static final String fromKey = "from";
    private static final String channelKey = "channel";

    private final static String path = "/signup";

    private static final String apiBase = AppConfig.API_HOST;

    /**
     * Filled entirely in the constructor and read by buildRequest; because it is protected,
     * subclasses may alter it before then.
     */
    protected Map<String, Object> body;

    public SignUpRequest(String name, String password, String role, String countryCode) {
        this.body = new HashMap<>();
        // The name is lowercased before sending, so "Alice" and "alice" produce the same body; a
        // null name throws here.
        body.put(nameKey, name.toLowerCase());
        body.put(passwordKey, password);
        body.put(roleKey, role);
        body.put(fromKey, "android");
        body.put(channelKey, AppInfo.getChannel());
        body.put("countryCode", countryCode);
        double[] gps = new double[2];
        gps[0] = PreferenceManager.getDouble("key_latitude", 0L);
        gps[1] = PreferenceManager.getDouble("key_longitude", 0L);
        // Coordinates are added only when both stored values are non-zero. With latitude 31.2 and
        // longitude 0 the "gps" key is left out; when both are non-zero it becomes the two-element
        // list [latitude, longitude].
        if (!(gps[0] == 0 || gps[1] == 0)) {
            List<Double> gpsList = new ArrayList<>();
            gpsList.add(gps[0]);
            gpsList.add(gps[1]);
            body.put("gps", gpsList);
        }
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.POST)
                .url(apiBase + path)
                .params(this.body)
                .build();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void cacheRemote(HttpResult result) throws Exception {
        // The response body is saved as the current user first. Only after that is the
        // UserSession started.
        CurrentUser.save(result.body);
        // blockingSubscribe holds the calling thread until the session load finishes, so this
        // method returns only after that load is done.
        new UserSession().load().blockingSubscribe();
    }

}

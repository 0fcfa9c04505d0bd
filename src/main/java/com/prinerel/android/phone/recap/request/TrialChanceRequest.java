/*
 * Sends a PUT to the trial-chance endpoint with a topic id and a name. After a remote result it
 * reloads the user session and records an analytics event.
 */
package com.prinerel.android.phone.recap.request;

import com.google.common.collect.Maps;
import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

public class TrialChanceRequest extends DataLoader<Map<String, Object>> {
    private static final String path = "/trial-chance";
    private static final String baseUrl = AppConfig.API_HOST;

    private String name;
    private String topicId;

    public TrialChanceRequest(String name, String topicId) {
        this.name = name;
        this.topicId = topicId;
    }

    @Override
    protected
    final Request2 buildRequest() {
        // A fresh HashMap is built from the two fields on each call; null values go in as they
        // are, since HashMap accepts them.
        Map<String, Object> params = Maps.newHashMap();
        params.put("topicId", topicId);
        params.put("name", name);

        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.PUT)
                .url(baseUrl + path)
                .params(params)
                .tag(CurrentUser.get().getId())
                .build();
    }

    @Override
    protected void onResult(Map<String, Object> response) throws Exception {
        // Base handling runs first. The session reload is started with subscribe rather than
        // blockingSubscribe. The getFreeCouponSuccess event, with category pay and the name as an
        // attribute, is sent only when isRemoteResult is true.
        super.onResult(response);
        if (isRemoteResult()) {
            new UserSession().load().subscribe();

            Map<String, Object> attributes = Maps.newHashMap();
            attributes.put("", name);
            Analytics.trackEvent("getFreeCouponSuccess", "pay", attributes);
        }
    }
}

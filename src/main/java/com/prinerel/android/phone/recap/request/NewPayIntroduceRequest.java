/*
 * Fetches the new payment introduction as a list of maps with a GET to /me/payIntroduce/new. The
 * userId passed in goes out as a query parameter, while the tag comes from the logged-in user at
 * build time. The two ids are set independently of each other.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.List;
import java.util.Map;

public class NewPayIntroduceRequest extends DataLoader<List<Map<String, Object>>> {

    private static final String API_BASE = AppConfig.API_HOST;

    private static final String NEW_PAY_INTRODUCE_PATH = "/me/payIntroduce/new";

    private String userId;

    public NewPayIntroduceRequest(String userId) {
        this.userId = userId;
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(API_BASE + NEW_PAY_INTRODUCE_PATH)
                .param("userId", userId)
                .tag(CurrentUser.get().getId())
                .build();

    }
}

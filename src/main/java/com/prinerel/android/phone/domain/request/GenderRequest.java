/*
 * Sends the caller's map as PUT /me parameters and passes the raw answer to CurrentUser.save. The
 * stored user therefore follows what the server returns. AvatarUpdateRequest inherits both steps.
 */
package com.prinerel.android.phone.domain.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

/**
 * Updates fields of the current user's profile (gender, avatarId) with PUT /me, as
 * recap.request.UserProfileUpdateRequest does; the answer is the saved user, kept as the current
 * one.
 */
public class GenderRequest extends JsonRequest<Map<String, Object>> {

    /**
     * Any profile fields may be in it. The map is sent as given, with no check of its keys.
     */
    private final Map<String, Object> params;

    public GenderRequest(Map<String, Object> params) {
        super(AppConfig.API_HOST + "/me");
        this.params = params;
    }

    @Override
    protected Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.PUT)
                .url(url)
                .params(params)
                .build();
    }

    @Override
    protected void parseResponse(String response) {
        CurrentUser.save(response);
    }
}

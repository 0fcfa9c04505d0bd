/*
 * Fetches GET /me through the base request. In parseResponse, it hands the raw JSON string to
 * CurrentUser.save; BackgroundRefreshRequest reuses it unchanged.
 */
package com.prinerel.android.phone.domain.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;

import java.util.Map;

/**
 * Reloads the current user (GET /me, as recap.request.MeRequest): coins, owned avatars, the avatar
 * in use. The answer is kept as the current user and is the result.
 */
public class AvatarListRequest extends JsonRequest<Map<String, Object>> {

    public AvatarListRequest() {
        super(AppConfig.API_HOST + "/me");
    }

    @Override
    protected void parseResponse(String response) {
        CurrentUser.save(response);
    }
}

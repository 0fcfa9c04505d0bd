/*
 * Joins a room with a PUT to a path built from the room id, tagged with the current user's id, and
 * hands the response body to CurrentUser.save.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.HttpResult;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.Map;

// /rooms/:id/join
public class RoomJoinRequest extends DataLoader<Map<String, Object>> {

    private String joinUrl;

    public RoomJoinRequest(String roomId) {
        // The full URL is fixed once in the constructor; a null roomId yields the segment "null".
        joinUrl = AppConfig.API_HOST + String.format("/rooms/%s/join", roomId);
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.PUT)
                .url(joinUrl)
                .tag(CurrentUser.get().getId())
                .build();
    }

    @Override
    protected void cacheRemote(HttpResult result) throws Exception {
        CurrentUser.save(result.body);
    }
}

/*
 * GETs the rank of one room, with the room id embedded in the URL, and returns a map. The request
 * is tagged with the current user's id.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.Map;

public class RoomRankRequest extends DataLoader<Map<String, Object>> {

    private String path;

    /**
     * The full URL is built once here instead of in buildRequest. Room "5" therefore fixes the
     * path to the host followed by "/rooms/5/rank" for the object's lifetime.
     */
    public RoomRankRequest(String roomId) {
        path = AppConfig.API_HOST + String.format("/rooms/%s/rank", roomId);
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(path)
                .tag(CurrentUser.get().getId())
                .build();
    }
}

/*
 * Fetches one hyper video by id with a GET on the teacherShows path and returns a map. The id from
 * the constructor becomes the last URL path segment, and the request is tagged with the current
 * user's id.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.Map;

public class HyperVideoRequest extends DataLoader<Map<String, Object>> {

    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String PATH = "/teacherShows/hyperVideo";

    private String hyperVideoId;

    public HyperVideoRequest(String hyperVideoId) {
        this.hyperVideoId = hyperVideoId;
    }

    /**
     * The URL is joined with a literal slash, so id "7" yields the host followed by
     * "/teacherShows/hyperVideo/7". The id is neither encoded nor checked before joining.
     */
    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(BASE_URL + PATH + "/" + hyperVideoId)
                .tag(CurrentUser.get().getId())
                .build();
    }
}

/*
 * Sends a PUT for one teacher-show hyper video, with the video id placed in the URL through a
 * format pattern. No user tag is set on this request.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

public class HyperVideoRequest2 extends DataLoader<Map<String, Object>> {
    private String videoId;

    private static final String path = "/teacherShows/hyperVideos/%s";
    private static final String apiBase = AppConfig.API_HOST;

    public HyperVideoRequest2(String videoId) {
        this.videoId = videoId;
    }

    @Override
    protected final Request2 buildRequest() {
        // String.format fills the single %s, so videoId "v7" gives "/teacherShows/hyperVideos/v7".
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.PUT)
                .url(apiBase + String.format(path, videoId))
                .build();
    }
}

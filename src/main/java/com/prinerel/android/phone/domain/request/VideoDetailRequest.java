/*
 * Puts the video id into the URL path. With no overrides, the base builds the request and
 * JsonRequest reads the answer into a map.
 */
package com.prinerel.android.phone.domain.request;

import com.prinerel.android.phone.AppConfig;

import java.util.Map;

/**
 * One show video in full (GET /teacherShows/hyperVideo/{id}), the same query as
 * recap.request.HyperVideoRequest.
 */
public class VideoDetailRequest extends JsonRequest<Map<String, Object>> {

    public VideoDetailRequest(String videoId) {
        super(AppConfig.API_HOST + "/teacherShows/hyperVideo/" + videoId);
    }
}

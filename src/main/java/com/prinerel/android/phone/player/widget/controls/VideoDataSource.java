/*
 * Answers data queries about the current video from a wrapped map. tryQuery maps each DATA_ key to
 * a field such as name, interactions, _id, id or addresses, or to the nested mobile URL map, and
 * returns null for unknown keys. PlaybackControl reads DATA_URLS and DATA_ADDRESSES to choose a
 * stream and DATA_NAME for the title, and PracticeTrackingControl reports DATA_ID.
 */
package com.prinerel.android.phone.player.widget.controls;

import com.prinerel.android.phone.player.util.ContentQuery;
import com.prinerel.android.phone.player.widget.controller.BaseBoardController;

import java.util.Map;

public class VideoDataSource extends BaseBoardController {

    public static final int DATA_SELF = 430;
    public static final int DATA_NAME = 431;
    public static final int DATA_INTERACTIONS = 432;
    public static final int DATA_PLAY_URL = 434;
    public static final int DATA_PLAY_URL_ALT = 435;
    public static final int DATA_OBJECT_ID = 436;
    public static final int DATA_URLS = 437;
    public static final int DATA_ADDRESSES = 438;
    public static final int DATA_ID = 439;

    private ContentQuery dataWrapper;

    public VideoDataSource(Map<String, Object> data) {
        dataWrapper = ContentQuery.of(data);
    }

    @Override
    public Object tryQuery(int event) {
        Object result = null;
        switch (event) {
            case DATA_SELF:
                result = dataWrapper.asObject();
                break;
            case DATA_NAME:
                result = dataWrapper.get("name").asString();
                break;
            case DATA_INTERACTIONS:
                result = dataWrapper.get("interactions").asList();
                break;
            case DATA_PLAY_URL:
            // Both keys return the same constant string and ignore the wrapped data.
            case DATA_PLAY_URL_ALT:
                result = "https://cdn.example/mobileM/mobileM_5860b7ca452a0a6a19061084.m3u8";
                break;
            case DATA_OBJECT_ID:
                result = dataWrapper.get("_id").asString();
                break;
            case DATA_URLS:
                // Looks up url and then mobile; PlaybackControl reads hls_middle from this map for
                // coach problems.
                result = dataWrapper.get("url", "mobile").asObject();
                break;
            case DATA_ADDRESSES:
                // PlaybackControl iterates this list directly when choosing a stream.
                result = dataWrapper.get("addresses").asList();
                break;
            case DATA_ID:
                result = dataWrapper.get("id").asString();
                break;
        }
        return result;
    }
}

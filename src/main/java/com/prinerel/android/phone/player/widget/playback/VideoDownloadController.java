/*
 * Handles download, share, VIP and reporting actions for the current topic, building payloads from
 * topic data (VideoInfoProvider.KEY_TOPIC_DATA) and video data (query 430). watchDuration is reset
 * in onStart, grows by one second per event 210, and is sent in seconds by all three reports.
 * EVENT_NEXT and EVENT_REPLAY from PlaybackStateController go to a VideoPlayerActivity's onEvent
 * with codes 0 and 1. Event 610 posts progress through PartialVideoProgressRequest, but only
 * during the main video.
 */
package com.prinerel.android.phone.player.widget.playback;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.common.collect.Maps;
import com.prinerel.android.phone.player.util.ContentQuery;
import com.prinerel.android.phone.player.widget.controls.HideAllControlsPanel;
import com.prinerel.android.phone.presentation.activity.VideoPlayerActivity;
import com.prinerel.android.phone.presentation.activity.VipServiceActivity;
import com.prinerel.android.phone.recap.request.PartialVideoProgressRequest;
import com.prinerel.android.phone.support.download.VideoDownloadManager;
import com.prinerel.android.phone.support.share2.ShareHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoDownloadController extends HideAllControlsPanel {

    /**
     * Milliseconds counted from 210 ticks; reports divide by 1000, so 95 ticks give 95000 ms and a
     * duration of 95.
     */
    private long watchDuration;

    @Override
    public void onStart() {
        super.onStart();
        watchDuration = 0;
    }

    @Override
    public void onEventReceived(int what, Bundle extra) {
        switch (what) {
            case 210:
                watchDuration += 1000;
                break;
            case 610:
                reportTopicCompletion();
                break;
            case PlaybackStateController.EVENT_NEXT:
                reportPlayEvent();
                break;
            case PlaybackStateController.EVENT_REPLAY:
                reportPauseEvent();
                break;
            case 1311:
                // Builds the download job: ids and title come from topic data, unitId and lessonId
                // from the image and background of element 1 of c_icons, and the URL from the
                // video's address list.
                VideoDownloadManager.VideoInfo videoInfo = new VideoDownloadManager.VideoInfo();
                ContentQuery topicData = ContentQuery.of(queryValue(VideoInfoProvider.KEY_TOPIC_DATA));
                videoInfo.courseId = topicData.get("c_chapterId").asString();
                videoInfo.themeId = topicData.get("c_themeId").asString();
                videoInfo.unitId = topicData.get("c_icons", 1, "image").asString();
                videoInfo.lessonId = topicData.get("c_icons", 1, "background").asString();
                videoInfo.topicId = topicData.get("_id").asString();
                videoInfo.title = topicData.get("name").asString();
                ContentQuery videoData = ContentQuery.of(queryValue(430));
                videoInfo.videoId = videoData.get("id").asString();
                // If no mobile, middle, mp4 address exists, findMp4Url throws; the break then
                // leaves the switch and nothing is enqueued.
                try {
                    videoInfo.url = findMp4Url(videoData);
                } catch (IllegalStateException e) {
                    break;
                }
                VideoDownloadManager.getInstance().enqueue(videoInfo);
                break;
            case 1410:
                shareVideo();
                break;
            case 1810:
                VipServiceActivity.intentTo(context);
                break;
        }
    }

    /**
     * Scans addresses in order and returns the first entry whose platform is "mobile", clarity
     * "middle" and format "mp4". An empty or non-matching list ends in IllegalStateException.
     */
    private static String findMp4Url(ContentQuery videoData) {
        List<Object> addresses = videoData.get("addresses").asList();
        for (Object address : addresses) {
            ContentQuery addrItem = ContentQuery.of(address);
            boolean isMobile = TextUtils.equals(addrItem.get("platform").asString(), "mobile");
            boolean isMiddle = TextUtils.equals(addrItem.get("clarity").asString(), "middle");
            boolean isMp4 = TextUtils.equals(addrItem.get("format").asString(), "mp4");
            if (isMobile && isMiddle && isMp4) {
                return addrItem.get("url").asString();
            }
        }
        throw new IllegalStateException();
    }

    private void reportPlayEvent() {
        // Only a VideoPlayerActivity receives the report; any other context sends nothing. Code 0
        // marks EVENT_NEXT.
        if (context instanceof VideoPlayerActivity) {
            ContentQuery topicData = ContentQuery.of(queryValue(VideoInfoProvider.KEY_TOPIC_DATA));
            String topicId = (String) queryValue(VideoInfoProvider.KEY_TOPIC_ID);
            String videoId = (String) queryValue(436);

            Map<String, Object> params = Maps.newHashMap();
            params.put("subjectId", topicData.get("c_subjectId").asNumber());
            params.put("stageId", topicData.get("c_stageId").asNumber());
            params.put("topicId", topicId);
            params.put("_topicId", topicData.get("id").asString());
            params.put("videoId", videoId);
            params.put("duration", watchDuration / 1000);
            Bundle extra = new Bundle();
            // Guava's newHashMap returns a HashMap, which is Serializable, so the cast succeeds.
            extra.putSerializable("params", (Serializable) params);
            ((VideoPlayerActivity) context).onEvent(0, extra);
        }
    }

    /**
     * Builds the same payload as reportPlayEvent, sent with code 1 on EVENT_REPLAY.
     */
    private void reportPauseEvent() {
        if (context instanceof VideoPlayerActivity) {
            ContentQuery topicData = ContentQuery.of(queryValue(VideoInfoProvider.KEY_TOPIC_DATA));
            String topicId = (String) queryValue(VideoInfoProvider.KEY_TOPIC_ID);
            String videoId = (String) queryValue(436);

            Map<String, Object> params = Maps.newHashMap();
            params.put("subjectId", topicData.get("c_subjectId").asNumber());
            params.put("stageId", topicData.get("c_stageId").asNumber());
            params.put("topicId", topicId);
            params.put("_topicId", topicData.get("id").asString());
            params.put("videoId", videoId);
            params.put("duration", watchDuration / 1000);
            Bundle extra = new Bundle();
            extra.putSerializable("params", (Serializable) params);
            ((VideoPlayerActivity) context).onEvent(1, extra);
        }
    }

    private void reportTopicCompletion() {
        // QUERY_NOT_MAIN answers true only in STATE_MAIN, so exits during the intro or epilogue
        // post no progress.
        boolean isMainSection = (boolean) queryValue(PlaybackStateController.QUERY_NOT_MAIN);
        if (isMainSection) {
            ContentQuery topicData = ContentQuery.of(queryValue(VideoInfoProvider.KEY_TOPIC_DATA));
            String topicId = (String) queryValue(VideoInfoProvider.KEY_TOPIC_ID);
            String videoId = (String) queryValue(436);
            HashMap<String, Object> params = Maps.newHashMap();

            params.put("subjectId", topicData.get("c_subjectId").asNumber());
            params.put("stageId", topicData.get("c_stageId").asNumber());
            params.put("topicId", topicId);
            params.put("videoId", videoId);
            params.put("duration", watchDuration / 1000);
            // timePoint is the player position in whole seconds; for example, 83500 ms gives 83.
            params.put("timePoint", mediaPlayerControl.getCurrentPosition() / 1000);
            params.put("_topicId", topicData.get("id").asString());
            // The request is sent and its result is not read here, since subscribe gets no
            // callbacks.
            new PartialVideoProgressRequest(params)
                    .load()
                    .subscribe();
        }
    }

    private void shareVideo() {
        ContentQuery topicData = ContentQuery.of(queryValue(VideoInfoProvider.KEY_TOPIC_DATA));
        ContentQuery videoData = ContentQuery.of(queryValue(430));
        Map<String, Object> params = Maps.newHashMap();
        params.put("type", "topic");
        params.put("chapterId", topicData.get("c_chapterId").asString());
        params.put("topicId", topicData.get("_id").asString());
        // A missing desc becomes an empty string; the other fields have no fallback.
        params.put("desc", topicData.get("desc").asStringOr(""));
        params.put("videoId", videoData.get("_id").asString());
        params.put("videoName", videoData.get("name").asString());
        params.put("thumbnail", videoData.get("thumbnail").asString());
        // The params are built for any context but are shared only when that context is an
        // Activity.
        if (context instanceof Activity) {
            ShareHelper.shareVideo((Activity) context, params);
        }
    }

}

/*
 * Reacts to playback events with side effects outside the player. It counts watched seconds,
 * submits a progress request on event 610, forwards start and completion events to a
 * PacketVideoPlayerActivity host, enqueues downloads and opens the VIP service screen. buildParams
 * assembles the shared progress payload from VideoDataProvider keys, key 439 and the player's
 * current position. Both the progress request and the activity events use that payload.
 */
package com.prinerel.android.phone.player.widget.video;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.common.collect.Maps;
import com.prinerel.android.phone.player.util.ContentQuery;
import com.prinerel.android.phone.player.widget.controls.HideAllControlsPanel;
import com.prinerel.android.phone.presentation.activity.PacketVideoPlayerActivity;
import com.prinerel.android.phone.presentation.activity.VipServiceActivity;
import com.prinerel.android.phone.recap.request.PartialVideoProgressRequest;
import com.prinerel.android.phone.support.download.VideoDownloadManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoEventHandler extends HideAllControlsPanel {

    /**
     * Reset to 0 in onStart and advanced by 1000 for each event 210, so it counts tick events
     * rather than reading player time.
     */
    private long playedMillis;

    @Override
    public void onStart() {
        super.onStart();

        playedMillis = 0L;
    }

    @Override
    public void onEventReceived(int event, Bundle args) {
        switch (event) {
            case 210: // playback tick, one second
                playedMillis += 1000L;
                break;
            case 610:
                submitRecap();
                break;
            case PlaybackController.EVENT_START:
                sendStartEvent();
                break;
            case PlaybackController.EVENT_COMPLETE:
                sendStopEvent();
                break;
            case 1410:
                noop();
                break;
            case 1311: // download the current video
                // The ids come from the lesson map and the URL from the video data at key 430.
                // When no matching MP4 address exists, findMp4Url throws and the case breaks
                // without enqueuing anything.
                VideoDownloadManager.VideoInfo videoInfo = new VideoDownloadManager.VideoInfo();
                ContentQuery query = ContentQuery.of(queryValue(VideoDataProvider.KEY_ID));
                videoInfo.courseId = query.get("c_chapterId").asString();
                videoInfo.themeId = query.get("c_themeId").asString();
                videoInfo.unitId = query.get("c_icons", 1, "image").asString();
                videoInfo.lessonId = query.get("c_icons", 1, "background").asString();
                videoInfo.topicId = query.get("_id").asString();
                videoInfo.title = query.get("name").asString();
                ContentQuery video = ContentQuery.of(queryValue(430));
                videoInfo.videoId = video.get("id").asString();
                try {
                    videoInfo.url = findMp4Url(video);
                } catch (IllegalStateException e) {
                    break;
                }
                VideoDownloadManager.getInstance().enqueue(videoInfo);
                break;
            case 1810:
                VipServiceActivity.intentTo(context);
                break;
        }
    }

    /**
     * Returns the URL of the first address whose platform, clarity and format are mobile, middle
     * and mp4. When none matches it throws IllegalStateException, which the download case catches.
     */
    private static String findMp4Url(ContentQuery video) {
        List<Object> addrList = video.get("addresses").asList();
        for (Object addr : addrList) {
            ContentQuery address = ContentQuery.of(addr);
            if (TextUtils.equals(address.get("platform").asString(), "mobile")
                    && TextUtils.equals(address.get("clarity").asString(), "middle")
                    && TextUtils.equals(address.get("format").asString(), "mp4")) {
                return address.get("url").asString();
            }
        }

        throw new IllegalStateException();
    }

    private void sendStartEvent() {
        if (context instanceof PacketVideoPlayerActivity) {
            Bundle bundle = new Bundle();
            // Maps.newHashMap copies the payload into a HashMap so it can be stored as a
            // Serializable; the activity receives code 0 here and code 1 in sendStopEvent.
            bundle.putSerializable("params", Maps.newHashMap(buildParams()));
            ((PacketVideoPlayerActivity) context).onEvent(0, bundle);
        }
    }

    private void sendStopEvent() {
        if (context instanceof PacketVideoPlayerActivity) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("params", Maps.newHashMap(buildParams()));
            ((PacketVideoPlayerActivity) context).onEvent(1, bundle);
        }
    }

    private void submitRecap() {
        // Progress is submitted only while PlaybackController reports the main-video stage.
        Boolean canRecap = (Boolean) queryValue(PlaybackController.KEY_CAN_PLAY);
        if (canRecap) {
            new PartialVideoProgressRequest(buildParams(), true)
                    .load()
                    .subscribe();
        }
    }

    private Map<String, Object> buildParams() {
        ContentQuery data = ContentQuery.of(queryValue(VideoDataProvider.KEY_ID));
        String topicId = (String) queryValue(VideoDataProvider.KEY_TOPIC_ID);
        String videoId = (String) queryValue(439);

        HashMap<String, Object> params = Maps.newHashMap();
        params.put("videoId", videoId);
        // Both values are sent in whole seconds with the fraction dropped: 90 ticks make
        // playedMillis 90000 and duration 90, and a position of 12345 ms gives a timePoint of 12.
        params.put("duration", playedMillis / 1000L);
        params.put("topicId", topicId);
        params.put("timePoint", mediaPlayerControl.getCurrentPosition() / 1000L);
        params.put("packageId", data.get("c_packageId").asString());

        return params;
    }

    private void noop() {
        // do nothing
    }

}

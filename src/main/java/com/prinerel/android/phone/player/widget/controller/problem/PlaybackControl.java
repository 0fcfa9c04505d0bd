/*
 * Loads and plays the problem's video and turns player commands into playback actions. onStart
 * publishes the title, applies the player options and then calls loadVideo. loadVideo picks a URL
 * through resolveUrl, based on the problem type and the video data, then resets the player and
 * seeks to the stored jump time. onEventReceived maps numeric events to a reload, a stop that
 * counts as completion, finishing the Activity, or a plain stop. onCompletion2 shows a toast and
 * broadcasts EVENT_COMPLETE, which IntroEndControl and PracticeTrackingControl switch on.
 */
package com.prinerel.android.phone.player.widget.controller.problem;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.pili.pldroid.player.PLMediaPlayer;
import com.prinerel.android.phone.utils.BundleBuilder;
import com.prinerel.android.phone.player.util.ContentQuery;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.player.widget.PlayerOptions;
import com.prinerel.android.phone.player.widget.controls.HideAllControlsPanel;
import com.prinerel.android.phone.player.widget.controls.TitleControl;
import com.prinerel.android.phone.player.widget.controls.VideoDataSource;

import java.util.List;
import java.util.Map;

public class PlaybackControl extends HideAllControlsPanel {

    /**
     * Emitted from onCompletion2, both when playback finishes and when event 1110 stops it.
     */
    public static final int EVENT_COMPLETE = 910;

    @Override
    public void onStart() {
        super.onStart();
        Object title = queryValue(VideoDataSource.DATA_NAME);
        onEvent2(TitleControl.EVENT_SET_TITLE,
                BundleBuilder.create().put("title", title).getBundle());

        // Options are applied before loadVideo so they are already set when setVideoPath runs.
        onEvent2(1120, null);
        controller.videoView.setAVOptions(PlayerOptions.create().getOptions());
        loadVideo();
    }

    @Override
    public void onEventReceived(int event, Bundle extras) {
        switch (event) {
            // restart
            case 1011:
            case 2011:
                loadVideo();
                break;
            case 1110:
                controller.videoView.stopPlayback();
                // Passing null makes this stop behave like a finished playback, so the toast and
                // EVENT_COMPLETE still go out.
                onCompletion2(null);
                break;
            case 610:
            case 1012:
            case 2012:
                // Only an Activity context can be finished; with any other context these events do
                // nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
                break;
            case 2010:
                controller.videoView.stopPlayback();
                onEvent2(112000, null);
                break;
        }
    }

    @Override
    public void onCompletion2(PLMediaPlayer plMediaPlayer) {
        super.onCompletion2(plMediaPlayer);
        Toaster.show("播放完成");
        onEvent2(EVENT_COMPLETE, null);
    }

    private void loadVideo() {
        String playUrl = resolveUrl();
        // A null or empty URL, for example when no address entry matches, shows a toast and emits
        // 620 without touching the player.
        if (TextUtils.isEmpty(playUrl)) {
            Toaster.show("视频地址为空！");
            onEvent2(620, null);
        } else {
            // The current stream is stopped before the new path is set, so a reload or restart
            // begins from scratch; the URL is then kept as the view's tag.
            controller.videoView.stopPlayback();
            onEvent2(112000, null);
            controller.videoView.setVideoPath(playUrl);
            controller.videoView.setTag(playUrl);
            // seek some time
            long jumpTime = (long) queryValue(ProblemDataSource.DATA_JUMP_TIME);
            if (jumpTime > 0) controller.videoView.seekTo(jumpTime);
        }
    }

    private String resolveUrl() {
        String problemType = (String) queryValue(ProblemDataSource.DATA_PROBLEM_TYPE);
        // Coach problems take the hls_middle entry of the video's URL map; every other type scans
        // the address list.
        if (TextUtils.equals(problemType, "coach")) {
            Map<String, Object> urlsMap =
                    (Map<String, Object>) queryValue(VideoDataSource.DATA_URLS);
            return ContentQuery.of(urlsMap).get("hls_middle").asString();
        }

        @SuppressWarnings("unchecked")
        List<Map<String, Object>> addresses =
                (List<Map<String, Object>>) queryValue(VideoDataSource.DATA_ADDRESSES);
        return pickUrl(addresses, "middle");
    }

    /**
     * Returns the url of the first entry whose platform is mobile, format is hls and clarity
     * equals target, or null if none matches. TextUtils.equals handles nulls, so an entry with a
     * missing field just fails to match; an entry with clarity high is skipped when target is
     * middle.
     */
    private String pickUrl(List<Map<String, Object>> addresses, String target) {
        for (Map<String, Object> item : addresses) {
            ContentQuery wrapper = ContentQuery.of(item);
            String platform = wrapper.get("platform").asString();
            String format = wrapper.get("format").asString();
            String clarity = wrapper.get("clarity").asString();
            if (TextUtils.equals(platform, "mobile")
                    && TextUtils.equals(format, "hls")
                    && TextUtils.equals(clarity, target)) {
                return wrapper.get("url").asString();
            }
        }
        return null;
    }
}

/*
 * Controls what the video view plays. On start it publishes the title, picks a quality from the
 * network type, applies player options and loads the stream from position 0. Every load goes
 * through playFrom, which reads the sources map and the current quality, stops the view, announces
 * the stop with event 112000, sets the HLS path and seeks when starting mid-stream. Numbered
 * events from other panels trigger resolution switches, retries, stop and resume at a saved
 * position, or leaving, and several of these branch on screen orientation. resumeOnPlay,
 * wasStopped and savedPosition carry state from one event to the callback or event that completes
 * it.
 */
package com.prinerel.android.phone.player.widget.plugin;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.pili.pldroid.player.PLMediaPlayer;
import com.prinerel.android.phone.utils.BundleBuilder;
import com.prinerel.android.phone.player.util.ContentQuery;
import com.prinerel.android.phone.utils.NetworkUtils;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.player.widget.PlayerOptions;
import com.prinerel.android.phone.player.widget.controls.HideAllControlsPanel;

import java.util.List;
import java.util.Map;

public class VideoSourcePlugin extends HideAllControlsPanel {

    private boolean resumeOnPlay;
    private long savedPosition = 0;
    private boolean wasStopped = false;

    @Override
    public void onStart() {
        super.onStart();
        Object title = queryValue(431);
        onEvent2(1620, BundleBuilder
                .create()
                .put("title", title)
                .getBundle());
        // Wi-Fi gets "middle" and any other network name gets "low"; event 824 carries the choice
        // before startPlayback, whose playFrom reads the quality back by key 830.
        String quality = NetworkUtils.getNetworkTypeName().equals("wifi") ? "middle" : "low";
        onEvent2(824, BundleBuilder.create().put("quality", quality).getBundle());
        // Options are applied before the first setVideoPath in startPlayback.
        controller.videoView.setAVOptions(PlayerOptions.create().getOptions());
        startPlayback();
    }

    @Override
    public void onEventReceived(int what, Bundle extra) {
        switch (what) {
            case 810:
                // pause again (121) after the seek if the video was not playing
                resumeOnPlay = !controller.playing;
                // The position is read before playFrom stops the view, so the newly selected
                // quality resumes where the old one was.
                playFrom(mediaPlayerControl.getCurrentPosition());
                break;
            case 1010:
                // A load failure is fanned out to three events, with 511 in landscape and 2421 in
                // portrait.
                onEvent2(221, null);
                onEvent2(325, null);
                onEvent2(isLandscape() ? 511 : 2421, null);
                break;
            case 1011:
                // Retry always restarts from position 0, then sends the matching recovery events,
                // with 510 in landscape and 2420 in portrait.
                startPlayback();
                onEvent2(220, null);
                onEvent2(324, null);
                onEvent2(isLandscape() ? 510 : 2420, null);
                break;
            case 1012:
                onEvent2(620, null);
                break;
            case 110:
            case 2011:
                // Resumes only after an earlier 2010 stop; clearing the flag makes later 110 or
                // 2011 events leave playback alone.
                if (wasStopped) {
                    playFrom(savedPosition);
                    wasStopped = false;
                }
                break;
            case 2010:
                // Saved before stopPlayback so that a later 110 or 2011 can reload at this
                // position.
                savedPosition = mediaPlayerControl.getCurrentPosition();
                wasStopped = true;
                controller.videoView.stopPlayback();
                onEvent2(112000, null);
                break;
            case 610:
                // Exiting in landscape only sends 2320; in portrait the context is cast to
                // Activity and finished.
                if (isLandscape()) {
                    onEvent2(2320, null);
                } else {
                    ((Activity) context).finish();
                }
                break;
            case 2012:
                if (isLandscape()) {
                    onEvent2(2320, null);
                }
                break;
        }
    }

    @Override
    public void onSeekComplete2(PLMediaPlayer plMediaPlayer) {
        super.onSeekComplete2(plMediaPlayer);
        if (resumeOnPlay) {
            resumeOnPlay = false;
            // The Handler binds to the calling thread's looper, and event 121 is sent 600 ms after
            // the seek completes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onEvent2(121, null);
                }
            }, 600);

        }
    }

    @Override
    public void onCompletion2(PLMediaPlayer plMediaPlayer) {
        super.onCompletion2(plMediaPlayer);
        // Completion sends 121, then 911, which the analytics plugin reports as finishVideo, and
        // in landscape also 2320 before the toast.
        onEvent2(121, null);
        onEvent2(911, null);
        if (isLandscape()) {
            onEvent2(2320, null);
        }
        Toaster.show("真人秀播放完成！");
    }

    private void startPlayback() {
        playFrom(0);
    }

    /**
     * Builds the URL key "hls_" plus the quality, e.g. "hls_low"; a from of 0 or less loads from
     * the start, while playFrom(45000) loads and then seeks to 45000.
     */
    private void playFrom(long from) {
        Map content = (Map) queryValue(437);
        String quality = (String) queryValue(830);
        String url = ContentQuery.of(content).get("hls_" + quality).asString();
        controller.videoView.stopPlayback();
        onEvent2(112000, null);
        controller.videoView.setVideoPath(url);
        // The view's tag keeps the URL of the stream most recently set.
        controller.videoView.setTag(url);
        if (from > 0) {
            controller.videoView.seekTo(from);
        }
    }


    private boolean isLandscape() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Returns the url of the first source whose platform is "mobile", format is "hls" and clarity
     * equals the argument; it returns null on an empty list or when nothing matches.
     */
    private String findUrlByClarity(List<Map<String, Object>> sources, String clarity) {
        String url = null;
        for (Map<String, Object> source : sources) {
            ContentQuery query = ContentQuery.of(source);
            boolean platformCriteria = TextUtils.equals(query.get("platform").asString(), "mobile");
            boolean formatCriteria = TextUtils.equals(query.get("format").asString(), "hls");
            boolean clarityCriteria = TextUtils.equals(query.get("clarity").asString(), clarity);
            if (platformCriteria && formatCriteria && clarityCriteria) {
                url = query.get("url").asString();
                break;
            }
        }
        return url;
    }

    /**
     * The following constants are consecutive: 910, 911, 912 and 913.
     */
    public static final int EVENT_LOADING = 910;
    public static final int EVENT_LOADED = EVENT_LOADING + 1;
    public static final int EVENT_READY = EVENT_LOADING + 2;
    public static final int EVENT_FINISHED = EVENT_LOADING + 3;
}

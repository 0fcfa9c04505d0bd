/*
 * Sends analytics events for practice-course problems, gated on the problem type being
 * coursePractice. The first render start reports startPEVideo, pause event 111 reports
 * clickPEVPause, and events 211 then 212 record and report a drag. Completion and exit report
 * ExitPEVideo with the accumulated learnTime. startTime holds the onStart time until the first
 * frame renders and is -1 after that; events 610 and 1010 pick their path by that value. Each
 * report carries videoId and problemId read from the data-source controls.
 */
package com.prinerel.android.phone.player.widget.controller.problem;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.common.collect.Maps;
import com.pili.pldroid.player.PLMediaPlayer;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.player.util.ContentQuery;
import com.prinerel.android.phone.player.widget.controls.HideAllControlsPanel;
import com.prinerel.android.phone.player.widget.controls.RetryButtonControl;
import com.prinerel.android.phone.player.widget.controls.VideoDataSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PracticeTrackingControl extends HideAllControlsPanel {
    /**
     * Scheduled five seconds after buffering starts and removed when buffering ends, so onTick
     * runs only for stalls of at least five seconds.
     */
    private static final int MSG_TICK = 1;
    /**
     * Wall-clock milliseconds taken in onStart; it is set to -1 once the first frame renders, and
     * -1 marks playback as already started.
     */
    private long startTime;
    /**
     * Playback position captured at event 211; reportDrag sends it as start.
     */
    private long seekStart;
    /**
     * Grows by 1000 for each event 210, so 90 such events send learnTime 90000.
     */
    private long learnTime;
    /**
     * Set in onStart, so onResume calls startTracking only for a control that has already started.
     */
    private boolean tracking = false;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this control, and
     * onTick runs on that thread.
     */
    private Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TICK:
                    onTick();
                    break;
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
        tracking = true;
        startTracking();
    }

    private void startTracking() {
    }

    @Override
    public void onResume(Context applicationContext) {
        super.onResume(applicationContext);
        if (tracking) startTracking();
    }

    @Override
    public void onInfo2(PLMediaPlayer plMediaPlayer, int what, int extra) {
        super.onInfo2(plMediaPlayer, what, extra);
        switch (what) {
            case PLMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                // Only the first render start after onStart reports; later ones, for example after
                // a reload, see -1 and skip.
                if (startTime != -1) {
                    reportStart();
                }
                startTime = -1;
                break;
            case PLMediaPlayer.MEDIA_INFO_BUFFERING_START:
                // The pending tick is removed before sending again, so repeated buffering-start
                // notices restart the five-second wait instead of queueing several ticks.
                tickHandler.removeMessages(MSG_TICK);
                tickHandler.sendEmptyMessageDelayed(MSG_TICK, 5000);
                break;
            case PLMediaPlayer.MEDIA_INFO_BUFFERING_END:
                // Buffering that ends within the delay cancels the pending tick.
                tickHandler.removeMessages(MSG_TICK);
                break;
        }
    }

    private void reportStart() {
        if (isPracticeCourse()) {
            Analytics.trackEvent("startPEVideo", "problem", buildEventParams());
        }
    }

    private void onElapsed(long elapsed) {
    }

    private void onExitWithDuration(Bundle extras, long duration) {
    }

    private void onTick() {
    }

    private void onBufferStart() {
    }

    private void reportPause() {
        if (isPracticeCourse()) {
            Analytics.trackEvent("clickPEVPause", "problem", buildEventParams());
        }
    }

    private void onPlayClick() {
    }

    private void onReplay() {
    }

    private void onLoop() {
    }

    private void onPlaybackError(Bundle extras) {
    }

    private void onPlaybackEnd() {
    }

    private void onSeekStart(Bundle extras) {
    }

    private void onSeekEnd() {
    }

    /**
     * 练习视频播放
     */
    private void reportPracticeEnd() {
        if (isPracticeCourse()) {
            // Uses the same event name and learnTime payload as reportExit, so completing and
            // exiting are reported alike.
            HashMap<String, Object> params = buildEventParams();
            params.put("learnTime", learnTime);
            Analytics.trackEvent("ExitPEVideo", "problem", params);
        }
    }

    /**
     * 课程视频正常退出
     */
    public void reportExit() {
        if (isPracticeCourse()) {
            HashMap<String, Object> params = buildEventParams();
            params.put("learnTime", learnTime);
            Analytics.trackEvent("ExitPEVideo", "problem", params);
        }
    }

    /**
     * 课程视频拖动事件
     */
    private void reportDrag(Bundle extras) {
        if (isPracticeCourse()) {
            HashMap<String, Object> params = buildEventParams();
            params.put("start", seekStart);
            // end comes from the 212 bundle, so extras must be non-null here; start is the
            // position from the most recent 211, or 0 if none arrived.
            params.put("end", extras.getLong("end"));
            Analytics.trackEvent("dragPEVideo", "problem", params);
        }
    }


    private HashMap<String, Object> buildEventParams() {
        // Values are stored even when null, so a missing id becomes a null videoId entry.
        HashMap<String, Object> params = Maps.newHashMap();
        params.put("videoId", queryValue(VideoDataSource.DATA_ID));
        params.put("problemId", queryValue(ProblemDataSource.DATA_PROBLEM_ID));
        return params;
    }

    private boolean isPracticeCourse() {
        String problemType = (String) queryValue(ProblemDataSource.DATA_PROBLEM_TYPE);
        // A missing type is not equal to coursePractice, so every report is skipped.
        return TextUtils.equals(problemType, "coursePractice");
    }

    @Override
    public void onEventReceived(int event, Bundle extras) {
        switch (event) {
            case 110:
                onPlayClick();
                break;
            case 111:
                reportPause();
                break;
            case 210:
                // increase learnTime
                learnTime += 1000;
                break;
            case 211:
                seekStart = mediaPlayerControl.getCurrentPosition();
                break;
            case 212:
                reportDrag(extras);
                break;
            case 810:
                onPlaybackEnd();
                break;
            case 610:
                // Elapsed time is passed on only if no frame has rendered yet; reportExit runs in
                // both cases.
                if (startTime != -1)
                    onElapsed((System.currentTimeMillis() - startTime));
                reportExit();
                break;
            case RetryButtonControl.EVENT_CLICK_REPLAY:
                onReplay();
                break;
            case PlaybackControl.EVENT_COMPLETE:
                reportPracticeEnd();
                break;
            case 1010:
                // Before the first frame, this event is treated as an exit with the time elapsed
                // since onStart; after it, as a playback error.
                if (startTime != -1) {
                    onExitWithDuration(extras, (System.currentTimeMillis() - startTime));
                } else {
                    onPlaybackError(extras);
                }
                break;
            case 1011:
                onLoop();
                break;
        }
    }

    /**
     * Makes the same choice as PlaybackControl: hls_middle for coach problems, otherwise the first
     * mobile hls middle address, or null.
     */
    private String resolveUrl() {
        String problemType = (String) queryValue(ProblemDataSource.DATA_PROBLEM_TYPE);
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
     * Returns the url of the first entry matching all three fields, or null if no entry matches.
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

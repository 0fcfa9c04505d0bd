/*
 * Turns player callbacks and panel events into Analytics "video" events, each built on
 * buildEventParams plus event-specific fields. loadStartTime is the loading clock: it is set in
 * onStart and again on EVENT_FINISH, and the first info 3 consumes it by reporting startVideo and
 * setting it to -1. While it is not -1, exit and 1010 are reported as loading-time events rather
 * than errors. A Handler posts a heartbeat 5 seconds after info 701, and info 702 cancels it, so
 * videoLagged is sent only when 702 does not follow in time.
 */
package com.prinerel.android.phone.player.widget.playback;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.common.collect.Maps;
import com.pili.pldroid.player.PLMediaPlayer;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.player.util.ContentQuery;
import com.prinerel.android.phone.player.util.FileUriUtils;
import com.prinerel.android.phone.utils.NetworkUtils;
import com.prinerel.android.phone.player.util.ScreenUtils;
import com.prinerel.android.phone.player.widget.controls.HideAllControlsPanel;

import java.util.HashMap;
import java.util.Map;

public class VideoStatsTracker extends HideAllControlsPanel {

    private static final int MSG_HEARTBEAT = 1;
    /**
     * Set once in onStart and never cleared in this class.
     */
    private boolean loadingStarted = false;
    /**
     * Epoch milliseconds when loading began, or -1 once startVideo has been reported.
     */
    private long loadStartTime; // 加载视频的开始时间
    /**
     * Milliseconds, adding 1000 per 210 event and sent as is; 45 ticks give a learnTime of 45000.
     */
    private long learnTime;
    /**
     * Player position captured on 211, used as the start of the next dragVideo.
     */
    private long dragStartPosition;
    /**
     * Handler() without arguments binds to the creating thread's looper, which is where the
     * delayed heartbeat runs.
     */
    private Handler heartbeatHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HEARTBEAT:
                    reportVideoLagged();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        loadStartTime = System.currentTimeMillis();
        loadingStarted = true;
        reportEnterVideo();
    }

    @Override
    public void onResume(Context context2) {
        super.onResume(context2);
        if (loadingStarted) {
            // Sends enterVideo again on resume whenever onStart ran.
            reportEnterVideo();
        }
    }

    @Override
    public void onInfo2(PLMediaPlayer plMediaPlayer, int what, int extra) {
        super.onInfo2(plMediaPlayer, what, extra);
        switch (what) {
            case 3:
                // Checked before the reset so that startVideo fires once per loading period; later
                // 3 callbacks find -1 and report nothing.
                if (loadStartTime != -1) {
                    reportStartVideo();
                }
                loadStartTime = -1;
                break;
            case 701:
                // Removing first keeps at most one heartbeat pending, so each repeated 701
                // restarts the 5 s window.
                heartbeatHandler.removeMessages(MSG_HEARTBEAT);
                heartbeatHandler.sendEmptyMessageDelayed(MSG_HEARTBEAT, 5000);
                break;
            case 702:
                heartbeatHandler.removeMessages(MSG_HEARTBEAT);
                break;
            default:
                break;
        }
    }

    @Override
    public void onEventReceived(int what, Bundle extra) {
        switch (what) {
            case 1011:
                reportRefreshClick();
                break;
            case 1310:
                reportDownloadClick();
                break;
            case 1110:
                // Reads the state PlaybackStateController keeps, so the skip is tagged with the
                // clip being skipped.
                reportSkip((int) queryValue(PlaybackStateController.QUERY_PLAY_STATE));
                break;
            case 610:
                // Leaving before the first frame also reports how long loading took; a start at
                // 10000 and an exit at 13500 give 3500.
                if (loadStartTime != -1) {
                    reportUserExitLoading(System.currentTimeMillis() - loadStartTime);
                }
                reportVideoExit();
                break;
            case 1710:
                reportInteraction(extra);
                break;
            case 1810:
                reportVipShown();
                break;
            case PlaybackStateController.EVENT_NEXT:
                reportFinish(false);
                break;
            case PlaybackStateController.EVENT_FINISH:
                reportFinish(true);
                // Restarts the loading clock for the epilogue that PlaybackStateController starts
                // after EVENT_FINISH, so its first frame reports startVideo again.
                loadStartTime = System.currentTimeMillis();
                break;
            case 110:
                reportResumeClick();
                break;
            case 111:
                reportPauseClick();
                break;
            case 1410:
                reportShareClick();
                break;
            case 211:
                dragStartPosition = mediaPlayerControl.getCurrentPosition();
                break;
            case 212:
                reportDrag(extra);
                break;
            case 810:
                reportResolutionClick();
                break;
            case 1010:
                // The same event counts as a preload timeout while loading and as a playback error
                // afterwards. Both read errorCode with getInt, so extra must not be null.
                if (loadStartTime != -1) {
                    reportPreloadTimeout(extra, System.currentTimeMillis() - loadStartTime);
                } else {
                    reportError(extra);
                }
                break;
            case 210:
                learnTime += 1000;
                break;
        }
    }

    private void reportEnterVideo() {
        Analytics.trackEvent("enterVideo", "video", buildEventParams());
    }

    private void reportStartVideo() {
        Map<String, Object> params = buildEventParams();
        // Uses loadStartTime before onInfo2 sets it to -1.
        params.put("duration", System.currentTimeMillis() - loadStartTime);
        Analytics.trackEvent("startVideo", "video", params);
    }

    private void reportUserExitLoading(long duration) {
        Map<String, Object> params = buildEventParams();
        params.put("duration", duration);
        Analytics.trackEvent("userExitLoading", "video", params);
    }

    private void reportPreloadTimeout(Bundle extra, long duration) {
        Map<String, Object> params = buildEventParams();
        params.put("duration", duration);
        params.put("errorMsg", extra.getInt("errorCode"));
        Analytics.trackEvent("preloadTimeout", "video", params);
    }

    /**
     * Only intro and epilogue skips are tracked; STATE_MAIN sends nothing.
     */
    private void reportSkip(int category) {
        Map<String, Object> params = buildEventParams();
        params.put("timestamp", mediaPlayerControl.getCurrentPosition());
        if (category == PlaybackStateController.STATE_INTRO) {
            Analytics.trackEvent("clickPVSkip", "video", params);
        } else if (category == PlaybackStateController.STATE_EPILOGUE) {
            Analytics.trackEvent("clickEVSkip", "video", params);
        }
    }

    private void reportVideoLagged() {
        Analytics.trackEvent("videoLagged", "video", buildEventParams());
    }

    /**
     * Public, unlike the other reporters, so callers outside this class can also send the exit
     * event.
     */
    public void reportVideoExit() {
        Map<String, Object> params = buildEventParams();
        params.put("timestamp", mediaPlayerControl.getCurrentPosition());
        params.put("learnTime", learnTime);
        Analytics.trackEvent("clickVideoExit", "video", params);
    }

    private void reportDownloadClick() {
        Map<String, Object> params = buildEventParams();
        params.put("timestamp", mediaPlayerControl.getCurrentPosition());
        Analytics.trackEvent("clickVideoDownload", "video", params);
    }

    private void reportShareClick() {
        Map<String, Object> params = buildEventParams();
        params.put("timestamp", mediaPlayerControl.getCurrentPosition());
        Analytics.trackEvent("clickVideoToShare", "video", params);
    }

    private void reportPauseClick() {
        Map<String, Object> params = buildEventParams();
        params.put("timestamp", mediaPlayerControl.getCurrentPosition());
        Analytics.trackEvent("clickVideoPause", "video", params);
    }

    private void reportResumeClick() {
        Analytics.trackEvent("clickVideoResume", "video", buildEventParams());
    }

    private void reportRefreshClick() {
        Analytics.trackEvent("clickVideoRefresh", "video", buildEventParams());
    }

    private void reportResolutionClick() {
        Map<String, Object> params = buildEventParams();
        params.put("timestamp", mediaPlayerControl.getCurrentPosition());
        params.put("curResolution", queryValue(830));
        Analytics.trackEvent("clickVideoSelectResolution", "video", params);
    }

    private void reportDrag(Bundle extra) {
        Map<String, Object> params = buildEventParams();
        params.put("start", dragStartPosition);
        params.put("end", extra.getLong("end"));
        Analytics.trackEvent("dragVideo", "video", params);
    }

    private void reportInteraction(Bundle extra) {
        Map<String, Object> params = buildEventParams();
        Map<String, Object> pointItemMap = (Map<String, Object>) extra.getSerializable("point");
        // Keys from the point map overwrite shared keys of the same name; a null map throws.
        params.putAll(pointItemMap);
        Analytics.trackEvent("clickVideoInteraction", "video", params);
    }

    private void reportVipShown() {
        Map<String, Object> params = buildEventParams();
        params.put("timestamp", mediaPlayerControl.getCurrentPosition());
        Analytics.trackEvent("clickVideoVIPShowup", "video", params);
    }

    /**
     * willAmway is true for EVENT_FINISH and false for EVENT_NEXT.
     */
    private void reportFinish(boolean willAmway) {
        Map<String, Object> params = buildEventParams();
        params.put("learnTime", learnTime);
        params.put("willAmway", willAmway);
        Analytics.trackEvent("finishVideo", "video", params);
    }

    private void reportError(Bundle extra) {
        Map<String, Object> params = buildEventParams();
        params.put("errorMsg", extra.getInt("errorCode"));
        Analytics.trackEvent("videoError", "video", params);
    }

    /**
     * Fields shared by every event. When ScreenUtils.isSampleVideoUrl accepts the current URL,
     * videoId is the fixed label and videoType is "payment"; otherwise they are the _id of query
     * 430 and "common". cache tells whether the URL is a file URI, and booleans are sent as
     * strings. 1230 is VideoSourceLoader.QUERY_VIDEO_URL, 1930 KEY_TOPIC_DATA, 1931 KEY_PAYABLE
     * and 1936 KEY_TYPE.
     */
    private HashMap<String, Object> buildEventParams() {
        Map<String, Object> theme = (Map<String, Object>) queryValue(430);
        String url = (String) queryValue(1230);
        boolean isFromCache = ScreenUtils.isSampleVideoUrl(url);
        String videoId = isFromCache ? "epilogueA/epilogueP" : ContentQuery.of((Object) theme).get("_id").asString();
        String videoName = ContentQuery.of((Object) theme).get("name").asString();
        String videoType = isFromCache ? "payment" : "common";
        boolean cached = FileUriUtils.isFileUri(url);
        Map<String, Object> topic = (Map<String, Object>) queryValue(1930);
        String topicId = ContentQuery.of((Object) topic).get("_id").asString();
        String newTopicId = ContentQuery.of((Object) topic).get("id").asString();
        String topicType = (String) queryValue(1936);
        // The boolean cast needs a non-null answer to KEY_PAYABLE.
        boolean topicPayable = (boolean) queryValue(1931);
        boolean topicTongdian = ContentQuery.of((Object) topic).get("keyPoint").asBoolean();
        HashMap<String, Object> params = Maps.newHashMap();
        params.put("videoId", videoId);
        params.put("videoName", videoName);
        params.put("videoUrl", url);
        params.put("videoType", videoType);
        params.put("cache", Boolean.toString(cached));
        params.put("topicId", topicId);
        params.put("newTopicId", newTopicId);
        params.put("type", topicType);
        params.put("topicPayable", Boolean.toString(topicPayable));
        params.put("topicTongdian", Boolean.toString(topicTongdian));
        params.put("net", NetworkUtils.getNetworkTypeName());
        return params;
    }

}

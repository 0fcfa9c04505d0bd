/*
 * Sends analytics for the video player: each user action or playback milestone that arrives
 * through onEventReceived or the player's onInfo2 becomes one Analytics.trackEvent call in the
 * video category. Every report starts from buildCommonParams, which gathers ids, the URL and flags
 * through query keys, and then adds its own fields such as the player position. loadStartMillis
 * doubles as a loading flag: it holds the time loading began and becomes -1 once the first frame
 * renders, which decides whether exit and error events count as loading failures. A delayed
 * handler message turns long buffering into a lag report.
 */
package com.prinerel.android.phone.player.widget.video;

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

public class VideoStatsReporter extends HideAllControlsPanel {

    private static final int MSG_LAG_CHECK = 0x01;

    private boolean resumed = false;

    /**
     * Time loading began, or -1 after the first frame has rendered; onStart and EVENT_STOP set it
     * to the current time.
     */
    private long loadStartMillis;
    /**
     * Player position when a drag begins (event 211), sent as start in the drag report.
     */
    private long dragStartPosition;
    /**
     * Milliseconds watched, increased by 1000 for each event 210; nothing here resets it, so it
     * accumulates for the lifetime of this instance.
     */
    private long learnTime;

    // 监听loading状态
    private Handler lagHandler = new Handler() {
        // Runs on the Looper of the thread that created the handler and handles only
        // MSG_LAG_CHECK.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LAG_CHECK:
                    reportLagged();
                    break;
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();

        loadStartMillis = System.currentTimeMillis();

        // onResume repeats enterVideo only when onStart has run.
        resumed = true;
        reportEnterVideo();
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);

        if (resumed) {
            reportEnterVideo();
        }
    }

    @Override
    public void onInfo2(PLMediaPlayer mp, int what, int extra) {
        super.onInfo2(mp, what, extra);
        switch (what) {
            case PLMediaPlayer.MEDIA_INFO_BUFFERING_START:
                // Each buffering start replaces any pending check, so a lag is reported only when
                // buffering lasts 5000 ms without a buffering end; the removal on buffering end
                // cancels shorter stalls.
                lagHandler.removeMessages(MSG_LAG_CHECK);
                lagHandler.sendEmptyMessageDelayed(MSG_LAG_CHECK, 5000);
                break;
            case PLMediaPlayer.MEDIA_INFO_BUFFERING_END:
                lagHandler.removeMessages(MSG_LAG_CHECK);
                break;
            case PLMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                // Reported only for the first rendered frame after loading began. The duration is
                // computed before the field is set to -1, so loading from 1000 to 3500 ms reports
                // 2500.
                if (loadStartMillis != -1) {
                    reportStartVideo();
                }
                loadStartMillis = -1;

                break;
        }
    }

    @Override
    public void onEventReceived(int event, Bundle args) {
        switch (event) {
            case 111:
                reportPauseClick();
                break;
            case 110:
                reportResumeClick();
                break;
            case 211:
                // Captures the start position; the matching event 212 supplies the end.
                dragStartPosition = mediaPlayerControl.getCurrentPosition();
                break;
            case 212:
                reportDrag(args);
                break;
            case 1110:
                // The stage is read from PlaybackController at the moment the skip event arrives.
                reportSkip((int) queryValue(PlaybackController.KEY_STATE));
                break;
            case PlaybackController.EVENT_START:
                reportFinish(false);
                break;
            case PlaybackController.EVENT_STOP:
                reportFinish(true);
                // Restarts the loading clock for the clip that follows, so its first frame is
                // reported again as startVideo.
                loadStartMillis = System.currentTimeMillis();
                break;
            case 1011:
                reportRefreshClick();
                break;
            case 1310:
                reportDownloadClick();
                break;
            case 1410:
                reportShareClick();
                break;
            case 610:
                // An exit while still loading also reports how long loading had lasted, before the
                // usual exit report.
                if (loadStartMillis != -1) {
                    reportExitLoading(System.currentTimeMillis() - loadStartMillis);
                }
                reportExit();
                break;
            case 1010:
                // An error before the first frame counts as a preload timeout with the elapsed
                // load time; after the first frame it counts as a plain video error.
                if (loadStartMillis != -1) {
                    reportPreloadTimeout(args, System.currentTimeMillis() - loadStartMillis);
                } else {
                    reportError(args);
                }
                break;
            case 1710:
                reportInteractionClick(args);
                break;
            case 1810:
                reportVipShowup();
                break;
            case 210:
                learnTime += 1000L;
                break;
            case 810:
                reportResolutionClick();
                break;
        }
    }

    private void reportPreloadTimeout(Bundle args, long duration) {
        Map<String, Object> params = buildCommonParams();
        params.put("duration", duration);
        // Bundle.getInt returns 0 when errorCode is absent.
        params.put("errorMsg", args.getInt("errorCode"));
        Analytics.trackEvent("preloadTimeout", "video", params);
    }

    private void reportSkip(int state) {
        Map<String, Object> params = buildCommonParams();
        params.put("timestamp", mediaPlayerControl.getCurrentPosition());
        // Only prologue and epilogue skips are tracked; a skip in the PLAYING stage sends nothing.
        if (state == PlaybackController.STATE_IDLE) {
            Analytics.trackEvent("clickPVSkip", "video", params);
        } else if (state == PlaybackController.STATE_FINISHED) {
            Analytics.trackEvent("clickEVSkip", "video", params);
        }
    }

    private void reportExitLoading(long duration) {
        Map<String, Object> params = buildCommonParams();
        params.put("duration", duration);
        Analytics.trackEvent("userExitLoading", "video", params);
    }

    private void reportStartVideo() {
        Map<String, Object> params = buildCommonParams();
        params.put("duration", System.currentTimeMillis() - loadStartMillis);
        Analytics.trackEvent("startVideo", "video", params);
    }

    private void reportEnterVideo() {
        Map<String, Object> params = buildCommonParams();
        Analytics.trackEvent("enterVideo", "video", params);
    }

    private void reportLagged() {
        Map<String, Object> params = buildCommonParams();
        Analytics.trackEvent("videoLagged", "video", params);
    }

    public void reportExit() {
        Map<String, Object> params = buildCommonParams();
        params.put("timestamp", mediaPlayerControl.getCurrentPosition());
        params.put("learnTime", learnTime);
        Analytics.trackEvent("clickVideoExit", "video", params);
    }

    private void reportDownloadClick() {
        Map<String, Object> params = buildCommonParams();
        params.put("timestamp", mediaPlayerControl.getCurrentPosition());
        Analytics.trackEvent("clickVideoDownload", "video", params);
    }

    private void reportShareClick() {
        Map<String, Object> params = buildCommonParams();
        params.put("timestamp", mediaPlayerControl.getCurrentPosition());
        Analytics.trackEvent("clickVideoToShare", "video", params);
    }

    private void reportPauseClick() {
        Map<String, Object> params = buildCommonParams();
        params.put("timestamp", mediaPlayerControl.getCurrentPosition());
        Analytics.trackEvent("clickVideoPause", "video", params);

    }

    private void reportResumeClick() {
        Map<String, Object> params = buildCommonParams();
        Analytics.trackEvent("clickVideoResume", "video", params);
    }

    private void reportRefreshClick() {
        Map<String, Object> params = buildCommonParams();
        Analytics.trackEvent("clickVideoRefresh", "video", params);
    }

    private void reportResolutionClick() {
        Map<String, Object> params = buildCommonParams();
        params.put("timestamp", mediaPlayerControl.getCurrentPosition());
        params.put("curResolution", queryValue(830));
        Analytics.trackEvent("clickVideoSelectResolution", "video", params);
    }

    private void reportDrag(Bundle args) {
        Map<String, Object> params = buildCommonParams();
        params.put("start", dragStartPosition);
        params.put("end", args.getLong("end"));
        Analytics.trackEvent("dragVideo", "video", params);
    }

    private void reportInteractionClick(Bundle params0) {
        Map<String, Object> params = buildCommonParams();
        // Fields from the interaction point overwrite common fields that have the same key.
        params.putAll((Map<String, Object>) params0.getSerializable("point"));
        Analytics.trackEvent("clickVideoInteraction", "video", params);

    }

    private void reportVipShowup() {
        Map<String, Object> params = buildCommonParams();
        params.put("timestamp", mediaPlayerControl.getCurrentPosition());
        Analytics.trackEvent("clickVideoVIPShowup", "video", params);
    }

    /**
     * recommend is true for EVENT_STOP, which PlaybackController raises just before the epilogue,
     * and false for EVENT_START.
     */
    private void reportFinish(boolean recommend) {
        Map<String, Object> params = buildCommonParams();
        params.put("learnTime", learnTime);
        params.put("willAmway", recommend);
        Analytics.trackEvent("finishVideo", "video", params);
    }

    private void reportError(Bundle args) {
        Map<String, Object> params = buildCommonParams();
        params.put("errorMsg", args.getInt("errorCode"));
        Analytics.trackEvent("videoError", "video", params);
    }

    /**
     * Sample-video URLs, as judged by ScreenUtils, get a fixed id label and the type payment;
     * other videos get their own _id and the type common. cache is true when the URL is a file
     * URI. Booleans are stored as the strings true or false, and topicId and newTopicId read _id
     * and id from the same lesson map.
     */
    private HashMap<String, Object> buildCommonParams() {
        Map<String, Object> videoData = (Map<String, Object>) queryValue(430);
        String videoUrl = (String) queryValue(VideoSourceResolver.KEY_VIDEO_URL);
        boolean isSampleVideo = ScreenUtils.isSampleVideoUrl(videoUrl);

        String videoId = isSampleVideo ? "epilogueA/epilogueP" : ContentQuery.of((Object) videoData).get("_id").asString();
        String videoName = ContentQuery.of((Object) videoData).get("name").asString();
        String videoType = isSampleVideo ? "payment" : "common";
        boolean cache = FileUriUtils.isFileUri(videoUrl);
        Map<String, Object> playData = (Map<String, Object>) queryValue(VideoDataProvider.KEY_ID);
        String topicId = ContentQuery.of((Object) playData).get("_id").asString();
        String newTopicId = ContentQuery.of((Object) playData).get("id").asString();
        String type = (String) queryValue(VideoDataProvider.KEY_TYPE);
        boolean topicPayable = (boolean) queryValue(VideoDataProvider.KEY_PAY);
        boolean topicTongdian = ContentQuery.of((Object) playData).get("keyPoint").asBoolean();

        HashMap<String, Object> params = Maps.newHashMap();
        params.put("videoId", videoId);
        params.put("videoName", videoName);
        // 视频地址
        params.put("videoUrl", videoUrl);
        // 视频类型
        params.put("videoType", videoType);
        params.put("cache", Boolean.toString(cache));
        params.put("topicId", topicId);
        params.put("newTopicId", newTopicId);
        params.put("type", type);
        // 章节是否收费
        params.put("topicPayable", Boolean.toString(topicPayable));

        // 是否重点
        params.put("topicTongdian", Boolean.toString(topicTongdian));
        // 当前流量类型
        params.put("net", NetworkUtils.getNetworkTypeName());

        return params;
    }

}

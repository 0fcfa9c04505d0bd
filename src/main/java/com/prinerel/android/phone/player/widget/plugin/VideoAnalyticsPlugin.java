/*
 * Turns player lifecycle callbacks, player info codes and numbered panel events into analytics
 * events. Each event goes to Analytics.trackEvent under the "video" category, built on a fresh map
 * from commonParams. enterTime doubles as a loading marker: it holds the onStart time until the
 * first frame renders and is then set to -1, so later handlers can tell whether playback ever
 * began. learnTime grows on each 210 event and is reported on exit and finish. A buffering start
 * arms a five-second message on lagHandler that reports a lag unless buffering ends first.
 */
package com.prinerel.android.phone.player.widget.plugin;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.common.collect.Maps;
import com.pili.pldroid.player.PLMediaPlayer;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.player.util.ContentQuery;
import com.prinerel.android.phone.utils.NetworkUtils;
import com.prinerel.android.phone.player.widget.controls.HideAllControlsPanel;

import java.util.HashMap;
import java.util.Map;

public class VideoAnalyticsPlugin extends HideAllControlsPanel {

    /**
     * Player position captured on event 211 and reported as the drag start when event 212 arrives;
     * it stays 0 if 212 comes without an earlier 211.
     */
    private long dragStart;
    /**
     * Wall-clock millis set in onStart and reset to -1 once the first frame renders; -1 makes
     * event 1010 report videoError instead of preloadTimeout, and makes event 610 skip
     * userExitLoading.
     */
    private long enterTime;
    /**
     * Accumulated watch time in milliseconds, raised by 1000 per event 210 and never reset in this
     * class.
     */
    private long learnTime;

    /**
     * Set only by onStart, so onResume does not send enterVideo for a plugin that never started.
     */
    private boolean started = false;

    @Override
    public void onStart() {
        super.onStart();
        // Recorded before trackEnter so that the first rendered frame can measure its delay from
        // this moment.
        enterTime = System.currentTimeMillis();
        started = true;
        trackEnter();
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        // enterVideo is sent again on resume, but only if onStart ran.
        if (started) {
            trackEnter();
        }
    }

    @Override
    public void onInfo2(PLMediaPlayer plMediaPlayer, int what, int extra) {
        super.onInfo2(plMediaPlayer, what, extra);
        switch (what) {
            // First frame: with onStart at 10000 ms and the first frame at 11200 ms, startVideo
            // gets duration 1200; enterTime then becomes -1, so a later render-start info sends
            // nothing.
            case 3: //MEDIA_INFO_VIDEO_RENDERING_START
                //首帧显示时间
                if (enterTime != -1) {
                    trackStartVideo();
                }
                enterTime = -1;
                break;
            case 701: //MEDIA_INFO_BUFFERING_START
                // Removing first keeps at most one pending lag report, so each new buffering start
                // restarts the five-second window instead of queueing several reports.
                lagHandler.removeMessages(MSG_LAG);
                lagHandler.sendEmptyMessageDelayed(MSG_LAG, 5000);
                break;
            case 702: //MEDIA_INFO_BUFFERING_END
                // Buffering that ends within 5000 ms cancels the pending report, so only stalls of
                // at least five seconds become videoLagged.
                lagHandler.removeMessages(MSG_LAG);
                break;
        }
    }

    @Override
    public void onEventReceived(int what, Bundle extra) {
        //analytics event
        switch (what) {
            case 110:
                trackResume();
                break;
            case 111:
                trackPause();
                break;
            case 210:
                // Adds a fixed 1000 ms per event, whatever time actually passed between events.
                learnTime += 1000;
                break;
            case 211:
                dragStart = mediaPlayerControl.getCurrentPosition();
                break;
            case 212:
                trackDrag(extra);
                break;
            case 911:
                trackFinish(false);
                break;
            case 1010:
                // Still loading, so the failure is sent as preloadTimeout with the load time so
                // far; after the first frame the same event is sent as videoError.
                if (enterTime != -1) {
                    trackPreloadTimeout(extra, System.currentTimeMillis() - enterTime);
                } else {
                    trackError(extra);
                }
                break;
            case 1011:
                trackRefresh();
                break;
            case 1410:
                trackShare();
                break;
            case 610:
                // Leaving before the first frame also sends userExitLoading with the time spent
                // waiting; clickVideoExit is sent in both cases.
                if (enterTime != -1) {
                    trackUserExitLoading(System.currentTimeMillis() - enterTime);
                }
                trackExit();
                break;
            case 810:
                trackSelectResolution();
                break;
        }
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the plugin; only MSG_LAG is handled.
     */
    private Handler lagHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LAG:
                    trackLagged();
                    break;
            }
        }
    };

    private static final int MSG_LAG = 1;

    private void trackEnter() {
        HashMap<String, Object> commonParams = commonParams();
        Analytics.trackEvent("enterVideo", "video", commonParams);
    }

    private void trackStartVideo() {
        HashMap<String, Object> commonParams = commonParams();
        commonParams.put("duration", System.currentTimeMillis() - enterTime);
        Analytics.trackEvent("startVideo", "video", commonParams);
    }

    private void trackUserExitLoading(long duration) {
        HashMap<String, Object> commonParams = commonParams();
        commonParams.put("duration", duration);
        Analytics.trackEvent("userExitLoading", "video", commonParams);
    }

    private void trackPreloadTimeout(Bundle extra, long duration) {
        HashMap<String, Object> commonParams = commonParams();
        commonParams.put("duration", duration);
        // The integer under "errorCode" is stored under the key errorMsg; extra must not be null
        // here.
        commonParams.put("errorMsg", extra.getInt("errorCode"));
        Analytics.trackEvent("preloadTimeout", "video", commonParams);
    }

    private void trackLagged() {
        HashMap<String, Object> commonParams = commonParams();
        Analytics.trackEvent("videoLagged", "video", commonParams);
    }

    public void trackExit() {
        HashMap<String, Object> commonParams = commonParams();
        // timestamp is the player position, not wall-clock time.
        commonParams.put("timestamp", mediaPlayerControl.getCurrentPosition());
        commonParams.put("learnTime", learnTime);
        Analytics.trackEvent("clickVideoExit", "video", commonParams);
    }

    private void trackDownload() {
        Map commonParams = commonParams();
        commonParams.put("timestamp", mediaPlayerControl.getCurrentPosition());
        Analytics.trackEvent("clickVideoDownload", "video", commonParams);
    }

    private void trackShare() {
        HashMap<String, Object> commonParams = commonParams();
        commonParams.put("timestamp", mediaPlayerControl.getCurrentPosition());
        Analytics.trackEvent("clickVideoToShare", "video", commonParams);
    }

    private void trackPause() {
        HashMap<String, Object> commonParams = commonParams();
        commonParams.put("timestamp", mediaPlayerControl.getCurrentPosition());
        Analytics.trackEvent("clickVideoPause", "video", commonParams);
    }

    private void trackResume() {
        HashMap<String, Object> commonParams = commonParams();
        Analytics.trackEvent("clickVideoResume", "video", commonParams);
    }

    private void trackRefresh() {
        HashMap<String, Object> commonParams = commonParams();
        Analytics.trackEvent("clickVideoRefresh", "video", commonParams);
    }

    private void trackSelectResolution() {
        HashMap<String, Object> commonParams = commonParams();
        commonParams.put("timestamp", mediaPlayerControl.getCurrentPosition());
        // curResolution is the same quality value that commonParams reads to pick videoUrl.
        commonParams.put("curResolution", queryValue(830));
        Analytics.trackEvent("clickVideoSelectResolution", "video", commonParams);
    }

    private void trackDrag(Bundle extra) {
        HashMap<String, Object> commonParams = commonParams();
        commonParams.put("start", dragStart);
        commonParams.put("end", extra.getLong("end"));
        Analytics.trackEvent("dragVideo", "video", commonParams);

    }

    /**
     * 交互
     */
    private void trackInteraction(Bundle extra) {
        HashMap<String, Object> commonParams = commonParams();
        // Keys from the serializable "point" map are copied over the common parameters and replace
        // any that share a name.
        commonParams.putAll((Map) extra.getSerializable("point"));
        Analytics.trackEvent("clickVideoInteraction", "video", commonParams);
    }

    private void trackVipShowup() {
        HashMap<String, Object> commonParams = commonParams();
        commonParams.put("timestamp", mediaPlayerControl.getCurrentPosition());
        Analytics.trackEvent("clickVideoVIPShowup", "video", commonParams);
    }

    private void trackFinish(boolean willAmway) {
        HashMap<String, Object> commonParams = commonParams();
        // Sends the watch time accumulated so far together with the flag passed in; event 911
        // always passes false.
        commonParams.put("learnTime", learnTime);
        commonParams.put("willAmway", willAmway);
        Analytics.trackEvent("finishVideo", "video", commonParams);
    }

    private void trackError(Bundle extra) {
        HashMap<String, Object> commonParams = commonParams();
        commonParams.put("errorMsg", extra.getInt("errorCode"));
        Analytics.trackEvent("videoError", "video", commonParams);
    }

    /**
     * Reads the content map (key 430), the sources map (key 437) and the quality string (key 830);
     * videoUrl is the sources entry under "hls_" plus the quality, e.g. quality "middle" reads
     * "hls_middle". videoType is always "show" and net is the current network type name, and
     * callers add event-specific keys on top of the returned map.
     */
    private HashMap<String, Object> commonParams() {
        Map content = (Map) queryValue(430);
        Map sources = (Map) queryValue(437);
        String quality = (String) queryValue(830);
        String source = ContentQuery.of(sources).get("hls_" + quality).asString();
        String videoId = ContentQuery.of(content).get("_id").asString();
        String videoName = ContentQuery.of(content).get("name").asString();
        HashMap<String, Object> commonParams = Maps.newHashMap();
        commonParams.put("videoId", videoId);
        commonParams.put("videoName", videoName);
        commonParams.put("videoUrl", source);
        commonParams.put("videoType", "show");
        commonParams.put("net", NetworkUtils.getNetworkTypeName());
        return commonParams;
    }

}

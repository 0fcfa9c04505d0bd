/*
 * Decides which of three clips plays (intro, main video or epilogue) by reacting to panel events
 * and player callbacks, and sends events so other panels can follow along. playState and
 * seekPosition are the shared state. startMainVideo records both and asks for a source with
 * EVENT_LOAD_SOURCE. VideoSourceLoader answers with EVENT_SET_URL, and loadUrlFromBundle then sets
 * the path and seeks to seekPosition. onCompletion2 advances to the next clip, and the 2010/2011
 * pair stops playback and later resumes from the saved position.
 */
package com.prinerel.android.phone.player.widget.playback;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.pili.pldroid.player.PLMediaPlayer;
import com.prinerel.android.phone.utils.BundleBuilder;
import com.prinerel.android.phone.utils.NetworkUtils;
import com.prinerel.android.phone.player.widget.PlayerOptions;
import com.prinerel.android.phone.player.widget.controls.HideAllControlsPanel;
import com.prinerel.android.phone.recap.request.UserSession;
import com.prinerel.android.phone.utils.PreferenceStore;

/**
 * 核心控制
 */

public class PlaybackStateController extends HideAllControlsPanel {

    public final static int STATE_CHANGE_TOPIC = 910;
    public final static int EVENT_NEXT         = 911;    // 正片播放完成
    public final static int EVENT_REPLAY       = 912;    // 片尾播放完成
    public final static int EVENT_FINISH       = 913;    // 正片播放完成，接着播放片尾

    public final static int QUERY_PLAY_STATE  = 930; // 播放状态
    public final static int QUERY_NOT_MAIN  = 931; // 是否主要环节

    public final static int STATE_INTRO     = 0; // 播放片头
    public final static int STATE_MAIN      = 1; // 播放主要
    public final static int STATE_EPILOGUE  = 2; // 播放片尾

    /**
     * Starts in STATE_MAIN and is exposed through QUERY_PLAY_STATE. Event 1110 leaves it
     * unchanged, so other panels reading it at that point still see the clip being skipped.
     */
    private int playState = STATE_MAIN;
    /**
     * Milliseconds into the main video to seek to once a URL arrives; 0 means no seek.
     */
    private long seekPosition = 0;

    /**
     * Set by event 810 when the controller was not playing, and consumed once by the next
     * onSeekComplete2.
     */
    private boolean resumeAfterPlayback;

    @Override
    public void onStart() {
        super.onStart();
        Object title = queryValue(431);

        onEvent2(1620, BundleBuilder.create()
                                    .put("title", title)
                                    .getBundle());

        // Quality is "middle" only when the network type name is exactly "wifi", otherwise "low".
        String quality = NetworkUtils
                                 .getNetworkTypeName()
                                 .equals("wifi") ?
                                 "middle" : "low";
        onEvent2(824, BundleBuilder.create()
                                   .put("quality", quality)
                                   .getBundle());

        // 1931 is VideoInfoProvider.KEY_PAYABLE; the cast needs a non-null Boolean answer.
        boolean isPayable = (boolean) queryValue(1931);
        if (isPayable) {
            onEvent2(1421, null);
        }
        // Options are applied before playFromTimePoint so that the first load already uses them.
        controller.videoView.setAVOptions(PlayerOptions.create()
                                                       .getOptions());
        playFromTimePoint();
    }

    @Override
    public void onEventReceived(int what, Bundle extra) {
        switch (what) {
            case VideoSourceLoader.EVENT_SET_URL:
                loadUrlFromBundle(extra);
                break;
            case 810:
                // Re-entering the main video at the current position with pause=true skips the
                // coupon and practice-tip events. The flag records whether playback was stopped at
                // that moment, for use by onSeekComplete2.
                resumeAfterPlayback = !controller.playing;
                startMainVideo(mediaPlayerControl.getCurrentPosition(), true);
                break;
            case 610:
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
                break;
            case 1010:
                onEvent2(221, null);
                onEvent2(325, null);
                onEvent2(511, null);
                break;
            case 1011:
                resumeFromState();
                onEvent2(220, null);
                onEvent2(324, null);
                onEvent2(510, null);
                break;
            case 1012:
            case 2012:
                onEvent2(620, null);
                break;
            case 1110:
                // Stops the current clip and sends EVENT_NEXT without changing playState.
                controller.videoView.stopPlayback();
                onEvent2(EVENT_NEXT, null);
                break;
            case 2010:
                // The position is saved before stopping, so a later 2011 (resumeFromState)
                // restarts the main video there.
                seekPosition = mediaPlayerControl.getCurrentPosition();
                controller.videoView.stopPlayback();
                onEvent2(112000, null);
                break;
            case 2011:
                resumeFromState();
                break;
        }
    }

    @Override
    public Object tryQuery(int what) {
        switch (what) {
            case QUERY_PLAY_STATE: {
                return playState;
            }
            case QUERY_NOT_MAIN:
                // True only while in STATE_MAIN; VideoDownloadController uses this to decide
                // whether to post progress.
                return playState == STATE_MAIN;
        }
        return null;
    }

    @Override
    public void onSeekComplete2(PLMediaPlayer plMediaPlayer) {
        super.onSeekComplete2(plMediaPlayer);
        // Runs once per 810 switch. The flag is cleared first, then event 121 is posted 600 ms
        // later to the looper of the thread running this callback.
        if (resumeAfterPlayback) {
            resumeAfterPlayback = false;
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
        // intro goes to the main video from the stored time point. main either announces
        // EVENT_FINISH and plays the epilogue, or sends EVENT_NEXT. epilogue sends EVENT_REPLAY.
        switch (playState) {
            case STATE_INTRO:
                playFromTimePoint();
                break;
            case STATE_MAIN:
                if (shouldShowPrompt()) {
                    onEvent2(EVENT_FINISH, null);
                    playEpilogue();
                } else {
                    onEvent2(EVENT_NEXT, null);
                }
                break;
            case STATE_EPILOGUE:
                onEvent2(EVENT_REPLAY, null);
                break;
            default:
                break;
        }
    }

    private void resumeFromState() {
        switch (playState) {
            case STATE_INTRO:
                playIntro();
                break;
            case STATE_MAIN:
                // pause is false here, so the coupon or practice-tip event can fire again on
                // resume.
                startMainVideo(seekPosition, false);
                break;
            case STATE_EPILOGUE:
                playEpilogue();
                break;
        }
    }

    private void playIntro() {
        playState = STATE_INTRO;
        onEvent2(325, null);
        onEvent2(1120, null);
        loadVideoUrl((String) queryValue(434));
    }

    private void playFromTimePoint() {
        // KEY_TIME_POINT is in milliseconds and is 0 for finished topics, so those start from the
        // beginning. The Long cast needs a non-null answer.
        startMainVideo((Long) queryValue(VideoInfoProvider.KEY_TIME_POINT), false);
    }

    private void startMainVideo(long timePoint, boolean pause) {
        // State is stored before the source request so that loadUrlFromBundle seeks to this
        // position when EVENT_SET_URL comes back.
        seekPosition = timePoint;
        playState = STATE_MAIN;
        boolean autoUsingCoupon = (boolean) queryValue(VideoInfoProvider.KEY_AUTO_COUPON);
        boolean show = PreferenceStore.getBooleanOrDefault("key_video_should_show_practice_tips", true);
        boolean havePractices = (boolean) queryValue(VideoInfoProvider.KEY_PRACTICES);
        // With auto coupon, 1820 is sent unless pausing. Otherwise 2220 needs no pause, the tips
        // preference (default true) and practices present. Example: coupon false, preference
        // unset, practices present and pause false sends 2220.
        if (autoUsingCoupon) {
            if (!pause) {
                onEvent2(1820, null);
            }
        } else {
            if (!pause && show && havePractices) {
                onEvent2(2220, null);
            }
        }
        onEvent2(324, null);
        onEvent2(1121, null);
        onEvent2(VideoSourceLoader.EVENT_LOAD_SOURCE, null);
    }

    private void loadUrlFromBundle(Bundle bundle) {
        String url = bundle.getString("url");
        loadVideoUrl(url);
        // The seek is issued right after setting the path and only for positive positions; 0 plays
        // from the start.
        if (seekPosition > 0) {
            controller.videoView.seekTo(seekPosition);
        }
    }

    private void playEpilogue() {
        playState = STATE_EPILOGUE;
        onEvent2(325, null);
        onEvent2(1120, null);
        loadVideoUrl((String) queryValue(435));
    }

    private void loadVideoUrl(String url) {
        // The current clip is stopped first so the new path replaces it; the tag keeps the URL on
        // the view.
        controller.videoView.stopPlayback();
        onEvent2(112000, null);
        controller.videoView.setVideoPath(url);
        controller.videoView.setTag(url);
    }

    /**
     * Counts every main-video completion in preferences, even when the result is false. Returns
     * true only when the new count exceeds 3, the user has no VIP, and more than 7 days
     * (604,800,000 ms) have passed since the stored time; only then is that time refreshed.
     * Example: a count of 3 becomes 4, the last prompt was 8 days ago and there is no VIP, so the
     * result is true.
     */
    private boolean shouldShowPrompt() {
        int count = PreferenceStore.getInt("key_video_course_play_done_count");
        count++;
        PreferenceStore.putInt("key_video_course_play_done_count", count);
        long lastTime = PreferenceStore.getLong("key_video_last_play_end_datetime");
        if (count <= 3 || UserSession.current().hasAnyVip() || System.currentTimeMillis() - lastTime <= 7 * 24 * 60 * 60 * 1000) {
            return false;
        } else {
            PreferenceStore.putLong("key_video_last_play_end_datetime", System.currentTimeMillis());
            return true;
        }
    }
}

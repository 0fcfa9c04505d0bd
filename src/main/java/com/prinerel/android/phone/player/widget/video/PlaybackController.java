/*
 * Plays a three-stage sequence (prologue, main video, epilogue) and steers the other panels by
 * raising numbered events with onEvent2 and reading values with queryValue. onStart sends setup
 * events, picks a quality from the network type and starts the main video at its stored start
 * time. startPlayback then raises VideoSourceResolver.EVENT_LOAD_VIDEO, and the resolved URL comes
 * back as EVENT_SET_URL, which loadFromBundle loads before seeking to the remembered position. The
 * state field records the current stage, so onCompletion2 and replayOrResume use it to decide what
 * plays next, and tryQuery exposes it to other panels. The position field is shared by pausing,
 * restarting and loading.
 */
package com.prinerel.android.phone.player.widget.video;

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

public class PlaybackController extends HideAllControlsPanel {

    public static final int EVENT_PREPARE = 910;
    public static final int EVENT_START = 911;
    /**
     * EVENT_COMPLETE and EVENT_STOP are derived from EVENT_START, giving 912 and 913.
     */
    public static final int EVENT_COMPLETE = EVENT_START + 1;
    public static final int EVENT_STOP = EVENT_START + 2;

    public static final int KEY_STATE = 930;
    public static final int KEY_CAN_PLAY = KEY_STATE + 1;

    /**
     * Stage of the sequence: IDLE while the prologue plays, PLAYING for the main video, FINISHED
     * for the epilogue; playPrologue, startPlayback and playEpilogue each set it before loading
     * their clip.
     */
    public static final int STATE_IDLE = 0x00;
    public static final int STATE_PLAYING = 0x01;
    public static final int STATE_FINISHED = 0x02;

    /**
     * Starts as PLAYING, so KEY_CAN_PLAY answers true before any clip has been chosen.
     */
    private int state = STATE_PLAYING;

    /**
     * Set on a resolution change when the player was not playing, and consumed by the next
     * onSeekComplete2.
     */
    private boolean shouldResume;
    /**
     * Millisecond offset to resume the main video from; loadFromBundle seeks to it only when it is
     * above zero, so 0 means start from the beginning.
     */
    private long position = 0L;

    @Override
    public void onStart() {
        super.onStart();

        Object videoDetail = queryValue(431);
        onEvent2(1620, BundleBuilder.create().put("title", videoDetail).getBundle());

        // Wi-Fi gets the middle quality and any other network type gets low.
        String qualityStrategy = NetworkUtils.getNetworkTypeName().equals("wifi") ? "middle" : "low";
        onEvent2(824, BundleBuilder.create().put("quality", qualityStrategy).getBundle());

        boolean needUpdatePurchase = (boolean) queryValue(VideoDataProvider.KEY_PAY);
        if (needUpdatePurchase) {
            onEvent2(1421, null);
        }

        // setup video view options
        controller.videoView.setAVOptions(PlayerOptions.create().getOptions());

        // Starts the main video at the saved point, which VideoDataProvider gives as 0 for a video
        // already watched to the end.
        seekToStartTime();
    }

    @Override
    public void onEventReceived(int event, Bundle args) {
        switch (event) {
            case 610: // exit
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
                break;
            case 810: // resolution changed, restart at the current position
                // Remembers whether to pause again (121) once the reload has seeked;
                // onSeekComplete2 clears it.
                shouldResume = !controller.playing;
                // With isPausing true, startPlayback reloads without raising event 1820 or 2220,
                // which it raises only for a fresh start.
                startPlayback(mediaPlayerControl.getCurrentPosition(), true);
                break;
            case 1010:
                onEvent2(221, null);
                onEvent2(325, null);
                onEvent2(511, null);
                break;
            case 1011:
                replayOrResume();
                onEvent2(220, null);
                onEvent2(324, null);
                onEvent2(510, null);
                break;
            case 1110:
                // Stops the current clip and raises EVENT_START, the same event that the main
                // video's completion raises when no rating is due.
                controller.videoView.stopPlayback();
                onEvent2(EVENT_START, null);
                break;
            case VideoSourceResolver.EVENT_SET_URL:
                loadFromBundle(args);
                break;
            case 1012:
            case 2012:
                onEvent2(620, null);
                break;
            case 2011:
                replayOrResume();
                break;
            case 2010:
                // Saves the offset before stopping, so a later replayOrResume in the PLAYING stage
                // restarts from here.
                position = mediaPlayerControl.getCurrentPosition();
                controller.videoView.stopPlayback();
                onEvent2(112000, null);
                break;
        }
    }

    @Override
    public Object tryQuery(int key) {
        switch (key) {
            case KEY_STATE:
                return state;
            case KEY_CAN_PLAY:
                return state == STATE_PLAYING;
        }

        return null;
    }

    @Override
    public void onSeekComplete2(PLMediaPlayer mp) {
        super.onSeekComplete2(mp);
        // The flag is cleared before posting so that later seeks do not raise event 121 again; the
        // 600 ms delay runs on a Handler bound to the current thread's Looper.
        if (shouldResume) {
            shouldResume = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onEvent2(121, null);
                }
            }, 600L);
        }
    }

    @Override
    public void onCompletion2(PLMediaPlayer mp) {
        super.onCompletion2(mp);

        // The end of each clip advances the sequence: after the prologue the main video starts at
        // its start time; after the main video either EVENT_STOP is raised and the epilogue plays,
        // or EVENT_START is raised; after the epilogue EVENT_COMPLETE is raised.
        switch (state) {
            case STATE_IDLE:
                seekToStartTime();
                break;
            case STATE_PLAYING:
                // shouldShowRating also updates the stored completion count, and this is the only
                // place it is called.
                if (shouldShowRating()) {
                    onEvent2(EVENT_STOP, null);

                    playEpilogue();
                } else {
                    onEvent2(EVENT_START, null);
                }
                break;
            case STATE_FINISHED:
                onEvent2(EVENT_COMPLETE, null);
                break;
        }
    }

    /**
     * Restarts the clip of the current stage: the prologue from its beginning, the main video from
     * the saved position, or the epilogue.
     */
    private void replayOrResume() {
        switch (state) {
            case STATE_IDLE:
                playPrologue();
                break;
            case STATE_PLAYING:
                startPlayback(position, false);
                break;
            case STATE_FINISHED:
                playEpilogue();
                break;
        }
    }

    /**
     * Prologue and epilogue URLs are taken directly from queryValue and loaded through
     * setVideoUrl, bypassing the resolver path that startPlayback uses, so no seek to position
     * happens for them.
     */
    private void playPrologue() {
        state = STATE_IDLE;
        onEvent2(325, null);
        onEvent2(1120, null);

        String videoSource = (String) queryValue(434);
        setVideoUrl(videoSource);
    }

    private void seekToStartTime() {
        Long startMills = (Long) queryValue(VideoDataProvider.KEY_START_TIME);
        startPlayback(startMills, false);
    }

    /**
     * Sets position before raising EVENT_LOAD_VIDEO because the resolver's EVENT_SET_URL reply
     * reaches loadFromBundle, which seeks to it. When the auto-coupon flag is true, event 1820
     * replaces the practice tip. Event 2220 needs a fresh start, the stored preference (true by
     * default) and a practice set. With isPausing true, neither event is raised.
     */
    private void startPlayback(long pos, boolean isPausing) {
        position = pos;
        state = STATE_PLAYING;

        boolean doneVideo = (boolean) queryValue(VideoDataProvider.KEY_AUTO_COUPON);
        boolean shouldShowTip = PreferenceStore.getBooleanOrDefault("key_video_should_show_practice_tips", true);
        boolean hasPracticeTip = (boolean) queryValue(VideoDataProvider.KEY_HAS_PRACTICE);
        if (doneVideo) {
            if (!isPausing) {
                onEvent2(1820, null);
            }
        } else if (!isPausing && shouldShowTip && hasPracticeTip) {
            onEvent2(2220, null);
        }

        onEvent2(324, null);

        onEvent2(1121, null);
        onEvent2(VideoSourceResolver.EVENT_LOAD_VIDEO, null);
    }

    /**
     * Reached through EVENT_SET_URL; the seek comes after setVideoPath so it applies to the newly
     * set source.
     */
    private void loadFromBundle(Bundle data) {
        String url = data.getString("url");

        setVideoUrl(url);

        if (position > 0) {
            controller.videoView.seekTo(position);
        }
    }

    private void playEpilogue() {
        state = STATE_FINISHED;
        onEvent2(325, null);
        onEvent2(1120, null);

        String epilogue = (String) queryValue(435);
        setVideoUrl(epilogue);
    }

    /**
     * Stops the old clip before setting the new path; the tag keeps the current URL on the view.
     */
    private void setVideoUrl(String url) {
        controller.videoView.stopPlayback();
        onEvent2(112000, null);
        controller.videoView.setVideoPath(url);
        controller.videoView.setTag(url);
    }

    /**
     * Stores a running count of main-video completions and returns true only when four conditions
     * all hold: the count is past three, the user has no VIP, and more than a week (604800000 ms)
     * has passed since the stored timestamp. Example: a fourth completion by a non-VIP user, eight
     * days after that timestamp, gives times 4 and true, and the timestamp is then reset to now.
     */
    private boolean shouldShowRating() {
        int times = PreferenceStore.getInt("key_video_course_play_done_count") + 1;
        PreferenceStore.putInt("key_video_course_play_done_count", times);

        long basis = PreferenceStore.getLong("key_video_last_play_end_datetime");
        boolean shouldShow = times > 3
                && !UserSession.current().hasAnyVip()
                && System.currentTimeMillis() - basis > 7 * 24 * 60 * 60 * 1000L; // one week

        if (shouldShow) {
            PreferenceStore.putLong("key_video_last_play_end_datetime", System.currentTimeMillis());
        }

        return shouldShow;
    }

}

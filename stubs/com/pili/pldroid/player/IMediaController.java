/*
 * Stand-in for the PLDroid player SDK's com.pili.pldroid.player.IMediaController (Qiniu's video
 * player), which no registry serves: the controls that PLVideoView.setMediaController attaches,
 * and the playback control that the view hands them. Positions and durations are in milliseconds.
 */
package com.pili.pldroid.player;

import android.view.View;

public interface IMediaController {
    void setMediaPlayer(MediaPlayerControl player);

    void show();

    void show(int timeout);

    void hide();

    boolean isShowing();

    /**
     * The view to lay the controls over: the video view's parent.
     */
    void setAnchorView(View anchor);

    interface MediaPlayerControl {
        void start();

        void pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long position);

        boolean isPlaying();

        int getBufferPercentage();

        boolean canPause();
    }
}

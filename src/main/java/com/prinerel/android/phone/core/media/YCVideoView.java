/*
 * Wraps the system VideoView so it can track its own playback state. The constructor installs
 * prepared, completion and error listeners on the superclass, and the overridden setters only
 * store the caller's listener. Each event therefore updates the state first and then reaches the
 * caller. start, pause, stopPlayback, suspend and setVideoURI also move the state, and a touch
 * toggles the attached controller and head view.
 */
package com.prinerel.android.phone.core.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import java.util.Map;

/**
 * The older player's video view: the system VideoView with the playback controls of
 * MediaController, a head view shown and hidden with them, and the state of the playback, as
 * getCurrentState gives it: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5
 * completed.
 */
public class YCVideoView extends VideoView implements MediaController.MediaPlayerControl {

    private int state;
    private MediaController controller;
    private View headView;
    private MediaPlayer.OnPreparedListener onPrepared;
    private MediaPlayer.OnCompletionListener onCompletion;
    private MediaPlayer.OnErrorListener onError;

    public YCVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These must go through super, because the overridden setters below only store a field.
        // Calling them here would leave VideoView with no listener, and the state would never
        // change.
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                state = 2;
                if (onPrepared != null) {
                    onPrepared.onPrepared(mp);
                }
            }
        });
        super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                state = 5;
                if (onCompletion != null) {
                    onCompletion.onCompletion(mp);
                }
            }
        });
        super.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                state = -1;
                // Returns false when no listener is set, which lets VideoView's own error handling
                // run.
                return onError != null && onError.onError(mp, what, extra);
            }
        });
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPrepared = listener;
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletion = listener;
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onError = listener;
    }

    public void setMediaController(MediaController controller) {
        this.controller = controller;
        controller.setMediaPlayer(this);
        controller.setAnchorView(this);
    }

    /** Shown and hidden with the controls. */
    public void setHeadView(View headView) {
        this.headView = headView;
    }

    public int getCurrentState() {
        return state;
    }

    public boolean isInPlaybackState() {
        // True for prepared, playing, paused and completed, and false for error, idle and
        // preparing. As a result, start and pause before preparation leave the state unchanged.
        return state >= 2;
    }

    @Override
    public void setVideoURI(Uri uri, Map<String, String> headers) {
        super.setVideoURI(uri, headers);
        // Setting a new source always moves the state to preparing, even from completed or error.
        state = 1;
    }

    @Override
    public void start() {
        super.start();
        if (isInPlaybackState()) {
            state = 3;
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (isInPlaybackState()) {
            state = 4;
        }
    }

    @Override
    public void stopPlayback() {
        super.stopPlayback();
        state = 0;
    }

    @Override
    public void suspend() {
        super.suspend();
        state = 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a press toggles, and only once the video is prepared and a controller is attached.
        // Every event still falls through to VideoView.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isInPlaybackState() && controller != null) {
            if (controller.isShowing()) {
                controller.hide();
            } else {
                controller.showDefault();
            }
            if (headView != null) {
                // Read after the toggle, so the head view follows the controller's new visibility.
                headView.setVisibility(controller.isShowing() ? View.VISIBLE : View.GONE);
            }
        }
        return super.onTouchEvent(event);
    }
}

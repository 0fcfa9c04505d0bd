/*
 * Turns taps on the player into events and flashes a small play/pause panel. While enabled,
 * onTouchEvent2 feeds touches to a GestureDetector: a confirmed single tap emits 322 and a double
 * tap emits 122. EVENT_PLAY and EVENT_PAUSE enable or disable the control. While it is enabled,
 * event 110 shows the panel with the play icon for 1.5 seconds, and event 111 shows it with the
 * pause icon until the next hide. showView and hideView animate only when the panel's visibility
 * actually changes.
 */
package com.prinerel.android.phone.player.widget.controls;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.prinerel.android.phone.R;

public class GestureControlBar extends HideAllControlsPanel {
    public static final int EVENT_PLAY = 2420;
    public static final int EVENT_PAUSE = 2421;
    private static final int MSG_HIDE = 0;
    /**
     * How long the play icon stays visible before fading out.
     */
    private static int HIDE_DELAY_MS = 1500;
    private GestureDetector gestureDetector;
    private GestureListener gestureListener;

    // handle hide and fadeOut
    private Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE:
                    hideView(binding2.tinyGesturePanel.panelView);
                    break;
            }
        }
    };
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    /**
     * Starts true, so gestures work before any EVENT_PLAY arrives.
     */
    private boolean enabled = true;


    @Override
    public void onStart() {
        super.onStart();
        gestureListener = new GestureListener();
        gestureDetector = new GestureDetector(context, gestureListener);
        binding2.tinyGesturePanel.panelView.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouchEvent2(MotionEvent ev) {
        if (!enabled) {
            // Returning false leaves the touch unconsumed.
            return false;
        }
        // the touch is consumed whenever gestures are enabled
        gestureDetector.onTouchEvent(ev);
        return true;
    }

    @Override
    public void onEventReceived(int event, Bundle extras) {
        switch (event) {
            case EVENT_PLAY:
                enableControls(extras);
                break;
            case EVENT_PAUSE:
                disableControls();
                break;
        }
        // Feedback is shown only while enabled; after EVENT_PAUSE, events 110 and 111 are ignored.
        if (enabled) {
            switch (event) {
                case 110:
                    resumePlayback(extras);
                    break;
                case 111:
                    onPlayPaused();
                    break;
            }
        }
    }


    /**
     * onSingleTapConfirmed fires only once a double tap is ruled out, so a double tap emits 122
     * alone, not 322 as well.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            onEvent2(322, null);
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            onEvent2(122, null);
            return true;
        }
    }

    private void resumePlayback(Bundle extras) {
        showView(binding2.tinyGesturePanel.panelView);
        // The old hide is removed and a new one sent, so each play event restarts the 1.5-second
        // countdown.
        hideHandler.removeMessages(MSG_HIDE);
        hideHandler.sendEmptyMessageDelayed(MSG_HIDE, HIDE_DELAY_MS);
        binding2.tinyGesturePanel.playIcon.setImageResource(R.drawable.ic_media_controller_state_play);
    }

    private void onPlayPaused() {
        showView(binding2.tinyGesturePanel.panelView);
        // Pausing cancels any pending hide, so the panel stays visible with the pause icon.
        hideHandler.removeMessages(MSG_HIDE);
        binding2.tinyGesturePanel.playIcon.setImageResource(R.drawable.ic_media_controller_state_pause);
    }

    private void enableControls(Bundle extras) {
        enabled = true;
        if (extras != null) {
            boolean needUI = extras.getBoolean("needUI");
            // Shows the paused panel only when needUI is true and the video is not playing. A
            // null bundle or a missing key only enables gestures, since getBoolean defaults to
            // false.
            if (needUI && !controller.playing) {
                onPlayPaused();
            }
        }
    }


    private void disableControls() {
        enabled = false;
        hideHandler.removeMessages(MSG_HIDE);
        // Any delayed hide is removed, then a hide is queued to run on the next pass of the
        // looper.
        hideHandler.sendEmptyMessage(MSG_HIDE);
    }


    private void showView(View view) {
        // Animations are loaded on first use, reused afterwards, and forced to 200 ms.
        if (fadeInAnimation == null) {
            fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
            fadeInAnimation.setDuration(200);
        }

        // Fading only on a real change means repeated calls do not restart the animation.
        if (view.getVisibility() != View.VISIBLE) {
            view.startAnimation(fadeInAnimation);
        }
        view.setVisibility(View.VISIBLE);
    }

    private void hideView(View view) {
        if (fadeOutAnimation == null) {
            fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
            fadeOutAnimation.setDuration(200);
        }

        if (view.getVisibility() != View.GONE) {
            view.startAnimation(fadeOutAnimation);
        }
        view.setVisibility(View.GONE);
    }
}

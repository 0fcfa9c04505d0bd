/*
 * Turns touch gestures over the player into seeking, volume, brightness and tap events.
 * onTouchEvent2 feeds a GestureDetector whose listener classifies each scroll as horizontal or
 * vertical. Horizontal drags move a preview seek target, which is applied only when the finger
 * lifts. Vertical drags on the right half change media volume, and on the left half change window
 * brightness. A Handler fades the state, volume and brightness panels out after HIDE_DELAY_MS, and
 * each change restarts that timer. controlsEnabled blocks all touch handling, while gesturesLocked
 * blocks single taps and scrolls but not double taps.
 */
package com.prinerel.android.phone.player.widget.controls;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pili.pldroid.player.PLMediaPlayer;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.utils.Logger;

import java.util.Locale;

/**
 * 手势和快捷控制面板用于处理触摸手势，如进度拖动和屏幕亮度/音量调节。
 */
public class GestureController extends HideAllControlsPanel {

    public static final int EVENT_SHOW_UI = 510;
    public static final int EVENT_HIDE_UI = 511;
    public static final int EVENT_LOCK_GESTURES = 512;
    public static final int EVENT_UNLOCK_GESTURES = 513;
    private static final int MSG_HIDE_CONTROLS = 0;
    /**
     * Shared by the volume and brightness panels: a change to either one restarts a single timer
     * that hides both.
     */
    private static final int MSG_HIDE_VOLUME = 1;
    private static final float ZERO = 0F;
    /**
     * The auto-hide delay used for the state panel and for the volume and brightness panels.
     */
    private static int HIDE_DELAY_MS = 1500;
    private GestureDetector gestureDetector;
    private TouchGestureListener gestureListener;
    private Handler hideHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE_CONTROLS:
                    fadeOut(binding2.statePanel.statePanel);
                    break;
                case MSG_HIDE_VOLUME:
                    fadeOut(binding2.statePanel.brightnessPanel);
                    fadeOut(binding2.statePanel.volumePanel);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Scroll deltas collect here until their magnitude reaches 0.01; they are then applied and the
     * accumulator is reset.
     */
    private float volumeAccumulator;
    private float brightnessAccumulator;
    /**
     * A float copy of the stream volume, read in onStart and then carried forward by adjustVolume.
     * Fractional steps from slow drags therefore add up, even though the stream is set to whole
     * numbers.
     */
    private float startVolume;
    private boolean controlsEnabled = true;
    private boolean gesturesLocked = false;
    /**
     * -1 means no drag is in progress. The first horizontal scroll captures the current position,
     * and onSeekComplete2 resets it to -1.
     */
    private long seekStartPosition = -1L;
    /**
     * -1 means there is nothing to seek; commitSeek only seeks when this is 0 or more.
     */
    private long seekTarget = -1L;
    private int seekAccumulator;
    private boolean seekInvalid;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;

    @Override
    public void onStart() {
        super.onStart();
        gestureListener = new TouchGestureListener();
        gestureDetector = new GestureDetector(context, gestureListener);
        // Read once here; adjustVolume then works from the stored value rather than reading the
        // stream again.
        startVolume = controller.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        binding2.statePanel.statePanel.setVisibility(View.GONE);
        binding2.statePanel.brightnessPanel.setVisibility(View.GONE);
        binding2.statePanel.volumePanel.setVisibility(View.GONE);

    }

    @Override
    public boolean onTouchEvent2(MotionEvent motionEvent) {
        // While disabled, returns false so the event is left unconsumed.
        if (!controlsEnabled) {
            return false;
        }
        // The seek is committed only when the detector leaves the up event unconsumed.
        boolean handled = gestureDetector.onTouchEvent(motionEvent);
        if (!handled) {
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    commitSeek();
                    break;
                default:
                    break;
            }
        }
        // Returns true even when the detector ignored the event, so every touch counts as consumed
        // while controls are enabled.
        return true;
    }

    @Override
    public void onEventReceived(int resultCode, Bundle bundle) {
        // This first switch runs regardless of controlsEnabled, so EVENT_SHOW_UI can re-enable
        // controls and 112000 can hide the state panel while disabled.
        switch (resultCode) {
            case EVENT_SHOW_UI:
                enableControls(bundle);
                break;
            case EVENT_HIDE_UI:
                disableControls();
                break;
            case 112000:
                fadeOut(binding2.statePanel.statePanel);
                break;
            default:
                break;
        }

        // The events in this switch are dropped while controls are disabled, including the lock
        // and unlock events.
        if (controlsEnabled) {
            switch (resultCode) {
                case 110:
                    showControls(bundle);
                    break;
                case 111:
                    showPausedState();
                    break;
                case EVENT_LOCK_GESTURES:
                    lockGestures();
                    break;
                case EVENT_UNLOCK_GESTURES:
                    unlockGestures();
                    break;
                default:
                    break;
            }
        }
    }

    private void showControls(Bundle data) {
        binding2.statePanel.seekTimeText.setVisibility(View.GONE);
        fadeIn(binding2.statePanel.statePanel);
        // The panel hides HIDE_DELAY_MS after the latest show; removing first keeps only one hide
        // pending.
        hideHandler.removeMessages(MSG_HIDE_CONTROLS);
        hideHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, HIDE_DELAY_MS);
        binding2.statePanel.stateIcon.setImageResource(R.drawable.ic_media_controller_state_play);
    }

    private void showPausedState() {
        binding2.statePanel.seekTimeText.setVisibility(View.GONE);
        fadeIn(binding2.statePanel.statePanel);
        // Only cancels the pending hide, so the paused icon stays up until something else hides
        // the panel.
        hideHandler.removeMessages(MSG_HIDE_CONTROLS);
        binding2.statePanel.stateIcon.setImageResource(R.drawable.ic_media_controller_state_pause);
    }

    private void enableControls(Bundle data) {
        controlsEnabled = true;
        // A null bundle, or a false "needUI", re-enables gestures without showing anything. With
        // "needUI" set, the paused state shows only when the video is not rendering.
        if (data != null && data.getBoolean("needUI")) {
            if (!controller.videoRendering) {
                showPausedState();
            }
        }
    }

    private void disableControls() {
        // Sends both hide messages without delay, so every state panel fades out at once.
        controlsEnabled = false;
        hideHandler.removeMessages(MSG_HIDE_CONTROLS);
        hideHandler.sendEmptyMessage(MSG_HIDE_CONTROLS);
        hideHandler.removeMessages(MSG_HIDE_VOLUME);
        hideHandler.sendEmptyMessage(MSG_HIDE_VOLUME);
    }

    private void lockGestures() {
        gesturesLocked = true;
    }

    private void unlockGestures() {
        gesturesLocked = false;
    }

    private class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Movement within this many pixels is treated as no change of direction between the
         * horizontal and vertical axes.
         */
        private int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        /**
         * Public so that commitSeek can clear them on finger up. Until then they keep the
         * direction chosen earlier in the same drag.
         */
        public boolean horizontalScroll;
        public boolean verticalScroll;

        public TouchGestureListener() {
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (gesturesLocked) {
                return false;
            }
            // GestureDetector reports a single tap only after ruling out a double tap, so event
            // 322 arrives with a short delay.
            onEvent2(322, null);
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Double taps ignore gesturesLocked and always send event 122.
            onEvent2(122, null);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (gesturesLocked) {
                return false;
            }
            // Distances are measured from the previous scroll event and are positive when the
            // finger moves left or up.
            float adx = distanceX;
            float ady = distanceY;

            // Direction is re-decided only when one axis's step beats the other by more than
            // touchSlop; smaller differences keep the previous direction, or none at the start of
            // a drag. For example, with distanceX -40, distanceY 5 and a slop of 16, absDiff is
            // 35, so the drag counts as horizontal.
            final float absDiff = Math.abs(adx) - Math.abs(ady);
            if (Math.abs(absDiff) > touchSlop) {
                horizontalScroll = absDiff >= ZERO;
                verticalScroll = absDiff < ZERO;
                if (horizontalScroll) {
                    // Captured only once per drag; seekByDrag then advances it step by step.
                    if (seekStartPosition == -1) {
                        seekStartPosition = mediaPlayerControl.getCurrentPosition();
                    }
                }
            }
            Logger.trace("", controller.getHeight(), distanceY, horizontalScroll, touchSlop, "");
            if (horizontalScroll) {
                // Negated so that a rightward drag gives a positive fraction of the width. For
                // example, a 54 px step right on a 1080 px view gives 0.05.
                seekByDrag(-adx / controller.getWidth());
            } else if (verticalScroll && Math.abs(ady) >= 1) {
                // Uses the x of the touch-down point, so a drag stays on its volume or brightness
                // side even if the finger crosses the middle.
                boolean RHS = e1.getX() >= (controller.getWidth() * 0.5f); // right half screen
                // An upward drag gives a positive delta, and a full half-height upward drag sums
                // to 1.
                final float delta = ady / (controller.getHeight() / 2);
                if (RHS) {
                    adjustVolume(delta);
                } else {
                    adjustBrightness(delta);
                }
            }
            return super.onScroll(e1, e2, adx, ady);
        }
    }

    /**
     * A full-width drag moves half the duration. For example, with a duration of 600000 ms and dx
     * of 0.05, seekInterval is 15000 ms. Steps that add up to less than 100 ms are held in
     * seekAccumulator until they pass that threshold.
     */
    private void seekByDrag(final float dx) {
        final long duration = mediaPlayerControl.getDuration();
        final float seekInterval = duration * dx / 2;

        // The compound assignment narrows to int, dropping the fractional milliseconds of each
        // step.
        seekAccumulator += seekInterval;
        if (Math.abs(seekAccumulator) < 100) {
            return;
        }

        seekInvalid = false;
        seekTarget = (long) seekAccumulator + seekStartPosition;

        // Negative targets clamp to 0. Otherwise a target within 9000 ms of the end is pulled back
        // to duration - 9000; for example, with a duration of 600000, a target of 595000 becomes
        // 591000.
        if (seekTarget < 0 && !seekInvalid) {
            seekTarget = 0;
        } else {
            seekTarget = (duration - seekTarget) < 9000 ? (duration - 9000) : seekTarget;
        }
        // The clamped target becomes the base for the next step, so the preview builds up across
        // scroll events.
        seekStartPosition = seekTarget;

        binding2.statePanel.seekTimeText.setVisibility(View.VISIBLE);

        // While the video is rendering, the state panel is shown and auto-hides. Otherwise only
        // the time text and icon change.
        if (controller.videoRendering) {
            fadeIn(binding2.statePanel.statePanel);
            hideHandler.removeMessages(MSG_HIDE_CONTROLS);
            hideHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, HIDE_DELAY_MS);
        }
        binding2.statePanel.seekTimeText.setText(formatTime(seekTarget));
        binding2.statePanel.stateIcon.setImageResource(dx >= ZERO ? R.drawable.ic_media_controller_state_fast_forward :
                R.drawable.ic_media_controller_state_rewind);
        // Reset because this step is now folded into seekStartPosition.
        seekAccumulator = 0;
    }

    private void adjustVolume(final float dv) {
        // For example, with a max of 15, a delta of 0.2 adds 3. A start of 7 becomes 10, and the
        // result is clamped to the range 0 to max.
        final int mediaVolumeMax = controller.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumeAccumulator += (mediaVolumeMax * dv);

        if (Math.abs(volumeAccumulator) < 0.01) {
            return;
        }

        float newVolume = volumeAccumulator + startVolume;
        if (newVolume <= 0) {
            newVolume = 0;
        } else if (newVolume > mediaVolumeMax) {
            newVolume = mediaVolumeMax;
        }

        fadeIn(binding2.statePanel.volumePanel);
        hideHandler.removeMessages(MSG_HIDE_VOLUME);
        hideHandler.sendEmptyMessageDelayed(MSG_HIDE_VOLUME, HIDE_DELAY_MS);

        startVolume = newVolume;
        // Flag 0 changes the volume without showing the system volume UI; the cast drops the
        // fraction, so 10.6 sets 10.
        controller.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) newVolume, 0);
        // Scaled by 100 so the bar shows fractional volume; for example, 10.4 of 15 shows as 1040
        // of 1500.
        binding2.statePanel.volumeProgress.setMax(mediaVolumeMax * 100);
        binding2.statePanel.volumeProgress.setProgress((int) (newVolume * 100));
        if (Build.VERSION.SDK_INT <= 19) {
            binding2.statePanel.volumeProgress.postInvalidate();
        }
        volumeAccumulator = ZERO;
    }

    private void adjustBrightness(final float db) {
        final float dbn = 1f * db;
        brightnessAccumulator += dbn;

        if (Math.abs(brightnessAccumulator) < 0.01) {
            return;
        }

        if (context instanceof Activity) {
            fadeIn(binding2.statePanel.brightnessPanel);
            hideHandler.removeMessages(MSG_HIDE_VOLUME);
            hideHandler.sendEmptyMessageDelayed(MSG_HIDE_VOLUME, HIDE_DELAY_MS);
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // A window without its own brightness (-1) starts from the system setting.
            if (lp.screenBrightness < 0) {
                // The system setting uses a 0–255 scale and the window field uses 0–1, so 128
                // becomes about 0.5. 255 is the fallback when the setting is missing.
                lp.screenBrightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255) / 255f;
            }
            // For example, 0.5 plus a delta of 0.2 gives 0.7, and the result is then clamped to
            // the range 0 to 1.
            lp.screenBrightness += brightnessAccumulator;
            if (lp.screenBrightness > 1) {
                lp.screenBrightness = 1;
            } else if (lp.screenBrightness < 0) {
                lp.screenBrightness = 0;
            }
            window.setAttributes(lp);
            binding2.statePanel.brightnessProgress.setMax(1000);
            // Shown on a 0–1000 scale, so 0.7 displays as 700.
            binding2.statePanel.brightnessProgress.setProgress((int) (lp.screenBrightness * 1000));
            if (Build.VERSION.SDK_INT <= 19) {
                binding2.statePanel.brightnessProgress.postInvalidate();
            }
        }
        // Reset outside the Activity check, so deltas are discarded when the context is not an
        // Activity.
        brightnessAccumulator = ZERO;
    }

    private void commitSeek() {
        // seekTarget stays -1 unless a horizontal drag built up at least 100 ms, so taps and
        // vertical drags do not seek on release.
        if (seekTarget >= 0) {
            mediaPlayerControl.seekTo(seekTarget);
        }
        // Clearing both flags makes the next drag choose its direction afresh.
        gestureListener.horizontalScroll = false;
        gestureListener.verticalScroll = false;
    }

    @Override
    public void onSeekComplete2(PLMediaPlayer mediaPlayer) {
        super.onSeekComplete2(mediaPlayer);
        // Resetting both positions to -1 ends the drag state, and the next horizontal scroll
        // captures a fresh start position.
        seekInvalid = true;
        seekTarget = -1;
        seekStartPosition = -1;
        // When the video is not rendering, the paused icon returns and the seek time text is
        // removed.
        if (!controller.videoRendering) {
            binding2.statePanel.stateIcon.setImageResource(R.drawable.ic_media_controller_state_pause);
            binding2.statePanel.seekTimeText.setVisibility(View.GONE);
        }
    }

    /**
     * For example, 3725000 ms gives ts 3725, h 1, m 2 and s 5. When h is 0, the hour part is left
     * out.
     */
    private String formatTime(long time) {
        int ts = (int) (time / 1000);
        int s = ts % 60;
        int m = (ts / 60) % 60;
        int h = ts / 3600;
        return h > 0 ?
                String.format(Locale.US, "", h, m, s) :
                String.format(Locale.US, "", m, s);
    }

    private void fadeIn(View v) {
        // Each animation is loaded once and reused for every view.
        if (fadeInAnimation == null) {
            fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
            fadeInAnimation.setDuration(200);
        }
        // Only a view that is not already visible is animated, so repeated calls during a drag do
        // not restart the fade; the visibility is set either way.
        if (v.getVisibility() != View.VISIBLE) {
            v.startAnimation(fadeInAnimation);
        }
        v.setVisibility(View.VISIBLE);
    }

    private void fadeOut(View v) {
        if (fadeOutAnimation == null) {
            fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
            fadeOutAnimation.setDuration(200);
        }
        // Only a view that is not already gone is animated, so repeated hide messages do not
        // replay the fade.
        if (v.getVisibility() != View.GONE) {
            v.startAnimation(fadeOutAnimation);
        }
        v.setVisibility(View.GONE);
    }
}

/*
 * Shows a tips overlay once, at the first video render after auto-hide is enabled, and hides it
 * after ten seconds or when a button is tapped. Event 1820 arms the control; the next render start
 * disarms it, shows the overlay and schedules MSG_AUTO_HIDE. The action button also emits
 * EVENT_CONTROL_CLICK. Event 1821 disarms the control before that render, but does not cancel a
 * hide that is already scheduled.
 */
package com.prinerel.android.phone.player.widget.controls;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pili.pldroid.player.PLMediaPlayer;

public class AutoHideControl extends HideAllControlsPanel {
    public static final int EVENT_CONTROL_CLICK = 1810;
    public static final int EVENT_ENABLE_AUTOHIDE = 1820;
    public static final int EVENT_DISABLE_AUTOHIDE = 1821;
    private static final int MSG_AUTO_HIDE = 1;
    private static final int AUTO_HIDE_DELAY_MS = 10000;
    /**
     * The Handler binds to the constructing thread's looper, so the delayed hide runs there.
     */
    private Handler autoHideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AUTO_HIDE:
                    binding2.vipTipsBar.overlayView.setVisibility(View.GONE);
                    break;
            }
        }
    };
    private boolean autoHideEnabled = false;


    @Override
    public void onInfo2(PLMediaPlayer plMediaPlayer, int what, int extra) {
        super.onInfo2(plMediaPlayer, what, extra);
        if (autoHideEnabled) {
            switch (what) {
                case PLMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    // Cleared first, so later render starts, for example after a reload, do not
                    // show the overlay again until another 1820 arrives.
                    autoHideEnabled = false;
                    binding2.vipTipsBar.overlayView.setVisibility(View.VISIBLE);
                    // Any earlier hide is removed so only one ten-second countdown is pending.
                    autoHideHandler.removeMessages(MSG_AUTO_HIDE);
                    autoHideHandler.sendEmptyMessageDelayed(MSG_AUTO_HIDE, AUTO_HIDE_DELAY_MS);
                    break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        binding2.vipTipsBar.dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding2.vipTipsBar.overlayView.setVisibility(View.GONE);
            }
        });

        binding2.vipTipsBar.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emits EVENT_CONTROL_CLICK for other controls, then hides the overlay the same
                // way the dismiss button does.
                onEvent2(EVENT_CONTROL_CLICK, null);
                binding2.vipTipsBar.overlayView.setVisibility(View.GONE);
            }
        });
    }

    private void enableAutoHide() {
        autoHideEnabled = true;
    }

    private void disableAutoHide() {
        autoHideEnabled = false;
    }

    @Override
    public void onEventReceived(int event, Bundle extras) {
        super.onEventReceived(event, extras);
        switch (event) {
            case EVENT_ENABLE_AUTOHIDE:
                enableAutoHide();
                break;
            case EVENT_DISABLE_AUTOHIDE:
                disableAutoHide();
                break;
        }
    }
}

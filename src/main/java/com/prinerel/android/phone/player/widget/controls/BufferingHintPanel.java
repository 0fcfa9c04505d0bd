/*
 * Shows a buffering tip bar once the player has stayed in a buffering state for four seconds, and
 * hides it when buffering ends. onInfo2 arms or cancels a delayed message on a Handler; when the
 * message fires, showStatusText makes the bar visible and chooses whether to offer the low-mode
 * link, based on a value queried from the board. Two flags gate that whole path. hintEnabled is
 * toggled by HINT_SHOW_EVENT and HINT_HIDE_EVENT. userDismissed is set when the user taps the
 * dismiss text, and nothing in this class clears it.
 */
package com.prinerel.android.phone.player.widget.controls;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pili.pldroid.player.PLMediaPlayer;

/**
 * Buffering hints panel that shows the player is buffering.
 */
public class BufferingHintPanel extends HideAllControlsPanel {

    public static final int HINT_SHOW_EVENT = 2110;
    public static final int HINT_HIDE_EVENT = 2111;
    private static final int MSG_HIDE_HINT = 1;
    private static final int HIDE_DELAY_MS = 4 * 1000;
    /**
     * Once true, onInfo2 stops reacting to buffering events for the rest of this panel's life.
     */
    private boolean userDismissed = false;

    /**
     * A MSG_HIDE_HINT message delivered here calls showStatusText, which makes the tip bar
     * visible.
     */
    private Handler hideHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE_HINT:
                    showStatusText();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();

        // Starts hidden, so the bar only appears after a delayed buffering message fires.
        binding2.catonTipsBar.rootLayout.setVisibility(View.GONE);

        binding2.catonTipsBar.noTipsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userDismissed = true;
                binding2.catonTipsBar.rootLayout.setVisibility(View.GONE);
            }
        });

        binding2.catonTipsBar.lowModeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends event 820 with no payload, then hides the bar. userDismissed stays false,
                // so later buffering can show the bar again.
                onEvent2(820, null);
                binding2.catonTipsBar.rootLayout.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onInfo2(PLMediaPlayer plMediaPlayer, int i, int i2) {
        super.onInfo2(plMediaPlayer, i, i2);
        // When either flag blocks hints, the event is ignored entirely, including the removal of
        // any pending message.
        if (hintEnabled && !userDismissed) {
            switch (i) {
                case PLMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    // Removing first keeps at most one pending message, so repeated
                    // BUFFERING_START events restart the four-second countdown instead of
                    // stacking. For example, a start at 0 s and another at 3 s show the bar at 7
                    // s.
                    hideHandler.removeMessages(MSG_HIDE_HINT);
                    hideHandler.sendEmptyMessageDelayed(MSG_HIDE_HINT, HIDE_DELAY_MS);
                    break;
                case PLMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    // Cancels a pending show, so a stall shorter than four seconds never shows the
                    // bar; it also hides the bar if it is already up.
                    hideHandler.removeMessages(MSG_HIDE_HINT);
                    binding2.catonTipsBar.rootLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    private void showStatusText() {
        // An empty query result hides the low-mode link, and any other text shows it; the bar
        // itself becomes visible in both cases.
        String s = (String) queryValue(830);
        binding2.catonTipsBar.rootLayout.setVisibility(View.VISIBLE);
        if (s.equals("")) {
            binding2.catonTipsBar.lowModeText.setVisibility(View.GONE);
            binding2.catonTipsBar.tipsText.setText("");
        } else {
            binding2.catonTipsBar.lowModeText.setVisibility(View.VISIBLE);
            binding2.catonTipsBar.tipsText.setText("");
        }
    }

    /**
     * Starts true, and only the event handler below changes it.
     */
    private boolean hintEnabled = true;

    private void enableHint() {
        hintEnabled = true;
    }

    private void disableHint() {
        hintEnabled = false;
    }

    @Override
    public void onEventReceived(int resultCode, Bundle data) {
        super.onEventReceived(resultCode, data);
        // Runs after the superclass handling has already seen the event.
        switch (resultCode) {
            case HINT_SHOW_EVENT:
                enableHint();
                break;
            case HINT_HIDE_EVENT:
                disableHint();
                break;
            default:
                break;
        }
    }
}

/*
 * Manages the retry button in the top bar. onStart shows it and registers this control as its
 * click listener, events 1420 and 1421 show or hide it, and a click emits 121 followed by
 * EVENT_CLICK_REPLAY.
 */
package com.prinerel.android.phone.player.widget.controls;

import android.os.Bundle;
import android.view.View;

public class RetryButtonControl extends HideAllControlsPanel implements View.OnClickListener {

    public static final int EVENT_CLICK_REPLAY = 1410;
    public static final int EVENT_SHOW_BUTTON = 1420;
    public static final int EVENT_HIDE_BUTTON = 1421;

    @Override
    public void onStart() {
        super.onStart();
        binding2.topBar.retryButton.setVisibility(View.VISIBLE);
        binding2.topBar.retryButton.setOnClickListener(this);
    }


    @Override
    public void onEventReceived(int event, Bundle extras) {
        switch (event) {
            case EVENT_SHOW_BUTTON:
                showButton();
                break;
            case EVENT_HIDE_BUTTON:
                hideButton();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The id check restricts the reaction to the retry button, even though this control is a
        // general click listener.
        if (v.getId() == binding2.topBar.retryButton.getId()) {
            // 121 is emitted before EVENT_CLICK_REPLAY.
            onEvent2(121, null);
            onEvent2(EVENT_CLICK_REPLAY, null);
        }
    }

    private void showButton() {
        binding2.topBar.retryButton.setVisibility(View.VISIBLE);
    }

    private void hideButton() {
        binding2.topBar.retryButton.setVisibility(View.GONE);
    }
}

/*
 * Forwards playback completion to the hosting intro screen. When EVENT_COMPLETE arrives,
 * notifyIntroFinished calls onEvent(0, null) on the context. This happens only if that context is
 * an IntroVideoActivity; otherwise the event is dropped.
 */
package com.prinerel.android.phone.player.widget.controller.problem;

import android.os.Bundle;

import com.prinerel.android.phone.player.widget.controls.HideAllControlsPanel;
import com.prinerel.android.phone.presentation.IntroVideoActivity;

public class IntroEndControl extends HideAllControlsPanel {
    @Override
    public void onEventReceived(int event, Bundle extras) {
        switch (event) {
            case PlaybackControl.EVENT_COMPLETE:
                notifyIntroFinished();
                break;
        }
    }

    private void notifyIntroFinished() {
        if (context instanceof IntroVideoActivity) {
            ((IntroVideoActivity) this.context).onEvent(0, null);
        }
    }
}

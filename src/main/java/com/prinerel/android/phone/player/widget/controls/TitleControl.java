/*
 * Drives the title text in the top bar. EVENT_SET_TITLE sets the text from the bundle's title key,
 * and EVENT_SHOW_TITLE and EVENT_HIDE_TITLE toggle its visibility, as OrientationControl does for
 * each orientation.
 */
package com.prinerel.android.phone.player.widget.controls;

import android.os.Bundle;
import android.view.View;

public class TitleControl extends HideAllControlsPanel {
    public static final int EVENT_SET_TITLE = 1620;
    public static final int EVENT_SHOW_TITLE = 1621;
    public static final int EVENT_HIDE_TITLE = 1622;

    @Override
    public void onEventReceived(int event, Bundle extras) {
        super.onEventReceived(event, extras);
        switch (event) {
            case EVENT_SET_TITLE:
                // Needs a non-null bundle; a bundle without a title key yields null, which the
                // TextView shows as empty text.
                binding2.topBar.titleView.setText(extras.getString("title"));
                break;
            case EVENT_SHOW_TITLE:
                showTitle();
                break;
            case EVENT_HIDE_TITLE:
                hideTitle();
                break;
        }
    }

    private void showTitle() {
        binding2.topBar.titleView.setVisibility(View.VISIBLE);
    }

    private void hideTitle() {
        binding2.topBar.titleView.setVisibility(View.GONE);
    }

}

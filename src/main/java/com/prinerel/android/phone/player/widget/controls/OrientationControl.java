/*
 * Owns the fullscreen/tiny button and broadcasts a set of layout events for each orientation. The
 * button requests portrait when the screen is landscape and sensor landscape otherwise. onStart,
 * and each configuration change delivered to this control, run onConfigurationChanged. In
 * landscape it shows retry and title, sends 326 unfixed, disables gestures and sends 510 with
 * savedState; in portrait it does the opposite. savedState is built at the first orientation
 * request after the first frame renders. It holds needUI true, so GestureControlBar shows its
 * paused panel when it is re-enabled.
 */
package com.prinerel.android.phone.player.widget.controls;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.pili.pldroid.player.PLMediaPlayer;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.utils.BundleBuilder;

// fullscreen or tiny button
public class OrientationControl extends HideAllControlsPanel {
    public static final int EVENT_PORTRAIT = 2320;
    public static final int EVENT_LANDSCAPE = 2321;

    /**
     * Stays null until an orientation request arrives after rendering has started; once set, this
     * class never replaces it.
     */
    private Bundle savedState = null;
    private boolean started = false;

    @Override
    public void onStart() {
        super.onStart();
        binding2.bottomBar.shapeButton.setVisibility(View.VISIBLE);
        binding2.bottomBar.placeHolder.setVisibility(View.GONE);
        binding2.bottomBar.shapeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setPortrait();
                } else {
                    setLandscape();
                }
            }
        });
        // Applied once at start, so the initial orientation gets its events without waiting for a
        // change.
        onConfigurationChanged(context.getResources().getConfiguration());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            onEvent2(822, null);
            onEvent2(RetryButtonControl.EVENT_SHOW_BUTTON, null);
            onEvent2(TitleControl.EVENT_SHOW_TITLE, null);
            onEvent2(326,
                    BundleBuilder.create().put("fixed", false).getBundle());
            // Landscape disables gestures, and 510 then carries savedState.
            onEvent2(GestureControlBar.EVENT_PAUSE, null);
            onEvent2(510, savedState);
            binding2.bottomBar.shapeButton.setImageResource(R.drawable.ic_media_controller_shape_tiny);
        } else {
            onEvent2(823, null);
            onEvent2(RetryButtonControl.EVENT_HIDE_BUTTON, null);
            onEvent2(TitleControl.EVENT_HIDE_TITLE, null);
            onEvent2(326,
                    BundleBuilder.create().put("fixed", true).getBundle());
            // In portrait, savedState re-enables gestures and, once set, asks for the paused panel
            // if the video is not playing.
            onEvent2(GestureControlBar.EVENT_PLAY, savedState);
            onEvent2(511, null);
            binding2.bottomBar.shapeButton.setImageResource(R.drawable.ic_media_controller_shape_full);
        }
    }

    @Override
    public void onInfo2(PLMediaPlayer plMediaPlayer, int what, int extra) {
        super.onInfo2(plMediaPlayer, what, extra);
        switch (what) {
            case PLMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                started = true;
                break;
        }
    }

    @Override
    public void onEventReceived(int event, Bundle extras) {
        super.onEventReceived(event, extras);
        switch (event) {
            case EVENT_PORTRAIT:
                setPortrait();
                break;
            case EVENT_LANDSCAPE:
                setLandscape();
                break;
        }
    }


    private void setPortrait() {
        // Before the first render, started is false and savedState stays null; the first request
        // after the render creates it.
        if (savedState == null) {
            if (started) {
                savedState = BundleBuilder.create().put("needUI", true).getBundle();
            }
        }
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void setLandscape() {
        if (savedState == null) {
            if (started) {
                savedState = BundleBuilder.create().put("needUI", true).getBundle();
            }
        }
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }
}

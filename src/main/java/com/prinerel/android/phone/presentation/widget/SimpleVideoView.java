/*
 * A video player with a play indicator overlay that toggles between playing and paused when
 * tapped, ignoring taps that come sooner than CLICK_INTERVAL_MS after the last accepted one.
 * setVideoURI should run before play, because the stored URI is also used to reload the video when
 * playback completes. Completion also shows the indicator again, so the next tap plays the video
 * from the beginning. Both a tap that plays and reaching the end send analytics events.
 */
package com.prinerel.android.phone.presentation.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.manager.Analytics;

public class SimpleVideoView extends RelativeLayout {
    public static final long CLICK_INTERVAL_MS = 500;

    private VideoView videoView;
    private View indicator;
    private Uri videoUri;
    /**
     * Starting at -1 lets the first tap pass the interval check, since now minus -1 is far above
     * 500.
     */
    protected long lastClickTime = -1;

    public SimpleVideoView(Context context) {
        this(context, null);
    }

    public SimpleVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.simple_video_view, this, true);
        initViews(context);
    }

    private void initViews(Context context) {
        videoView = (VideoView) findViewById(R.id.videoView);
        indicator = findViewById(R.id.indicator);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // reload the video so it can be played again
                indicator.setVisibility(VISIBLE);
                videoView.setVideoURI(videoUri);
                Analytics.trackEvent("paymentFinishVideo", "pay");
            }
        });
    }

    public void setVideoURI(Uri uri) {
        this.videoUri = uri;
        videoView.setVideoURI(videoUri);
    }

    public void play() {
        // These guards keep the indicator in step with the actual playback state. Calling play
        // while already playing, or pause while stopped, changes nothing.
        if (!videoView.isPlaying()) {
            videoView.start();
            indicator.setVisibility(GONE);
        }
    }

    public void pause() {
        if (videoView.isPlaying()) {
            videoView.pause();
            indicator.setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long now = System.currentTimeMillis();
            // Example: taps at 1000 and 1300 ms differ by 300, so the second is ignored. A tap at
            // 1500 differs by 500 from the accepted one and toggles playback.
            if (now - lastClickTime >= CLICK_INTERVAL_MS) {
                lastClickTime = now;
                onVideoClicked();
            }
        }
        // Returning true for every action keeps this view receiving the gesture, including the
        // ACTION_DOWN events the toggle relies on.
        return true;
    }

    private void onVideoClicked() {
        // A video that is playing but cannot pause falls into the play branch. play then does
        // nothing, yet the play event is still tracked.
        if (videoView.isPlaying() && videoView.canPause()) {
            pause();
        } else {
            play();
            Analytics.trackEvent("clickPaymentPlayVideo", "pay");
        }
    }

}

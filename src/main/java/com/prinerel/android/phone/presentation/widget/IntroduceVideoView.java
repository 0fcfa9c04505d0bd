/*
 * An overlay that plays an introduction video and removes itself from its parent when playback
 * ends or the close button is pressed, then tells its listener. Child views are looked up only in
 * onFinishInflate, so playVideo depends on the view having been inflated from XML first. Closing
 * early also posts the current playback position on the default EventBus, keyed by the tag from
 * setVideoTag, so a subscriber can pick up from that point.
 */
package com.prinerel.android.phone.presentation.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.eventbus.VideoPositionEvent;

public class IntroduceVideoView extends RelativeLayout {

    private VideoView videoView;
    private View closeButton;
    private IntroduceVideoListener introduceListener;
    private String videoTag;

    public IntroduceVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Runs from onFinishInflate because the XML children can only be found once inflation has
     * finished.
     */
    private void initViews() {
        videoView = (VideoView) findViewById(R.id.videoView);
        closeButton = findViewById(R.id.btn_close);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finishIntroduce();
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read before finishIntroduce detaches the view. The tag is still
                // null if setVideoTag was never called.
                org.greenrobot.eventbus.EventBus.getDefault().post(new VideoPositionEvent(videoTag, videoView.getCurrentPosition()));
                finishIntroduce();
            }
        });
    }

    public void setVideoTag(final String videoTag) {
        this.videoTag = videoTag;
    }

    private void finishIntroduce() {
        removeFromParent();
        notifyListener();
    }

    private void removeFromParent() {
        // The view must still have a ViewGroup parent here. Removal happens before notifyListener,
        // so the listener is called after the overlay has already left the hierarchy.
        ViewGroup parent = (ViewGroup) getParent();
        parent.removeView(this);
    }

    private void notifyListener() {
        if (introduceListener != null) {
            introduceListener.onIntroduceClosed();
        }
    }

    public void playVideo(Uri uri) {
        // Puts the video surface in the media-overlay layer so it draws above the window's regular
        // surface.
        videoView.setZOrderMediaOverlay(true);
        videoView.setVideoURI(uri);
        videoView.start();
    }

    public void setIntroduceVideoListener(IntroduceVideoListener listener) {
        this.introduceListener = listener;
    }

    public interface IntroduceVideoListener {
        void onIntroduceClosed();
    }

}

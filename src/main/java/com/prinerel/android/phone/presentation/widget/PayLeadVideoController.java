/*
 * Container view that plays a video in a platform VideoView and, when playback completes, replaces
 * the video layer with a lead layer. Child views are looked up in onFinishInflate, so playVideo
 * works only on an inflated instance. Pressing close posts a VideoPositionEvent with the tag and
 * the current playback position on the default EventBus. It then detaches this view from its
 * parent and tells the dismiss listener.
 */
package com.prinerel.android.phone.presentation.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.eventbus.VideoPositionEvent;

public class PayLeadVideoController extends FrameLayout {

    private VideoView videoView;


    private View leadLayer;
    private View videoLayer;
    private View closeButton;
    private IntroduceVideoDismissListener introduceVideoListener;
    /**
     * Identifies the video in the posted position event; it stays null unless setVideoTag is
     * called before close is pressed.
     */
    private String videoTag;

    public PayLeadVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        leadLayer = findViewById(R.id.layout_lead_layer);
        videoLayer = findViewById(R.id.layout_video_layer);

        videoView = (VideoView) findViewById(R.id.videoView);
        closeButton = findViewById(R.id.btn_close);
        closeButton = findViewById(R.id.btn_close);

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                showLeadLayer();
            }
        });

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read before closeVideo detaches the view, so the event carries
                // the point where playback stopped.
                org.greenrobot.eventbus.EventBus.getDefault().post(new VideoPositionEvent(videoTag, videoView.getCurrentPosition()));
                closeVideo();
            }
        });
    }

    public void setVideoTag(String videoTag) {
        this.videoTag = videoTag;
    }

    private void closeVideo() {
        removeFromParent();
        notifyDismiss();
    }

    private void showLeadLayer() {
        leadLayer.setVisibility(View.VISIBLE);
        videoLayer.setVisibility(View.GONE);
    }

    /**
     * The cast requires this view to be attached to a ViewGroup parent when close is pressed.
     */
    private void removeFromParent() {
        ((ViewGroup) getParent()).removeView(this);
    }

    private void notifyDismiss() {
        if (introduceVideoListener != null) {
            introduceVideoListener.onDismiss();
        }
    }

    public void playVideo(Uri video) {
        videoView.setZOrderMediaOverlay(true);
        videoView.setVideoURI(video);
        videoView.start();
    }


    public void setIntroduceVideoListener(IntroduceVideoDismissListener listener) {
        introduceVideoListener = listener;
    }

    public interface IntroduceVideoDismissListener {
        void onDismiss();
    }
}

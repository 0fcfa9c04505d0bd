/*
 * Inflates one layout holding three overlays and keeps exactly one of them visible, or none,
 * through show, which also records the matching status code. The public show methods and hide are
 * the only ways to change state. The constructor ends hidden, so a new view shows nothing until
 * told. Taps on the failed overlay and on the next and quit buttons are forwarded to whichever
 * listeners are set.
 */
package com.prinerel.android.phone.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;

/**
 * What the older player shows over the video: loading, a failed load (a tap retries), or the end
 * of the video with the next one offered. getStatus gives 0 loading, 1 failed, 2 completed and 3
 * hidden.
 */
public class VideoStatusView extends FrameLayout {

    public interface OnClickLoadingFailedListener {
        void onClickLoadingFailed(VideoStatusView v);
    }

    /** isNext: the next video was asked for; else the user quits. */
    public interface OnClickNextListener {
        void onClickNext(boolean isNext, VideoStatusView v);
    }

    private final View loadingView;
    private final View failedView;
    private final View completionView;
    private final TextView nextView;
    /**
     * Starts at 3, matching the hidden state that hide sets in the constructor.
     */
    private int status = 3;
    /**
     * Read only by showCompletion, so setHaveNext must be called before it to affect the next
     * button.
     */
    private boolean haveNext;
    private OnClickLoadingFailedListener onClickLoadingFailedListener;
    private OnClickNextListener onClickNextListener;

    /**
     * The only constructor takes attributes, so the view is built by layout inflation.
     */
    public VideoStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this frame puts the overlays inside it, so the findViewById calls below
        // find them.
        LayoutInflater.from(context).inflate(R.layout.view_video_status, this, true);
        loadingView = findViewById(R.id.tv_loading);
        failedView = findViewById(R.id.tv_load_failed);
        completionView = findViewById(R.id.layout_completion);
        nextView = (TextView) findViewById(R.id.btn_next);
        failedView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickLoadingFailedListener != null) {
                    // The failed overlay stays up after the tap; the listener has to call
                    // showLoading or hide to move on.
                    onClickLoadingFailedListener.onClickLoadingFailed(VideoStatusView.this);
                }
            }
        });
        nextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                next(true);
            }
        });
        findViewById(R.id.btn_quit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                next(false);
            }
        });
        hide();
    }

    private void next(boolean isNext) {
        // Hides before notifying, so the listener sees status 3 and can show another state right
        // away.
        hide();
        if (onClickNextListener != null) {
            onClickNextListener.onClickNext(isNext, this);
        }
    }

    private void show(int status, View view) {
        this.status = status;
        // A null view hides the whole frame. Otherwise the frame shows, with only the given child
        // visible.
        setVisibility(view == null ? GONE : VISIBLE);
        loadingView.setVisibility(view == loadingView ? VISIBLE : GONE);
        failedView.setVisibility(view == failedView ? VISIBLE : GONE);
        completionView.setVisibility(view == completionView ? VISIBLE : GONE);
    }

    public int getStatus() {
        return status;
    }

    public void showLoading() {
        show(0, loadingView);
    }

    public void showLoadFailed() {
        show(1, failedView);
    }

    public void showCompletion() {
        // With haveNext false the next button is gone, and only the rest of the completion overlay
        // shows.
        nextView.setVisibility(haveNext ? VISIBLE : GONE);
        show(2, completionView);
    }

    public void hide() {
        show(3, null);
    }

    public void setHaveNext(boolean haveNext) {
        this.haveNext = haveNext;
    }

    public void setNextVideoName(String name) {
        // The name fills the video_status_next resource text; setHaveNext still decides whether
        // the button appears.
        nextView.setText(getContext().getString(R.string.video_status_next, name));
    }

    public void setOnClickLoadingFailedListener(OnClickLoadingFailedListener listener) {
        this.onClickLoadingFailedListener = listener;
    }

    public void setOnClickNextListener(OnClickNextListener listener) {
        this.onClickNextListener = listener;
    }
}

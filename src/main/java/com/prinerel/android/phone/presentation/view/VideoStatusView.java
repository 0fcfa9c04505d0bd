/*
 * Overlay that switches a video screen between loading, failed, retry and hidden states by
 * toggling its own visibility and two caller-supplied views. Each show method does nothing if its
 * state is already current. Tapping the refresh text posts a Marker event on the default EventBus
 * for whatever code handles retries.
 */
package com.prinerel.android.phone.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.event.Marker;

import org.greenrobot.eventbus.EventBus;

public class VideoStatusView extends FrameLayout {
    public static final int STATE_LOADING = 0;
    public static final int STATE_FAILED = 1;
    public static final int STATE_GONE = 2;
    public static final int STATE_RETRY = 3;
    /**
     * -1 matches no state, so the first show or hide call always applies its visibility changes.
     */
    private int status = -1;
    private Context context;

    private View loadingView;
    private TextView messageView;
    private LinearLayout failedLayout;

    public int getStatus() {
        return status;
    }

    public VideoStatusView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public VideoStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public VideoStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.video_status_view, this, true);

        failedLayout = (LinearLayout) findViewById(R.id.layout_failed);
        findViewById(R.id.textview_cilck_refresh).setOnClickListener(retryListener);
    }

    OnClickListener retryListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            EventBus.getDefault().post(new Marker());
        }
    };

    /**
     * Must be called before any show or hide method, because those methods use both views.
     */
    public void setViews(View loadingView, TextView messageView) {
        this.loadingView = loadingView;
        this.messageView = messageView;
    }

    public void showLoading() {
        if (status != STATE_LOADING) {
            status = STATE_LOADING;
            this.loadingView.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.GONE);
            // While loading, this overlay is hidden and only the external loading view shows.
            this.setVisibility(View.GONE);
        }
    }

    public void showFailed() {
        if (status != STATE_FAILED) {
            status = STATE_FAILED;
            this.setVisibility(View.VISIBLE);
            this.loadingView.setVisibility(View.GONE);
            messageView.setVisibility(View.GONE);
            failedLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showRetry() {
        if (status != STATE_RETRY) {
            // Status becomes RETRY after showFailed runs, so a later showFailed runs again. Coming
            // from FAILED, showFailed returns early and only the status changes.
            this.showFailed();
            status = STATE_RETRY;
        }
    }

    public void hideAll() {
        if (status != STATE_GONE) {
            status = STATE_GONE;
            this.setVisibility(View.GONE);
            // The failed layout keeps its own visibility; hiding this container hides it.
            this.loadingView.setVisibility(View.GONE);
            messageView.setVisibility(View.GONE);
        }
    }
}

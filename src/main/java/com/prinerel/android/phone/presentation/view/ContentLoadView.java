/*
 * An overlay that shows either a loading spinner or a failure panel with a retry button, inflated
 * from view_content_load into itself. Callers switch states with showLoading or showContent,
 * showFailed, showMessage and hideAll. They register an OnLoadFailedListener, which the retry
 * button invokes.
 */
package com.prinerel.android.phone.presentation.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;

public class ContentLoadView extends FrameLayout {

    private android.support.v4.widget.ContentLoadingProgressBar progressBar;
    private LinearLayout failedLayout;
    private LinearLayout loadingLayout;
    private View retryButton;
    private TextView messageView;
    private OnLoadFailedListener loadFailedListener;

    public ContentLoadView(Context context) {
        this(context, null);
    }

    public ContentLoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_content_load, this,
                true);
        progressBar = (android.support.v4.widget.ContentLoadingProgressBar) findViewById(R.id.progressbar_loading);
        failedLayout = (LinearLayout) findViewById(R.id.layout_failed);
        loadingLayout = (LinearLayout) findViewById(R.id.layout_loading);
        retryButton = findViewById(R.id.btnRetry);
        retryButton.setOnClickListener(retryClickListener);
        messageView = (TextView) findViewById(R.id.text);
        // Being clickable, the overlay stops taps from reaching the views beneath it while it is
        // visible.
        this.setClickable(true);
    }

    public void setOnClickLoadingFailedListener(OnLoadFailedListener listener) {
        this.loadFailedListener = listener;
    }

    /**
     * 显示加载中（白色背景）
     */
    public void showContent() {
        showLoading(false);
    }

    public void showMessage(String msg) {
        // The message stays visible through later showLoading or showFailed calls until hideAll
        // hides it.
        messageView.setText(msg);
        messageView.setVisibility(VISIBLE);
        showLoading(false);
    }

    /**
     * 正在加载
     *
     * @param loading loading有两种状态，1. 透明背景点击无效（用于切换content时）
     *                2. 背景是白色，同时屏蔽点击事件（用于页面首次加载等场合）
     */
    public void showLoading(boolean loading) {
        // In both modes the failure panel is hidden and the whole overlay is made visible.
        this.setBackgroundColor(loading ? Color.TRANSPARENT : Color.WHITE);
        failedLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        progressBar.show();
        this.setVisibility(View.VISIBLE);
    }

    /**
     * 加载失败
     */
    public void showFailed() {
        // The progress bar itself is not told to hide; only the loading panel that holds it is
        // hidden.
        this.setBackgroundColor(Color.WHITE);
        failedLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        this.setVisibility(View.VISIBLE);
    }

    public void hideAll() {
        // Hiding the text here keeps the next showLoading from showing an old message.
        messageView.setVisibility(View.GONE);
        this.setVisibility(View.GONE);
    }

    /**
     * 重试按钮的点击事件
     */
    View.OnClickListener retryClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // When no listener is registered, a retry tap does nothing.
            if (loadFailedListener != null) {
                loadFailedListener.onLoadFailed(ContentLoadView.this);
            }
        }
    };

    public interface OnLoadFailedListener {
        public void onLoadFailed(ContentLoadView controller);
    }

}

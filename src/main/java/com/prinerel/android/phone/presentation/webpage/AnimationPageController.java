/*
 * Shows a bundled loading page in a WebView and drives its progress animation by injecting
 * JavaScript calls into that page. Each constructor loads the page, and callers then step the
 * progress to 50 and then to 100. Completing the load notifies the listener once the final
 * animation has had time to play.
 */
package com.prinerel.android.phone.presentation.webpage;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AnimationPageController extends WebView {

    private CountDownTimer timer;
    private LoadingAnimationListener listener;

    public AnimationPageController(Context context) {
        super(context);
        setupWebView();
    }

    public AnimationPageController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWebView();
    }

    public AnimationPageController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupWebView();
    }

    public void setLoadingAnimationListener(LoadingAnimationListener listener) {
        this.listener = listener;
    }

    private void setupWebView() {
        getSettings().setSupportZoom(true);
        // JavaScript must be enabled, or the javascript: URLs sent by updateProgress would not run
        // in the page.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
        loadUrl("file:///android_asset/loadingpage.html");
    }

    public void updateProgress(int current, float time) {
        // A zero time is passed to the page as the quoted string '0' rather than as a number. Any
        // other time is written as a float literal.
        String timeString = time == 0 ? "'0'" : String.valueOf(time);
        // Example: updateProgress(50, 1.5f) loads "javascript:_ChangeProcess(50, 1.5)".
        loadUrl(String.format("javascript:_ChangeProcess(%s, %s)", current, timeString));
    }

    public void showHalfProgress() {
        updateProgress(50, 1.5f);
    }

    public void completeLoading() {
        updateProgress(100, 1.5f);
        // Waits 1500 ms to match the 1.5 second duration just passed to the page, so the listener
        // fires once the bar has reached 100.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAnimationFinished();
            }
        }, 1500);
    }

    public interface LoadingAnimationListener {
        void onAnimationFinished();
    }

}

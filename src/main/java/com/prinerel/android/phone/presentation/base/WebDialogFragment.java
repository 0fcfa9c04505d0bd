/*
 * Shows a web page in a dialog using the com.tencent.smtt WebView, with the title and URL passed
 * through newInstance arguments. onCreateView inflates the layout, wires a retry action and the
 * web client, then loads the page. When there is no network, the failure view is shown, and
 * tapping it retries. Each page start arms a 15-second timer: if it fires, loading stops and the
 * timer is cleared, and onPageFinished then shows the failure view instead of hiding the overlays.
 * Subclasses can supply their own layout, decide URL overrides and look up callbacks registered by
 * key.
 */
package com.prinerel.android.phone.presentation.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.presentation.dialog.BaseDialogFragment;
import com.prinerel.android.phone.presentation.view.ContentLoadView;
import com.prinerel.android.phone.presentation.webpage.AppVersionUrlHelper;
import com.prinerel.android.phone.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

public class WebDialogFragment extends BaseDialogFragment {

    /**
     * Callbacks are stored by key through addCallback. Subclasses fetch them with getCallback, and
     * putting an existing key replaces the earlier callback.
     */
    public interface WebCallback { void onResult(); }

    public static final String KEY_TITLE = "title";

    public static final String KEY_URL = "url";

    private static final int TIMEOUT_MS = 15 * 1000;

    private WebView webView;

    private ContentLoadView contentView;

    private String title;

    private String url;

    /**
     * The timer is non-null only while a page load is being timed. It is cleared on cancel or on
     * expiry, and onPageFinished reads it to tell a finished load from a timed-out one.
     */
    private CountDownTimer timeoutTimer;

    private Map<String, WebCallback> callbacks = new HashMap<>();

    public static WebDialogFragment newInstance(String title, String url) {
        WebDialogFragment fragment = new WebDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1: dialog without title
        setStyle(1, R.style.Theme_AppCompat_Light_Dialog_Alert);
        Bundle bundle = getArguments();
        // This assumes arguments were set, as newInstance does.
        title = bundle.getString(KEY_TITLE);
        url = bundle.getString(KEY_URL);
        // The host activity's title is changed only when a title was passed and the fragment is
        // attached.
        setActivityTitle(title);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflateContent(inflater);
        webView = (WebView) view.findViewById(R.id.web_view);
        contentView = (ContentLoadView) view.findViewById(R.id.content_load);
        setupViews();
        loadPage();
        return view;
    }

    /**
     * The layout returned here must contain a WebView with id web_view and a ContentLoadView with
     * id content_load, because onCreateView looks up and casts both.
     */
    protected View inflateContent(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_web_view, null);
    }

    private void setActivityTitle(String title) {
        Activity activity = getActivity();
        if (title != null && activity != null) {
            activity.setTitle(title);
        }
    }

    private void setupViews() {
        setupLoadRetry();
        setupWebView();
    }

    private void setupLoadRetry() {
        contentView.setOnClickLoadingFailedListener(new ContentLoadView.OnLoadFailedListener() {
            @Override
            public void onLoadFailed(ContentLoadView view) {
                loadPage();
            }
        });
    }

    private void setupWebView() {
        // -1: default cache mode
        webView.getSettings().setCacheMode(-1);
        webView.getSettings().setSupportZoom(true);
        webView.setWebViewClient(new WebClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    private void loadPage() {
        Activity activity = getActivity();
        // The method does nothing while the fragment is detached.
        if (activity != null) {
            if (!NetworkUtils.isNetworkConnected()) {
                contentView.showFailed();
            } else {
                // The app version is appended to the URL before loading, and url keeps the
                // appended form.
                url = AppVersionUrlHelper.appendAppVersion(url);
                webView.loadUrl(url);
            }
        }
    }

    class WebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each page start shows the content and restarts the timeout, including starts caused
            // by navigation inside the page.
            contentView.showContent();
            WebDialogFragment.this.startTimeout();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return shouldOverride(view, url);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            // For example, if a page finishes 3 s after it started, the timer is still set, so it
            // is cancelled and the overlays hide. If the page has not finished 15 s after its
            // start, onFinish clears the timer and stops loading, so any later finish shows the
            // failure view.
            if (timeoutTimer != null) {
                WebDialogFragment.this.cancelTimeout();
                contentView.hideAll();
            } else {
                contentView.showFailed();
            }
        }
    }

    public void addCallback(String key, WebCallback callback) {
        callbacks.put(key, callback);
    }

    protected WebCallback getCallback(String key) {
        return callbacks.get(key);
    }

    private void startTimeout() {
        // Any running timer is cancelled first, so at most one timeout is pending at a time.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        // The tick interval equals the total time, so only onFinish matters.
        timeoutTimer = new CountDownTimer(TIMEOUT_MS, TIMEOUT_MS) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                webView.stopLoading();
                timeoutTimer = null;
            }
        };
        timeoutTimer.start();
    }

    private void cancelTimeout() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    /**
     * Returns false by default, which leaves every URL to load in the WebView. Subclasses override
     * this to handle URLs themselves.
     */
    protected boolean shouldOverride(WebView view, String url) {
        return false;
    }
}

/*
 * Hosts a WebView from the com.tencent.smtt SDK beneath a loading/failure overlay and a floating
 * customer-service button, and leaves the url and hooks to subclasses. onCreateView binds the
 * views, runs the onInitViews hook, applies the overlay flag, configures the WebView and starts
 * loading. Each page start restarts a 15-second deadline timer that the inner WebClient shares
 * with the fragment. When a page finishes, whether that timer is still pending decides between
 * hiding the overlay and showing the failure view, whose retry button loads the page again.
 */
package com.prinerel.android.phone.presentation.fragment.levelresult;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.FragmentWebViewBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.manager.ResourceHelper;
import com.prinerel.android.phone.presentation.base.BaseFragment;
import com.prinerel.android.phone.presentation.view.ContentLoadView;
import com.prinerel.android.phone.presentation.webpage.AppVersionUrlHelper;
import com.prinerel.android.phone.utils.Logger;

import java.io.IOException;
import java.io.InputStream;

/**
 * webview fragment base class.
 * 1. url: String type
 * 2. loadView: ContentLoadView type
 * 3. webView: WebView type
 * 4. container: FrameLayout type
 */
public abstract class WebViewFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These keys are not read by this class itself, so whoever uses them must copy the value into
     * the url field.
     */
    public static final String EXTRA_URL = "extra.url";
    public static final String EXTRA_TITLE = "extra.title";

    /**
     * Must be set before onCreateView reaches loadUrl, for example in the constructor or in
     * onInitViews. loadUrl overwrites it with the result of AppVersionUrlHelper.appendAppVersion.
     */
    protected String url;
    private String pageTitle;
    private FragmentWebViewBinding binding;
    private ContentLoadView loadView;
    private CountDownTimer timeoutTimer;
    protected FrameLayout container;
    protected WebView webView;
    /**
     * Read only by updateLoadView: true shows the white loading overlay and false hides it. It
     * defaults to true.
     */
    private boolean loadingVisible = true;

    /**
     * Milliseconds allowed between onPageStarted and onPageFinished before loading is stopped and
     * the failure view is shown.
     */
    private static final int TIMEOUT_MS = 15000;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_web_view, container, false);
        binding.floatingButton.setOnClickListener(this);
        // These fields are assigned before onInitViews so that subclass hooks can already use
        // container and webView.
        this.container = binding.container;
        this.webView = binding.webView;
        loadView = binding.loadView;
        onInitViews();
        // Runs after onInitViews, so a setLoadingVisible call made there decides the initial
        // overlay state.
        updateLoadView();
        loadView.setOnClickLoadingFailedListener(new ContentLoadView.OnLoadFailedListener() {
            @Override
            public void onLoadFailed(ContentLoadView view) {
                loadUrl();
            }
        });
        // Consuming every long press keeps the WebView's own long-press handling from running.
        this.webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Settings and the WebClient must be in place before the first loadUrl, so that the
        // timeout and font interception apply to it.
        configureWebView();
        loadUrl();
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.floatingButton:
                DialogHelper.showCustomerServiceDialog(getContext(), 0);
                Analytics.trackEvent("clickPaymentService", "pay");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the pending deadline keeps its onFinish from calling stopLoading on a WebView
        // whose fragment is gone.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    /**
     * called when views init
     */
    protected void onInitViews() {
    }

    /**
     * An override that skips super loses the WebClient, and with it the timeout and overlay
     * handling.
     */
    protected void configureWebView() {
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); // 设置 缓存模式
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Downloads are not handled inside the WebView: the first argument is parsed as a URI and
        // handed to any app that accepts ACTION_VIEW.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                Uri uri = Uri.parse(s);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        webView.setWebViewClient(new WebClient());
    }

    /**
     * Called at creation and again on each retry from the failure view.
     */
    private void loadUrl() {
        url = AppVersionUrlHelper.appendAppVersion(url);
        webView.loadUrl(url);
    }

    /**
     * override this method to modify the default behavior
     *
     * @return true if the url loading was handled
     * @see WebViewClient#shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView, String)
     */
    protected boolean shouldOverride(WebView view, String url) {
        // By default every navigation stays inside this WebView: it is loaded here and reported as
        // handled.
        view.loadUrl(url);
        return true;
    }

    /**
     * Called by WebClient for each resource the page loads. It does nothing by default.
     */
    protected void onResourceLoad(final WebView view, final String url) {
    }

    /**
     * override this method to intercept the url
     *
     * @see WebViewClient#shouldInterceptRequest(com.tencent.smtt.sdk.WebView, String)
     */
    protected boolean shouldInterceptUrl(WebView view, String url) {
        // Returning true makes WebClient return null, which drops any local font response, so the
        // WebView loads the request itself.
        return false;
    }

    protected void setLoadingVisible(boolean visible) {
        // Only stores the flag. It takes effect at the next updateLoadView, which runs after
        // onInitViews and on each page start.
        loadingVisible = visible;
    }

    private void updateLoadView() {
        if (loadingVisible) {
            loadView.showContent();
        } else {
            loadView.hideAll();
        }
    }

    protected void onPageStart() {

    }

    /**
     * Forwards WebView callbacks to the fragment's hooks and drives the overlay from the shared
     * timeoutTimer.
     */
    private class WebClient extends WebViewClient {
        /**
         * Makes sure only the first onPageFinished after each onPageStarted changes the overlay.
         */
        private boolean finished = false;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return WebViewFragment.this.shouldOverride(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            WebResourceResponse webResourceResponse = super.shouldInterceptRequest(view, url);
            InputStream inputStream;
            // URLs naming the regular or bold H5 font are answered with a TrueType response from
            // bundled assets. The regular check comes first, so a URL containing both names gets
            // the regular font. If the asset cannot be opened, the response from super is kept.
            if (url != null && url.contains(ResourceHelper.getString2(R.string.cfont_name_h5_normal))) {
                String assetsPath = ResourceHelper.getString2(R.string.cfont_path_normal);
                try {
                    inputStream = view.getContext().getAssets().open(assetsPath);
                    webResourceResponse = new WebResourceResponse("application/x-font-ttf", "UTF8", inputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (url != null && url.contains(ResourceHelper.getString2(R.string.cfont_name_h5_bold))) {
                String assetsPath = ResourceHelper.getString2(R.string.cfont_path_bold);
                try {
                    inputStream = view.getContext().getAssets().open(assetsPath);
                    webResourceResponse = new WebResourceResponse("application/x-font-ttf", "UTF8", inputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The subclass decision is applied last and overrides any font response built above.
            if (WebViewFragment.this.shouldInterceptUrl(view, url)) {
                return null;
            } else {
                return webResourceResponse;
            }

        }

        @Override
        public void onLoadResource(WebView webView, String s) {
            WebViewFragment.this.onResourceLoad(webView, s);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            onPageStart();
            // A redirect or new navigation replaces the earlier deadline instead of stacking a
            // second timer.
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
            }
            // With Long.MAX_VALUE as the interval the timer is a single 15 s deadline. When it
            // fires, loading is stopped and the field is cleared, and onPageFinished reads the
            // cleared field as failure.
            timeoutTimer = new CountDownTimer(TIMEOUT_MS, Long.MAX_VALUE) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // never call
                }

                @Override
                public void onFinish() {
                    WebViewFragment.this.webView.stopLoading();
                    timeoutTimer = null;
                }
            }.start();

            // Reapplies loadingVisible on every page start, so the overlay comes back for later
            // navigations as well.
            updateLoadView();
            finished = false;
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            // Errors are only logged. The overlay state is decided by onPageFinished and the
            // timeout.
            Logger.error(webResourceError);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A timer that is still pending means the page finished in time, so the timer is
            // cancelled and the overlay hidden. A null timer means the deadline already fired, so
            // the failure view with its retry button is shown.
            if (!finished) {
                if (timeoutTimer != null) {
                    timeoutTimer.cancel();
                    timeoutTimer = null;
                    loadView.hideAll();
                } else {
                    loadView.showFailed();
                }
                finished = true;
            }
        }
    }

}

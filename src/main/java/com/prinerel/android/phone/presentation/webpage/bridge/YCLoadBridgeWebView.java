/*
 * Wraps a bridge web view in a frame layout with an overlay: a loading indicator while a page
 * loads, and a failure panel with a retry button when the main page fails. The constructors build
 * both children, configure the web view and install a client whose page callbacks drive the
 * overlay. Page start shows loading, a main-frame error shows failure, and page finish hides the
 * overlay unless the failure panel is up. The last address given to loadUrl is kept so retry can
 * load it again.
 */
package com.prinerel.android.phone.presentation.webpage.bridge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.utils.Logger;

public class YCLoadBridgeWebView extends FrameLayout {

    private Context context;
    private YCBridgeWebView webView;
    private View loadView;
    private View loadingView;
    private View failView;
    private View retryButton;

    /**
     * Last address passed to loadUrl and reused by the retry button; null until loadUrl is first
     * called.
     */
    private String url;
    /**
     * When false, page start hides the overlay instead of showing loading, though a main-frame
     * error still shows the failure panel.
     */
    private boolean showLoading = true;

    public YCLoadBridgeWebView(Context context) {
        super(context);
        init(context);
    }

    public YCLoadBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YCLoadBridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = 21)
    public YCLoadBridgeWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Every constructor ends here. The web view is added before the overlay, so the overlay, as
     * the later child of the frame layout, draws on top.
     */
    private void init(Context context) {
        this.context = context;

        webView = new YCBridgeWebView(this.context);
        LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(webView, fl);

        // Inflating without a parent ignores the layout's root parameters, which is why explicit
        // match-parent, centered parameters are given when the overlay is added.
        loadView = LayoutInflater.from(this.context).inflate(R.layout.yc_bridge_load, null);
        loadingView = loadView.findViewById(R.id.layout_loading);
        failView = loadView.findViewById(R.id.load_fail);
        retryButton = loadView.findViewById(R.id.load_fail_button);
        FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        llp.gravity = Gravity.CENTER;
        addView(loadView, llp);
        // Retry reloads the stored address; the page-start callback then switches the overlay from
        // failure back to loading.
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadUrl(url);
            }
        });

        // The web view client is installed here, before refreshMethods runs on the same web view.
        configureWebView();
        webView.refreshMethods();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void setCacheMode(int cacheMode) {
        webView.getSettings().setCacheMode(cacheMode);
    }

    /**
     * The boxed argument is unboxed on assignment, so passing null throws a NullPointerException.
     */
    public void setShowLoading(Boolean showLoading) {
        this.showLoading = showLoading;
    }

    /**
     * Runs on each page start. With loading enabled it also hides any earlier failure panel, so a
     * retry clears the error state.
     */
    private void showLoadingState() {
        if (showLoading) {
            this.loadView.setVisibility(View.VISIBLE);
            this.loadingView.setVisibility(View.VISIBLE);
            this.failView.setVisibility(View.GONE);
        } else {
            this.loadView.setVisibility(View.GONE);
        }
    }

    private void showLoadFailed() {
        this.loadView.setVisibility(View.VISIBLE);
        this.loadingView.setVisibility(View.GONE);
        this.failView.setVisibility(View.VISIBLE);
    }

    /**
     * Has no effect when showLoading is false, so a failure panel shown in that mode stays
     * visible.
     */
    public void finishLoading() {
        hideLoadingView();
    }

    private void hideLoadingView() {
        if (showLoading) {
            this.loadView.setVisibility(View.GONE);
        }
    }

    /**
     * Protected so a subclass can change the setup. It enables JavaScript and DOM storage, uses
     * the default cache mode and sends downloads out of the web view.
     */
    protected void configureWebView() {
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The download address is handed to the system as a VIEW intent through the stored
                // context.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        });
        webView.setWebViewClient(new LoadWebViewClient(webView));
        webView.setWebChromeClient(new WebChromeClient());
    }

    public void loadUrl(String url) {
        this.url = url;
        webView.loadUrl(this.url);
    }

    public YCBridgeWebView getWebView() {
        return webView;
    }

    /**
     * Detaching removes the web view child; the overlay stays in the layout.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeView(webView);
    }

    /**
     * Passes each event to the bridge client first and then updates the overlay; the overrides
     * that only call super change nothing.
     */
    private class LoadWebViewClient extends WVJBWebViewClient {

        public LoadWebViewClient(WebView webView) {
            super(webView);
        }

        public LoadWebViewClient(WebView webView, WVJBWebViewClient.MessageHandler messageHandler) {
            super(webView, messageHandler);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return super.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
            return super.shouldInterceptRequest(webView, s);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            showLoadingState();
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            Logger.error(webResourceError);
            // Only main-frame errors show the failure panel; a failing subresource leaves the
            // overlay as it is.
            if (webResourceRequest.isForMainFrame()) {
                showLoadFailed();
            }
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            // getVisibility reads the failure panel's own flag, so after a main-frame error in
            // this load the overlay stays up; otherwise it is hidden when loading display is on.
            if (failView.getVisibility() != View.VISIBLE) {
                hideLoadingView();
            }
        }
    }

}

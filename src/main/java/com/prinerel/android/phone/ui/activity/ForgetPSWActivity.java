/*
 * Shows the forgot-password page from AppConfig.FORGET_PASSWORD_URL in a WebView and keeps a
 * ContentLoadView in step with it. onCreate builds the views. setupWebView then shows loading,
 * turns off the cache, turns on JavaScript, attaches PswWebViewClient and starts the load. The
 * client switches the overlay between loading, content and failed as each page starts, finishes or
 * errors. A flag shared across its callbacks stops a failure from being replaced by content when
 * the page then finishes.
 */
package com.prinerel.android.phone.ui.activity;

import com.prinerel.android.phone.presentation.base.BaseActivity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.presentation.view.ContentLoadView;

public class ForgetPSWActivity extends BaseActivity {

    private WebView webView;

    private ContentLoadView contentLoadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The progress feature has to be requested before any content is set, which is why this
        // call comes ahead of super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_psw);
        initView();
    }

    private void initView() {
        showBackNavigate(true);
        findViews();
        setupWebView();
    }

    private void findViews() {
        webView = (WebView) findViewById(R.id.web_view_forget_psw);
        contentLoadView = (ContentLoadView) findViewById(R.id.content_load_forget_psw);
    }

    /**
     * 加载webview
     */
    private void setupWebView() {
        // Loading is shown at once rather than waiting for onPageStarted, so the area is covered
        // from the first frame.
        contentLoadView.showLoading(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.getSettings().setSupportZoom(true);
        webView.setWebViewClient(new PswWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(AppConfig.FORGET_PASSWORD_URL);
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    class PswWebViewClient extends WebViewClient {
        /** Set by a load error, so the onPageFinished that follows keeps the error view. */
        private boolean loadFailed;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each new page load clears the flag, so an error on an earlier page does not keep
            // this one hidden once it finishes.
            loadFailed = false;
            contentLoadView.showLoading(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!loadFailed) {
                contentLoadView.showContent();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            loadFailed = true;
            contentLoadView.showFailed();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The base WebViewClient cancels the load on an SSL error, and setting the flag keeps
            // the onPageFinished that follows from showing content.
            super.onReceivedSslError(view, handler, error);
            loadFailed = true;
            contentLoadView.showFailed();
        }
    }
}

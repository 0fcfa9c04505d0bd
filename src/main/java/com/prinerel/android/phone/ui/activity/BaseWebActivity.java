/*
 * Sets up a WebView page in onCreate. It takes the title and address from the subclass, turns
 * JavaScript on and routes every navigation through an overridable hook.
 */
package com.prinerel.android.phone.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.presentation.base.BaseActivity;

/**
 * A web page of the older screens: the page's address and title come from the subclass, which may
 * take over the page's navigations.
 */
public abstract class BaseWebActivity extends BaseActivity {

    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_banner);
        // getPageTitle and getUrl run inside this onCreate. A subclass must be able to answer them
        // before any code after its own super.onCreate call runs.
        setTitle(getPageTitle());
        webView = (WebView) findViewById(R.id.web_view_banner);
        webView.getSettings().setJavaScriptEnabled(true);
        // The client delegates to the hook, so a subclass that returns true keeps the WebView from
        // loading that url itself.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return BaseWebActivity.this.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.loadUrl(getUrl());
    }

    public abstract String getUrl();

    public abstract String getPageTitle();

    /** True when the subclass has handled the navigation to url; by default the page loads it. */
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}

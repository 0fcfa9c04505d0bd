/*
 * Shows a web page in a WebView, using a title and address that the caller passes as a
 * Serializable map under BANNER_DATA_KEY with "title" and "url" entries. onCreate sets the layout
 * and back navigation, then reads the extra, finds the WebView and loads the page, in that order.
 */
package com.prinerel.android.phone.ui.activity;

import com.prinerel.android.phone.presentation.base.BaseActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prinerel.android.phone.R;

import java.util.Map;

/**
 * 负责WebView形式的Banner的展现
 *
 */
public class WebViewBannerActivity extends BaseActivity {

    public static final String BANNER_DATA_KEY = "web_view_banner_data";

    private WebView webView;
    private String url = "";
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_banner);
        showBackNavigate(true);
        init();
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        // When the extra is absent, title and url keep the values they were given at their
        // declarations.
        Map<String, Object> webViewData = (Map<String, Object>) intent.getSerializableExtra(BANNER_DATA_KEY);
        if (webViewData != null) {
            title = (String) webViewData.get("title");
            url = (String) webViewData.get("url");
        }
    }

    private void init() {
        // Must come before setupWebView, which reads title and url and uses the webView found by
        // bindViews.
        loadIntentData();
        bindViews();
        setupWebView();
    }

    private void bindViews() {
        webView = (WebView) findViewById(R.id.web_view_banner);
    }

    private void setupWebView() {
        setTitle(title);
        // A plain WebViewClient keeps links that the page opens inside this WebView rather than
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

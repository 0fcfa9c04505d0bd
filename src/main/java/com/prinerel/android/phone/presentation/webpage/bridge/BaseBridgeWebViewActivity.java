/*
 * Hosts a bridge-enabled web page in an activity. The static navigateTo helpers pack the title,
 * URL, origin and loading flag into intent extras. onCreate reads them back, appends the app
 * version to the URL and loads it through the YCLoadBridgeWebView from the layout. The inner web
 * view gets this activity as its NavigationActions, so page requests to go back, close, set the
 * title or hide the loader land here. A title extra wins over the page's own title, subclasses
 * extend setup through onPageSetup, and the back key walks web history before closing.
 */
package com.prinerel.android.phone.presentation.webpage.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareAPI;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.presentation.webpage.AppVersionUrlHelper;
import com.prinerel.android.phone.presentation.webpage.plugin.NavigationActions;
import com.prinerel.android.phone.recap.component.RxActivity;
import com.prinerel.android.phone.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

public class BaseBridgeWebViewActivity extends RxActivity implements NavigationActions {
    protected YCBridgeWebView webView;
    protected YCLoadBridgeWebView loadWebView;
    public static final String EXTRA_TITLE = "extra.title";
    public static final String EXTRA_URL = "extra.url";
    public static final String EXTRA_FROM = "extra.from";
    public static final String EXTRA_IS_SHOW_LOADING = "extra.is.show.loading";

    private String title;
    protected String url;
    private int from;

    public static final int FROM_DEFAULT = 0;
    public static final int FROM_JUMP = 1;

    /**
     * The incoming URL is URL-encoded, so it is decoded as UTF-8 first. The page opens with an
     * empty title, so the page's own title is shown, and with origin FROM_JUMP. If decoding fails,
     * the error is only logged and nothing opens.
     */
    public static void navigateFromJumpTo(Context context, String url) {
        try {
            navigateTo(context, "", URLDecoder.decode(url, "UTF-8"), FROM_JUMP);
        } catch (UnsupportedEncodingException e) {
            Logger.error(e);
        }
    }

    /**
     * This form always shows the loading indicator.
     */
    public static void navigateTo(Context context, String title, String url, int from) {
        navigateTo(context, title, url, true, from);
    }

    public static void navigateTo(Context context, String title, String url, boolean isShowLoading, int from) {
        Intent intent = new Intent(context, BaseBridgeWebViewActivity.class);
        intent.putExtra(BaseBridgeWebViewActivity.EXTRA_TITLE, title);
        intent.putExtra(BaseBridgeWebViewActivity.EXTRA_URL, url);
        intent.putExtra(BaseBridgeWebViewActivity.EXTRA_FROM, from);
        intent.putExtra(BaseBridgeWebViewActivity.EXTRA_IS_SHOW_LOADING, isShowLoading);
        // Starting an activity from a non-Activity context, such as an application or service
        // context, needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle intent = getIntent().getExtras();
        url = intent.getString(EXTRA_URL);
        // The url field keeps the version-appended URL, so subclasses see the URL that is actually
        // loaded.
        url = AppVersionUrlHelper.appendAppVersion(url);
        Logger.debug(url);

        title = intent.getString(EXTRA_TITLE);
        from = intent.getInt(EXTRA_FROM);
        // The flag defaults to true when the extra is absent, the same as the four-argument
        // navigateTo.
        boolean isShowLoading = intent.getBoolean(EXTRA_IS_SHOW_LOADING, true);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        showBackNavigate(true);
        setContentView(R.layout.activity_bridge_webview);
        loadWebView = (YCLoadBridgeWebView) findViewById(R.id.web_view);
        loadWebView.setShowLoading(isShowLoading);
        loadWebView.loadUrl(url);
        // The wrapper view owns the real web view; this field is taken only after loadUrl, and the
        // navigation callbacks are wired after that.
        webView = loadWebView.getWebView();
        webView.setmNavigation(this);
        // The page title is used only when no title extra was given, because the title field holds
        // the extra. An empty page title falls back to a fixed Chinese caption.
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String taitle) {
                super.onReceivedTitle(view, taitle);
                if (TextUtils.isEmpty(title)) {
                    setTitle(TextUtils.isEmpty(taitle) ? "浏览网页" : taitle);
                }
            }
        });

        // The hook runs after the load has started and the web view is wired, so overrides can use
        // webView and url.
        onPageSetup();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void onPageSetup() {

    }

    @Override
    public void onBackPressed() {
        boolean canGoBack = false;

        // The page steps back only when the current URL differs from the first history entry. For
        // history [A, B] at B, back goes to A. For history [A, B, A] at A, the URLs match, so the
        // activity closes instead.
        if (webView.canGoBack()) {
            WebBackForwardList list = webView.copyBackForwardList();
            int n = list.getCurrentIndex() - 1;
            canGoBack = list.getSize() > 0 && !TextUtils.equals(list
                    .getItemAtIndex(0).getUrl(), webView.getUrl());
        }

        if (canGoBack) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void browerForward() {

    }

    @Override
    public void browerBack() {
        onBackPressed();
    }

    @Override
    public void browerClose() {
        finish();
    }

    @Override
    public void browserTitle(Map<String, String> params) {
        if (params != null) {
            setTitle(params.get("title"));
        }
    }

    @Override
    public void browserHideLoading() {
        if (loadWebView != null) {
            loadWebView.finishLoading();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so the UMeng share SDK receives the outcome of activities it
        // launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}

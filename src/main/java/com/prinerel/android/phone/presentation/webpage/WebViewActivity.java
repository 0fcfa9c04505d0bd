/*
 * Full-screen page that shows a URL, passed in the launching Intent, inside a com.tencent.smtt
 * WebView, with a title and back navigation. onCreate reads the extras and wires the views, then
 * calls the onPrepare and configureWebView hooks and finally loadPage, which appends the app
 * version before loading. The WebViewClient sends payment and chat app schemes to external apps,
 * serves two bundled fonts from assets and routes other navigations through the overridable
 * handleUrl. A CountDownTimer shared by startTimeout, cancelTimeout and onPageFinished decides
 * whether a load finished in time, because a null timer at finish means the timeout already fired.
 */
package com.prinerel.android.phone.presentation.webpage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.manager.ResourceHelper;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.presentation.view.ContentLoadView;
import com.prinerel.android.phone.recap.component.RxActivity;
import com.prinerel.android.phone.utils.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends RxActivity {

    public static final String EXTRA_URL = "extra.url";
    public static final String EXTRA_TITLE = "extra.title";
    /**
     * Fifteen seconds, counted from each onPageStarted, before startTimeout's timer stops the
     * load.
     */
    private static final int TIMEOUT_MS = 15000;

    private ContentLoadView contentLoadView;
    private CountDownTimer timer;
    private String title;

    /**
     * Puts the title and URL in the Intent under the same keys that onCreate reads back.
     */
    public static void navigateTo(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    protected String url;
    protected RelativeLayout root;
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Expects to be started through navigateTo, which sets both extras.
        Bundle extras = getIntent().getExtras();
        url = extras.getString(EXTRA_URL);
        title = extras.getString(EXTRA_TITLE);

        setTitle(title);
        showBackNavigate(true);

        setContentView(R.layout.layout_web_view);
        root = ((RelativeLayout) findViewById(R.id.root));
        webView = (WebView) findViewById(R.id.web_view);
        contentLoadView = (ContentLoadView) findViewById(R.id.content_load);

        contentLoadView.showContent();
        // A tap on the load view's failed state retries through loadPage.
        contentLoadView.setOnClickLoadingFailedListener(new ContentLoadView.OnLoadFailedListener() {
            @Override
            public void onLoadFailed(ContentLoadView parent) {
                loadPage();
            }
        });

        // onPrepare runs before the WebView is configured, and both hooks run before the first
        // load, so subclass overrides can set up whatever configureWebView or handleUrl need.
        onPrepare();

        configureWebView();

        loadPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending timeout so that onFinish cannot call stopLoading on the WebView after
        // the activity is gone.
        cancelTimeout();
    }

    protected void onPrepare() {}

    protected void configureWebView() {
        webView.getSettings().setCacheMode(-1);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // Downloads are not handled in the WebView; the URL is passed to whichever app answers
        // ACTION_VIEW for it.
        webView.setDownloadListener(new DownloadListener() {
                                        @Override
                                        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                                            Uri uri = Uri.parse(url);
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            startActivity(intent);
                                        }
                                    }

        );

        // Consumes every long press so the WebView's own long-press handling does not run.
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });


        webView.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {
            // Set false at each page start and true after the first onPageFinished for that page,
            // so repeated finish callbacks for one load are handled once.
            private boolean loadFinished = false;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs starting with "alipays:", "alipay" or "weixin" are opened in an external
                // app. Falling through to return true keeps the WebView from loading them even
                // when the launch fails, and only the "weixin" case shows a toast then.
                if (url.startsWith("alipays:") || url.startsWith("alipay") || url.startsWith("weixin")) {
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri
                                .parse(url)));
                    } catch (Exception e) {
                        if (url.startsWith("weixin")) {
                            Toaster.show("请先安装微信～");
                        }
                    }
                } else if (url.startsWith("https://wx.tenpay")) {
                    // This host is reloaded with an explicit Referer header, and true is returned
                    // because this loadUrl replaces the WebView's own navigation.
                    Map<String, String> header = new HashMap<>();
                    header.put("Referer", "https://app.example");
                    view.loadUrl(url, header);
                    return true;
                } else if (url.startsWith("mqqwpa:") || url.startsWith("mqqapi:")) {
                    // For "mqqwpa:" and "mqqapi:" a failed launch shows a toast and returns false,
                    // which lets the WebView try the URL itself.
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri
                                .parse(url)));
                    } catch (Exception e) {
                        Toaster.show("请先安装QQ～");
                        return false;
                    }
                } else {
                    // Any other URL goes to handleUrl, which by default reloads it in this WebView
                    // and returns true.
                    return handleUrl(view, url);
                }

                return true;
            }

            @Override
            public com.tencent.smtt.export.external.interfaces.WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                // A true result from the shouldIntercept hook returns null, so the WebView fetches
                // the request itself and the font substitution below is skipped.
                if (shouldIntercept(webView, url)) return null;

                // Serve the bundled fonts from assets instead of downloading them
                com.tencent.smtt.export.external.interfaces.WebResourceResponse webResourceResponse = super.shouldInterceptRequest(webView, url);
                // A URL containing the normal or bold font name from resources is answered with
                // the TTF at the matching asset path; if the asset cannot be opened, the response
                // from super is kept.
                if (url != null && url.contains(ResourceHelper.getString2(R.string.cfont_name_h5_normal))) {
                    String localPath = ResourceHelper.getString2(R.string.cfont_path_normal);
                    try {
                        webResourceResponse = new com.tencent.smtt.export.external.interfaces.WebResourceResponse("application/x-font-ttf", "UTF8", getAssets().open(localPath));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (url != null && url.contains(ResourceHelper.getString2(R.string.cfont_name_h5_bold))) {
                    String localPath = ResourceHelper.getString2(R.string.cfont_path_bold);
                    try {
                        webResourceResponse = new com.tencent.smtt.export.external.interfaces.WebResourceResponse("application/x-font-ttf", "UTF8", getAssets().open(localPath));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                return webResourceResponse;
            }

            @Override
            public void onLoadResource(WebView webView, String url) {
                // Forwards every resource load to the onResourceLoaded hook, which is empty by
                // default.
                onResourceLoaded(webView, url);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Each page start resets the once-per-load flag and restarts the timeout, so every
                // new load gets the full fifteen seconds.
                loadFinished = false;
                startTimeout();
                contentLoadView.showContent();
            }


            @Override
            public void onReceivedError(WebView webView, com.tencent.smtt.export.external.interfaces.WebResourceRequest webResourceRequest, com.tencent.smtt.export.external.interfaces.WebResourceError webResourceError) {
                // Errors are only logged here; the failed state comes from the timeout path in
                // onPageFinished.
                Logger.error(webResourceError);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                if (!loadFinished) {
                    // A still running timer means the page finished before the timeout
                    if (timer != null) {
                        cancelTimeout();
                        contentLoadView.hideAll();
                    } else {
                        // A null timer means onFinish already ran, so the load timed out; the
                        // failed state is shown unless the finished URL contains "#page".
                        if (!s.contains("#page"))
                            contentLoadView.showFailed();
                    }
                    loadFinished = true;
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient());
    }

    private void loadPage() {
        url = AppVersionUrlHelper.appendAppVersion(url);
        webView.loadUrl(url);
    }

    /**
     * Handles navigations not claimed by the scheme checks: it loads the URL in the same WebView
     * and returns true, and subclasses override it to catch their own URLs.
     */
    protected boolean handleUrl(com.tencent.smtt.sdk.WebView webView, String url) {
        webView.loadUrl(url);
        return true;
    }

    protected void onResourceLoaded(com.tencent.smtt.sdk.WebView webView, String url) {

    }

    /**
     * Subclass hook; returning true bypasses the font substitution in shouldInterceptRequest.
     */
    protected boolean shouldIntercept(com.tencent.smtt.sdk.WebView webView, String url) {
        return false;
    }


    // Stops loading when the page has not finished within the timeout
    private void startTimeout() {
        // Cancels any earlier timer so that only one timeout is pending at a time.
        if (timer != null)
            timer.cancel();

        // The interval equals the whole duration and onTick is empty, so only onFinish matters: it
        // stops the load and clears timer, which onPageFinished reads as a timeout.
        timer = new CountDownTimer(TIMEOUT_MS, TIMEOUT_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                webView.stopLoading();
                timer = null;
            }
        }.start();
    }

    /**
     * Clearing the field as well as cancelling matters, because onPageFinished treats a non-null
     * timer as a load that finished in time.
     */
    private void cancelTimeout() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}

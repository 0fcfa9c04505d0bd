/*
 * Shows one of a fixed set of web pages, chosen by a WebType parcelled into the launching intent,
 * inside a WebView that sits under a loading/error overlay. onCreate reads the type, binds the
 * views, picks the URL and title, configures the WebView and starts the first load.
 * LoadStateWebViewClient and a Handler share the loadCancelled flag and the overlay state. Each
 * page start arms a 15-second timeout, and a finish, an error or the timeout settles the overlay
 * on either content or a retryable error. The type also decides which analytics events fire on
 * resume and on back press.
 */
package com.prinerel.android.phone.ui.activity;

import com.prinerel.android.phone.presentation.base.BaseActivity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.FloatingActionButton;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.utils.NetworkUtils;
import com.prinerel.android.phone.presentation.view.ContentLoadView;

public class WebViewActivity extends BaseActivity {

    /**
     * Time a page load gets after onPageStarted before handleLoadTimeout checks its progress: 15 *
     * 1000 = 15000 ms.
     */
    private static final int LOAD_TIMEOUT_MS = 15 * 1000;

    /**
     * extra intent type
     *
     * @see WebType
     */
    public static final String EXTRA_TYPE = "type";

    /**
     * Message code for the timeout message only; it is unrelated to the 15000 ms delay.
     */
    private static final int MSG_LOAD_TIMEOUT = 1000;

    /**
     * Set when the timeout or a load error stops a load, so the onPageFinished that follows keeps
     * the error view instead of showing content. onPageStarted clears it for each new load.
     */
    private boolean loadCancelled = false;

    private RelativeLayout rootLayout;
    private WebView webView;
    private ContentLoadView loadView;

    private WebType webType;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        showBackNavigate(true);

        initArguments();
    }


    /**
     * 初始化控件
     */
    private void initArguments() {
        // Must run before initWebView, because setupTitleAndUrl switches on webType. The extra is
        // required: switching on a null enum throws NullPointerException, here and in onResume.
        webType = getIntent().getParcelableExtra(EXTRA_TYPE);

        // Views are bound before initWebView because the FAQ case adds its button to rootLayout,
        // and loading drives loadView.
        findViews();

        initWebView();
    }

    private void findViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        webView = (WebView) findViewById(R.id.web_view);
        loadView = (ContentLoadView) findViewById(R.id.content_load);
    }

    private void initWebView() {
        setupTitleAndUrl();

        // Tapping the failed state retries the same url through the same network check.
        loadView.setOnClickLoadingFailedListener(new ContentLoadView.OnLoadFailedListener() {
            @Override
            public void onLoadFailed(ContentLoadView view) {
                loadCurrentPage();
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setSupportZoom(true);
        // Installed before the first loadUrl, so the first page already drives the overlay and the
        // timeout.
        webView.setWebViewClient(new LoadStateWebViewClient());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        loadCurrentPage();
    }


    /**
     * 加载当前页面
     */
    private void loadCurrentPage() {
        // Offline, the WebView is never asked to load, so no client callback or timeout runs. The
        // failed view then waits for a retry tap.
        if (NetworkUtils.isNetworkConnected()) {
            loadView.showLoading(true);
            webView.loadUrl(url);
        } else {
            loadView.showFailed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        switch (webType) {
            case FAQ:
                Analytics.trackEvent("enterFAQPage", "site");
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the event is recorded while the activity is already finishing.
        super.onBackPressed();
        switch (webType) {
            case FAQ:
                Analytics.trackEvent("clickReturnFromFAQ", "site");
                break;
            default:
                break;
        }
    }

    /**
     * 设置标题和url
     */
    private void setupTitleAndUrl() {
        // Fallback title only. Each of the four WebType constants has its own case, so a non-null
        // type always replaces it and sets url.
        String title = "学海课堂";
        switch (webType) {
            case FAQ:
                url = AppConfig.FAQ_URL;
                title = "常见问题";
                // Only the FAQ page gets the floating feedback button.
                addFeedbackButton();
                break;
            case FORGET_PSW:
                url = AppConfig.FORGET_PASSWORD_URL;
                title = "忘记密码";
                break;
            case USER_AGREEMENT:
                url = AppConfig.USER_AGREEMENT_URL;
                title = "用户协议";
                break;
            case FISH_BOX:
                url = AppConfig.BOXFISH_DOWNLOAD_URL;
                title = "盒子鱼";
                break;
            default:
                Toaster.show("invalidate type");
                break;
        }
        setTitle(title);
    }

    private void addFeedbackButton() {
        // Built in code and pinned to the bottom-right of the RelativeLayout, with margins from
        // dimension resources. It is added last, so it draws above the WebView.
        FloatingActionButton feedback = new FloatingActionButton(context);
        feedback.setImageResource(R.drawable.ic_user_feedback_28dp_white);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, (int) getResources().getDimension(R.dimen.web_view_feedback_fab_m_r), (int) getResources().getDimension(R.dimen.web_view_feedback_fab_m_b));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        feedback.setLayoutParams(params);
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new android.content.Intent(context, FeedBackActivity.class));
                Analytics.trackEvent("clickUserFeedbackFromFAQ", "site");
            }
        });
        rootLayout.addView(feedback);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so the menu stays empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Created while the activity is constructed, so it handles messages on that thread's looper,
     * the same thread the WebView callbacks use.
     */
    private Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOAD_TIMEOUT:
                    // Removes any other queued timeout before acting on this one.
                    cancelLoadTimeout();
                    handleLoadTimeout();
                    break;
            }
        }
    };

    private void startLoadTimeout() {
        // Removing first keeps at most one timeout pending. A redirect that fires onPageStarted
        // again restarts the 15 s window instead of queuing a second timeout.
        timeoutHandler.removeMessages(MSG_LOAD_TIMEOUT);
        timeoutHandler.sendEmptyMessageDelayed(MSG_LOAD_TIMEOUT, LOAD_TIMEOUT_MS);
    }

    private void cancelLoadTimeout() {
        timeoutHandler.removeMessages(MSG_LOAD_TIMEOUT);
    }

    private void handleLoadTimeout() {
        // 超时时页面仍无进度则停止加载并显示错误
        if (webView == null || webView.getProgress() <= 0) {
            if (webView != null) {
                // Set before stopLoading, so an onPageFinished from the stopped load leaves the
                // failed view up.
                loadCancelled = true;
                webView.stopLoading();
            }

            loadView.showFailed();
        } else {
            // Any progress above zero, such as 40 of 100, shows what has arrived. The load keeps
            // running, and onPageFinished later shows content again.
            loadView.showContent();
        }
    }


    /**
     * 可以打开的类型
     */
    public enum WebType implements Parcelable {
        /**
         * 忘记密码
         */
        FORGET_PSW,
        /**
         * 常见问题
         */
        FAQ,
        /**
         * 用户协议
         */
        USER_AGREEMENT,
        /**
         * 盒子鱼
         */
        FISH_BOX;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the ordinal is written, so reordering or inserting constants changes what an
            // existing parcel reads back.
            dest.writeInt(ordinal());
        }

        public static final Parcelable.Creator<WebType> CREATOR = new Parcelable.Creator() {
            @Override
            public Object createFromParcel(Parcel source) {
                return readWebType(source);
            }

            @Override
            public Object[] newArray(int size) {
                return createArray(size);
            }

            public WebType readWebType(Parcel in) {
                // Maps the stored int back through values(). An int outside 0..3 throws
                // ArrayIndexOutOfBoundsException.
                return WebType.values()[in.readInt()];
            }

            public WebType[] createArray(int size) {
                return new WebType[size];
            }
        };
    }


    /**
     * Turns WebView callbacks into overlay states and timeout control. Every callback writes or
     * reads loadCancelled, and onPageStarted resets it.
     */
    class LoadStateWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Reset for each load, so a failure from the previous attempt, such as the one before
            // a retry, does not hide the new page.
            loadCancelled = false;

            loadView.showLoading(true);
            startLoadTimeout();
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // An HTTP error response for the main document switches to the error view and cancels
            // the timeout.
            if (request.isForMainFrame()) {
                loadCancelled = true;
                loadView.showFailed();

                cancelLoadTimeout();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Shows content only when no error or timeout marked this load. The timeout is
            // cancelled either way.
            if (!loadCancelled) {
                loadView.showContent();
            }

            cancelLoadTimeout();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Unlike the HTTP-error callback, this has no isForMainFrame check, so an error on any
            // request of the page marks the whole load failed.
            loadCancelled = true;
            loadView.showFailed();

            cancelLoadTimeout();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The base implementation cancels the request, so the page does not load over the
            // failing connection; the overlay shows the error instead.
            super.onReceivedSslError(view, handler, error);
            loadCancelled = true;
            loadView.showFailed();

            cancelLoadTimeout();
        }
    }

}

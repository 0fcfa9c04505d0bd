/*
 * Shows a web page built from a teacher login template with the user id, then loads it with the
 * app version and the last publisher and semester appended. loadData pushes the current publisher
 * and semester into the loaded page through a script call. Each page load starts a 15-second
 * timer; if it runs out, loading stops and the timer clears itself. onPageFinished then treats a
 * missing timer as a timeout and shows the failure view, or otherwise hides the loading overlay. A
 * tap on the failure view reloads the page, and loading with no network shows that view at once.
 */
package com.prinerel.android.phone.presentation.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.utils.DeviceInfo;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.presentation.view.ContentLoadView;
import com.prinerel.android.phone.utils.NetworkUtils;

public class WebTaskFragment extends LazyLoadFragment {
    private static final String JS_BRIDGE_NAME = "messageObj";
    private static final int DEFAULT_TIMEOUT = 15000;

    private WebView webView;
    private ContentLoadView loadView;
    private CountDownTimer timer;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The template is filled with the user id and "android"; loadPage later appends more query
        // parameters to it.
        url = String.format(AppConfig.TEACHER_LOGIN_URL, CurrentUser.getInstance().getId(), "android");
    }

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.layout_web_view, null);
        webView = (WebView) view.findViewById(R.id.web_view);
        loadView = (ContentLoadView) view.findViewById(R.id.content_load);

        // Listeners and settings are in place before loadPage, so the first load already goes
        // through TaskWebViewClient.
        bindLoadListener();
        configureWebView();
        loadPage();
        return view;
    }

    @Override
    public void loadData() {
        super.loadData();
        if (webView != null) {
            // first is the phase and second the subject, and both pick the stored publisher and
            // semester.
            Pair<Integer,Integer> pair = ChapterListFragment.getLastSubjectStage();
            int phase =  pair.first;
            int subject =  pair.second;
            int publisherId = ChapterListFragment.getLastPublisherId(phase, subject);
            int semesterId = ChapterListFragment.getLastSemesterId(phase, subject);
            // With publisher 3 and semester 5 this runs "javascript:setPublisherAndSemester(3,5)"
            // in the current page.
            webView.loadUrl(String.format("javascript:setPublisherAndSemester(%s,%s)", publisherId, semesterId));
        }
    }

    private void bindLoadListener() {
        loadView.setOnClickLoadingFailedListener(new ContentLoadView.OnLoadFailedListener() {
            @Override
            public void onLoadFailed(ContentLoadView contentLoadView) {
                loadPage();
            }
        });
    }

    private void configureWebView() {
        webView.getSettings().setCacheMode(2);
        webView.getSettings().setSupportZoom(true);
        TaskWebViewClient webViewClient = new TaskWebViewClient();
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Exposes requestTouchEvent to page script as "messageObj".
        webView.addJavascriptInterface(this, JS_BRIDGE_NAME);
    }

    @JavascriptInterface
    public void requestTouchEvent(final boolean disallow) {
        // With true, parent views stop intercepting touches so the page gets them; false gives
        // them back.
        webView.requestDisallowInterceptTouchEvent(disallow);
    }

    /**
     * Does nothing without an activity.
     */
    private void loadPage() {
        if (getActivity() != null) {
            if (!NetworkUtils.isNetworkConnected()) {
                loadView.showFailed();
            } else {
                Pair<Integer,Integer> pair = ChapterListFragment.getLastSubjectStage();
                int phase =  pair.first;
                int subject =  pair.second;
                int publisherId = ChapterListFragment.getLastPublisherId(phase, subject);
                int semesterId = ChapterListFragment.getLastSemesterId(phase, subject);

                // Appends with "&", so the template URL must already have a query; e.g. publisher
                // 3 and semester 5 add "&appVersion=<version name>&publisherId=3&semesterId=5".
                String content = String.format("%s&appVersion=%s&publisherId=%s&semesterId=%s", url, DeviceInfo.getVersionName(),
                        publisherId, semesterId);
                webView.loadUrl(content);
            }
        }
    }

    private void startTimer() {
        // Cancelling the old timer keeps at most one timeout running.
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(DEFAULT_TIMEOUT, DEFAULT_TIMEOUT) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Clearing the field is how onPageFinished learns that the load timed out.
                webView.stopLoading();
                timer = null;
            }
        };
        timer.start();
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    class TaskWebViewClient extends WebViewClient {
        /**
         * Reset on every page start, so each load is handled once in onPageFinished.
         */
        private boolean pageLoaded = false;

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            pageLoaded = false;
            loadView.showContent();
            startTimer();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            return super.shouldOverrideUrlLoading(webView, s);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            //防止多次调用
            if (!pageLoaded) {
                // Once the page finishes, touch interception goes back to the parent views.
                requestTouchEvent(false);
                // A timer still set means the page finished in time; null means it expired and
                // stopped loading, so the failure view is shown.
                if (timer != null) {
                    cancelTimer();
                    loadView.hideAll();
                } else {
                    loadView.showFailed();
                }
                pageLoaded = true;
            }

        }
    }

}

/*
 * Dialog form of the web page screen: the URL comes from fragment arguments, the same layout is
 * inflated into an AlertDialog, and the page loads once the host activity is created.
 * onCreateDialog builds the views before onActivityCreated runs onPrepare, configureWebView and
 * loadPage. DialogWebViewClient shares the timer field with onDestroy, and a timer still set when
 * the page finishes means success, while a cleared one means the 15-second timeout stopped the
 * load. Navigations go to handleUrl, which by default lets the WebView load them itself.
 */
package com.prinerel.android.phone.presentation.webpage;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.presentation.view.ContentLoadView;
import com.prinerel.android.phone.utils.Logger;

public class WebViewDialogFragment extends DialogFragment {

    public static final String EXTRA_URL = "extra.url";

    private static final int TIMEOUT_MS = 15000;

    private ContentLoadView contentLoadView;
    private CountDownTimer timer;

    protected String url;
    protected RelativeLayout root;
    protected WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments url stays null, and appendAppVersion then returns it unchanged.
        if (getArguments() != null) {
            url = getArguments().getString(EXTRA_URL);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Views are looked up in the inflated content view because the dialog, not the fragment,
        // holds the layout.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_web_view, null, false);

        root = ((RelativeLayout) contentView.findViewById(R.id.root));
        webView = (WebView) contentView.findViewById(R.id.web_view);
        contentLoadView = (ContentLoadView) contentView.findViewById(R.id.content_load);

        contentLoadView.showContent();
        contentLoadView.setOnClickLoadingFailedListener(new ContentLoadView.OnLoadFailedListener() {
            @Override
            public void onLoadFailed(ContentLoadView parent) {
                loadPage();
            }
        });

        return new AlertDialog.Builder(getActivity(), R.style.AppAlertDialogStyle)
                .setView(contentView)
                .create();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateDialog, so webView and contentLoadView already exist when the hooks
        // and the first load use them.
        onPrepare();

        configureWebView();

        loadPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending timeout from calling stopLoading after the fragment is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    protected void onPrepare() {}

    protected void configureWebView() {
        webView.getSettings().setCacheMode(-1);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // All navigation, timing and failure display for the dialog goes through
        // DialogWebViewClient.
        webView.setWebViewClient(new DialogWebViewClient());

        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    private void loadPage() {
        url = AppVersionUrlHelper.appendAppVersion(url);
        webView.loadUrl(url);
    }

    private class DialogWebViewClient extends WebViewClient {
        private boolean loadFinished = false;

        @Override
        public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String url) {
            // Returns the hook's result directly: false lets the WebView load the URL, and true
            // means the subclass handled it.
            return handleUrl(webView, url);
        }

        @Override
        public void onPageStarted(com.tencent.smtt.sdk.WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            // Cancels the previous load's timer so only one timeout is pending; the Long.MAX_VALUE
            // interval matters only to onTick, which is empty.
            if (timer != null)
                timer.cancel();
            // Stops loading when the page has not finished within the timeout
            timer = new CountDownTimer(TIMEOUT_MS, Long.MAX_VALUE) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    WebViewDialogFragment.this.webView.stopLoading();
                    // onPageFinished reads this null timer as a timed-out load.
                    timer = null;
                }
            }.start();
            contentLoadView.showContent();
            // Re-arms onPageFinished for the new load.
            loadFinished = false;
        }

        @Override
        public void onReceivedError(com.tencent.smtt.sdk.WebView webView, com.tencent.smtt.export.external.interfaces.WebResourceRequest webResourceRequest, com.tencent.smtt.export.external.interfaces.WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            Logger.error(webResourceError);
        }

        @Override
        public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String s) {
            super.onPageFinished(webView, s);

            // On KitKat the loadFinished flag limits handling to the first finish callback per
            // load; on every other version each callback enters the branch.
            if (!loadFinished || (android.os.Build.VERSION.SDK_INT != android.os.Build.VERSION_CODES.KITKAT)) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                    contentLoadView.hideAll();
                } else {
                    // The timer was already cleared by onFinish, so the load timed out; unlike the
                    // activity, there is no "#page" exception here.
                    contentLoadView.showFailed();
                }

                loadFinished = true;
            }
        }
    }

    protected boolean handleUrl(com.tencent.smtt.sdk.WebView webView, String url) {
        // By default the WebView loads every URL itself; CloseOnSubmitDialog overrides this to
        // dismiss on its paths.
        return false;
    }
}

/*
 * Web page whose behaviour on finishing is delegated to an ActionHandler picked by a Type passed
 * in the intent. navigateTo packs title, URL, type and optional data into the intent. onPrepare
 * builds the handler from the type, onResume reports entry, and handleUrl maps three close paths
 * to success, failure and close callbacks. Each of those paths then goes back through
 * onBackPressed, which reports exit. The handler is assigned in onPrepare, so that must have run
 * before onResume, handleUrl or onBackPressed use it.
 */
package com.prinerel.android.phone.presentation.webpage;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.tencent.smtt.sdk.WebView;
import com.prinerel.android.phone.presentation.webpage.handle.ActionHandler;
import com.prinerel.android.phone.presentation.webpage.handle.HandlerFactory;
import com.prinerel.android.phone.presentation.webpage.handle.Type;
import com.prinerel.android.phone.utils.Logger;

import java.util.HashMap;

public class InteractiveWebViewActivity extends WebViewActivity {

    public final static String EXTRA_TYPE = "extra.type";
    public final static String EXTRA_DATA = "extra.data";

    private final String submitSuccessPath = "/close/submitSuccess";
    private final String submitFailedPath = "/close/submitFailed";
    private final String webviewClosePath = "/close/webview";

    private ActionHandler handler;

    /**
     * Without a type the DEFAULT handler is used, and the data extra is null.
     */
    public static final void navigateTo(Context context, String title, String url) {
        navigateTo(context, title, url, Type.DEFAULT);
    }

    public static final void navigateTo(Context context, String title, String url, Type type) {
        navigateTo(context, title, url, type, null);
    }

    public static final void navigateTo(Context context, String title, String url, Type type, HashMap<String, Object> data) {
        Intent intent = new Intent(context, InteractiveWebViewActivity.class);
        intent.putExtra("extra.title", title);
        intent.putExtra("extra.url", url);
        // The cast makes Intent pick its Parcelable overload, which matches the getParcelableExtra
        // read in onPrepare.
        intent.putExtra(EXTRA_TYPE, (Parcelable) type);
        intent.putExtra(EXTRA_DATA, data);
        context.startActivity(intent);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        handler = HandlerFactory.create((Type) getIntent().getParcelableExtra(EXTRA_TYPE));
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.onEnter(context, url);
    }

    @Override
    protected boolean handleUrl(WebView view, String url) {
        Logger.trace(url);
        boolean intercept;
        // Each match calls its handler callback first and then leaves the page, and returns true
        // so the web view does not load the URL.
        if (url.contains(submitSuccessPath)) {
            handler.onSuccess(context, url);
            onBackPressed();
            intercept = true;
        } else if (url.contains(submitFailedPath)) {
            handler.onFailure(context, url);
            onBackPressed();
            intercept = true;
        } else if (url.contains(webviewClosePath)) {
            handler.onClose(context, url);
            onBackPressed();
            intercept = true;
        } else {
            intercept = super.handleUrl(view, url);
        }
        return intercept;
    }

    @Override
    public void onBackPressed() {
        // Back is ignored unless the inherited resumed flag is set, so a close path hit while not
        // resumed calls its callback but leaves the page open.
        if (resumed) {
            super.onBackPressed();
            handler.onExit(context, url);
        }
    }
}

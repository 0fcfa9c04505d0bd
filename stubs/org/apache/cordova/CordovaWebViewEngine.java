/*
 * Stand-in for Apache Cordova's org.apache.cordova.CordovaWebViewEngine (the hybrid engine's
 * renderer), which no registry serves: it wraps a plain android.webkit.WebView and bridges no
 * plugin calls.
 */
package org.apache.cordova;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Wraps one plain WebView; Cordova declares this type as an interface, not a class.
 */
public class CordovaWebViewEngine {
    private final WebView webView;

    public CordovaWebViewEngine(Context context) {
        webView = new WebView(context);
        // Links open inside the page host, as in the engine.
        webView.setWebViewClient(new WebViewClient());
    }

    public View getView() {
        return webView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void destroy() {
        webView.destroy();
    }
}

/*
 * Stand-in for Apache Cordova's org.apache.cordova.CordovaWebView (the page host of the hybrid
 * engine), which no registry serves: a plain WebView through CordovaWebViewEngine, no plugins.
 */
package org.apache.cordova;

import android.content.Context;
import android.view.View;

public class CordovaWebView {
    private final CordovaWebViewEngine engine;

    public CordovaWebView(Context context) {
        engine = new CordovaWebViewEngine(context);
    }

    public CordovaWebViewEngine getEngine() {
        return engine;
    }

    public View getView() {
        return engine.getView();
    }

    public void loadUrl(String url) {
        engine.loadUrl(url);
    }
}

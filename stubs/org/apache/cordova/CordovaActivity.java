/*
 * Stand-in for Apache Cordova's org.apache.cordova.CordovaActivity (a hybrid-app engine, the host
 * of a web page and its native plugins), which no registry serves. It shows the page in a plain
 * WebView and passes no plugin calls: the page runs, nothing reaches native code.
 */
package org.apache.cordova;

import android.app.Activity;

public class CordovaActivity extends Activity {
    protected CordovaWebView appView;

    /** Creates appView and shows it as the content. */
    protected void init() {
        // No plugins are registered here, unlike in Cordova's init.
        appView = new CordovaWebView(this);
        setContentView(appView.getView());
    }

    public void loadUrl(String url) {
        if (appView == null) {
            init();
        }
        appView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        if (appView != null) {
            appView.getEngine().destroy();
        }
        super.onDestroy();
    }
}

/*
 * Exposes page navigation by forwarding each action, unchanged, to the YCBridgeWebView passed in
 * at construction. It keeps no state of its own, so what back, close, forward or a title change
 * actually does is decided entirely by the web view.
 */
package com.prinerel.android.phone.presentation.webpage.plugin;

import com.prinerel.android.phone.presentation.webpage.bridge.YCBridgeWebView;
import com.prinerel.android.phone.utils.Logger;

import java.util.Map;

public class NavigationH5Plugin implements H5Plugin, NavigationActions{

    private YCBridgeWebView mWebView;

    public NavigationH5Plugin(YCBridgeWebView webView){
        this.mWebView = webView;
    }

    @Override
    public void browerForward() {
        mWebView.browerForward();
    }

    @Override
    public void browerBack() {
        mWebView.browerBack();
    }

    @Override
    public void browerClose() {
        mWebView.browerClose();
    }

    @Override
    public void browserTitle(Map<String, String> data) {
        mWebView.browserTitle(data);
    }

    @Override
    public void browserHideLoading() {
        Logger.debug("browserHideLoading");
        mWebView.browserHideLoading();
    }
}

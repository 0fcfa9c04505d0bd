/*
 * Message handler that ignores the incoming data and never calls the JavaScript response callback.
 */
package com.prinerel.android.phone.presentation.webpage.plugin;

import com.prinerel.android.phone.presentation.webpage.bridge.WVJBWebViewClient;

public class EmptyWVJBHandler implements WVJBWebViewClient.MessageHandler {
    @Override
    public void handle(Object data, WVJBWebViewClient.ResponseCallback jsCallback) {
    }
}

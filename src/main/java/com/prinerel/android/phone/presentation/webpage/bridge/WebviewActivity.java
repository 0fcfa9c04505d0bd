/*
 * A demo of the JavaScript bridge that loads a bundled example page into a YCBridgeWebView. It
 * installs a WVJBWebViewClient, adds TestPlugin and then calls refreshMethods. Two buttons call
 * the page's testJavascriptHandler, one with a map and one with a plain string, and each shows the
 * response in a toast. TestPlugin's public methods toast whatever arguments they receive and
 * return fixed values.
 */
package com.prinerel.android.phone.presentation.webpage.bridge;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.tencent.smtt.sdk.WebChromeClient;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.presentation.base.BaseActivity;
import com.prinerel.android.phone.presentation.webpage.plugin.H5Plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * Marked deprecated; the lint warning is suppressed because JavaScript is switched on below.
 */
@Deprecated
@SuppressLint("SetJavaScriptEnabled")
public class WebviewActivity extends BaseActivity {

    private YCBridgeWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // The layout, shared with TestWebViewBridgeActivity, holds the bridge view in its loading frame.
        webView = ((YCLoadBridgeWebView) findViewById(R.id.webview)).getWebView();
        // The bridge page depends on JavaScript, so this must be set before the page loads.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // Loads the page from the app's assets folder rather than from the network.
        webView.loadUrl("file:///android_asset/bridge/ExampleApp.html");

        // The client is built around this webView, so it must be created after the view is found.
        WVJBWebViewClient client = new WVJBWebViewClient(webView);
        webView.setWebViewClient(client);

        // The plugin is added before refreshMethods is called.
        webView.addPlugin(new TestPlugin());
        webView.refreshMethods();

        findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> msg = new HashMap<String, String>();
                // A one-entry map payload; button2 sends a plain string to the same handler for
                // comparison.
                msg.put("greetingFromObjC", "Hi there, JS!");
                webView.callHandler("testJavascriptHandler", msg, new YCBridgeWebView.BridgeCallback() {
                    @Override
                    public void onResult(boolean success, Object responseData) {
                        // The toast shows responseData whether or not success is true.
                        Toast.makeText(WebviewActivity.this, "testJavascriptHandler responded: " + responseData, Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

        findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.callHandler("testJavascriptHandler", "dddddd", new YCBridgeWebView.BridgeCallback() {
                    @Override
                    public void onResult(boolean success, Object responseData) {
                        Toast.makeText(WebviewActivity.this, "testJavascriptHandler responded: " + responseData, Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    public class TestPlugin implements H5Plugin {

        /**
         * Receives a map argument and returns a fixed string after showing the message.
         */
        public String testObjcCallback(Map<String, Object> msg) {
            Toast.makeText(WebviewActivity.this, "ObjC Received message from JS:" + msg, Toast.LENGTH_LONG).show();

            return "Response for message from ObjC!";
        }

        /**
         * Takes a numeric argument and returns a fixed two-entry map instead of a string.
         */
        public Map<String, String> testObjcCallback1(Number msg) {
            Toast.makeText(WebviewActivity.this, "ObjC Received message from JS:" + msg, Toast.LENGTH_LONG).show();

            Map<String, String> map = new HashMap<String, String>();
            map.put("aaa", "aa");
            map.put("bbb", "bb");

            return map;
        }

    }

}

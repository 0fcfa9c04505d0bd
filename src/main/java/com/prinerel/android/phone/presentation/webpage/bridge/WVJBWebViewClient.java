/*
 * Implements the native side of a JavaScript bridge message protocol on a Tencent X5 web view.
 * send and sendToHandler buffer messages until the page navigates to an androidhttps URL with the
 * bridge-loaded marker; this client then injects the bundled bridge script and flushes the buffer.
 * After that, messages go straight to the page as Base64-encoded JSON. When the page signals
 * queued messages, _fetchQueue is evaluated. Each returned message either completes a stored
 * response callback or goes to a named or default handler, whose reply travels back by responseId.
 */
package com.prinerel.android.phone.presentation.webpage.bridge;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.prinerel.android.phone.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
public class WVJBWebViewClient extends WebViewClient {
    /* Interface */

    public interface ResponseCallback {
        public void respond(Object data);
    }

    public interface JavascriptCallback {
        public void onReceiveValue(String result);
    }

    public interface MessageHandler {
        public void handle(Object data, final ResponseCallback callback);
    }

    // One bridge message in either direction. A request carries data, an optional handlerName, and
    // a callbackId when it wants a reply. A reply carries a responseId that echoes the request's
    // callbackId, plus responseData.
    private class Message2 {
        Object data = null;
        String callbackId = null;
        String handlerName = null;

        // receive back
        String responseId = null;
        Object responseData = null;
    }

    protected WebView webView;

    private static final String TAG = "WVJB";
    private static final String INTERFACE_NAME = "WVJBInterface";
    private static final String SCHEME = "androidhttps";
    private static final String QUEUE_MESSAGE_MARKER = "__wvjb_queue_message__";
    private static final String BRIDGE_LOADED_MARKER = "__bridge_loaded__";
    // The flag is static, so enableLogging on any instance turns logging on for every instance.
    private static boolean logEnabled = false;

    // This list is non-null only until the bridge script is injected. injectBridgeScript then sets
    // it to null, which makes enqueueMessage send at once instead of buffering.
    private ArrayList<Message2> pendingMessages = null;
    // Holds native-to-page requests that await a reply, keyed by their objc_cb_ id. An entry is
    // removed when its response arrives.
    private Map<String, ResponseCallback> responseCallbacks = null;
    private Map<String, MessageHandler> messageHandlers = null;
    private MessageHandler defaultHandler;
    private MyJavascriptInterface jsInterface = null;
    private boolean bridgeLoaded = false;
    // One counter serves both callback ids and pre-KitKat script-result keys, so neither reuses a
    // number within one client.
    private long uniqueId = 0;

    // Receives script results on pre-KitKat devices. evaluateScript stores a callback under a
    // numeric key and wraps the script in a call to onResultForScript with that key.
    private class MyJavascriptInterface {
        Map<String, JavascriptCallback> map = new HashMap<String, JavascriptCallback>();

        public void addCallback(String key, JavascriptCallback callback) {
            map.put(key, callback);
        }

        @JavascriptInterface
        public void onResultForScript(String key, String encodeValue) {
            Log.i(TAG, "onResultForScript(encode): " + encodeValue);

            logMessage("ValueCallback(encode):", encodeValue);
            String value = new String(Base64.decode(encodeValue.getBytes(), Base64.NO_WRAP));
            logMessage("onResultForScript(decode):", value);

            JavascriptCallback callback = map.remove(key);
            if (null != callback) {
                callback.onReceiveValue(value);
            }
        }
    }

    public WVJBWebViewClient(WebView webView) {
        this(webView, null);
    }

    // JavaScript is enabled and the result interface is registered before any page loads. The
    // handler becomes the default for incoming messages that have no handlerName.
    public WVJBWebViewClient(WebView webView, MessageHandler handler) {
        super();
        this.webView = webView;
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.jsInterface = new MyJavascriptInterface();
        this.webView.addJavascriptInterface(jsInterface, INTERFACE_NAME);
        this.responseCallbacks = new HashMap<String, ResponseCallback>();
        this.messageHandlers = new HashMap<String, MessageHandler>();
        this.pendingMessages = new ArrayList<Message2>();
        this.defaultHandler = handler;
    }

    public void enableLogging() {
        logEnabled = true;
    }

    public void send(Object data) {
        this.send(data, null);
    }

    public void send(Object data, ResponseCallback callback) {
        queueMessage(data, callback, null);
    }

    public void sendToHandler(String handlerName) {
        this.sendToHandler(handlerName, (Object) null, (ResponseCallback) null);
    }

    public void sendToHandler(String handlerName, Object data) {
        this.sendToHandler(handlerName, data, null);
    }

    public void sendToHandler(String handlerName, Object data, ResponseCallback callback) {
        queueMessage(data, callback, handlerName);
    }

    // Null or empty names and null handlers are silently ignored, and a repeated name replaces the
    // earlier handler.
    public void registerHandler(String handlerName, MessageHandler handler) {
        if (handlerName == null || handlerName.length() == 0 || handler == null) {
            return;
        }

        messageHandlers.put(handlerName, handler);
    }

    /* Private */

    private void queueMessage(Object data, ResponseCallback callback, String handlerName) {
        // A message with neither data nor a handler name has nothing to deliver, so it is dropped
        // along with its callback.
        if (data == null && (handlerName == null || handlerName.length() == 0)) {
            return;
        }

        Message2 message = new Message2();
        if (data != null) {
            message.data = data;
        }

        if (callback != null) {
            // The counter is pre-incremented, so ids start at objc_cb_1. The callback waits in
            // responseCallbacks until a message with this responseId comes back.
            String callbackId = "objc_cb_" + (++uniqueId);
            responseCallbacks.put(callbackId, callback);
            message.callbackId = callbackId;
        }

        if (handlerName != null) {
            message.handlerName = handlerName;
        }

        enqueueMessage(message);
    }

    private void enqueueMessage(Message2 message) {
        if (pendingMessages != null) {
            pendingMessages.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    // Base64 output contains only letters, digits, plus, slash and equals signs, so quotes,
    // backslashes and line breaks in the JSON cannot end the single-quoted script literal early.
    private void dispatchMessage(Message2 message) {
        String messageJSON = this.serializeMessage(message);
        String encode = new String(Base64.encode(messageJSON.getBytes(), Base64.NO_WRAP));
        logMessage("SEND encode", encode);
        this.callJs("WebViewJavascriptBridge._handleMessageFromObjC('" + encode + "');");
    }

    private String serializeMessage(Message2 message) {
        Map<String, Object> mMap = new HashMap<String, Object>();
        if (message.callbackId != null) {
            mMap.put("callbackId", message.callbackId);
        }
        if (message.data != null) {
            mMap.put("data", message.data);
        }
        if (message.handlerName != null) {
            mMap.put("handlerName", message.handlerName);
        }
        if (message.responseId != null) {
            mMap.put("responseId", message.responseId);
        }
        if (message.responseData != null) {
            mMap.put("responseData", message.responseData);
        }
        Gson gson = new GsonBuilder().create();
        return gson.toJson(mMap);
    }

    // Missing keys leave their fields null. On a JSON type error the error is logged and the
    // partly filled message is still returned.
    private Message2 parseMessage(JSONObject messageJSON) {
        Message2 mMessage = new Message2();
        try {

            if (messageJSON.has("callbackId")) {
                mMessage.callbackId = messageJSON.getString("callbackId");
            }
            if (messageJSON.has("data")) {
                mMessage.data = messageJSON.get("data");
            }
            if (messageJSON.has("handlerName")) {
                mMessage.handlerName = messageJSON.getString("handlerName");
            }
            if (messageJSON.has("responseId")) {
                mMessage.responseId = messageJSON.getString("responseId");
            }
            if (messageJSON.has("responseData")) {
                mMessage.responseData = messageJSON.get("responseData");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mMessage;
    }

    // The queue arrives asynchronously through evaluateScript, and a null or empty result means
    // nothing was waiting.
    private void fetchQueue() {
        String javascript = "WebViewJavascriptBridge._fetchQueue()";
        evaluateScript(javascript, new JavascriptCallback() {
            @Override
            public void onReceiveValue(String queue) {
                if (null != queue && queue.length() != 0) {
                    handleQueuedMessages(queue);
                }
            }
        });
    }

    private void handleQueuedMessages(String messageQueueString) {
        try {
            JSONArray messages = new JSONArray(messageQueueString);
            for (int i = 0; i < messages.length(); i++) {
                JSONObject messageJSON = messages.getJSONObject(i);

                logMessage("RCVD", messageJSON);

                Message2 message = parseMessage(messageJSON);

                // A responseId means the page is answering an earlier native request. The stored
                // callback runs once and is removed, and an unknown id is ignored.
                if (message.responseId != null) {
                    ResponseCallback responseCallback = responseCallbacks.remove(message.responseId);
                    if (responseCallback != null) {
                        responseCallback.respond(message.responseData);
                    }
                } else {
                    ResponseCallback responseCallback = null;
                    // A reply callback exists only if the page asked for one. Otherwise the
                    // handler receives null and has to check before responding.
                    if (message.callbackId != null) {
                        final String callbackId = message.callbackId;
                        responseCallback = new ResponseCallback() {
                            public void respond(Object data) {
                                Message2 msg = new Message2();
                                msg.responseId = callbackId;
                                msg.responseData = data;
                                enqueueMessage(msg);
                            }
                        };
                    }

                    // A named message goes only to its registered handler, with no fallback to the
                    // default, so an unmatched name is dropped.
                    MessageHandler handler;
                    if (message.handlerName != null) {
                        handler = messageHandlers.get(message.handlerName);
                    } else {
                        handler = defaultHandler;
                    }

                    if (handler != null) {
                        handler.handle(message.data, responseCallback);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void logMessage(String prefix, Object messageObj) {
        if (!logEnabled) {
            return;
        }

        String message = String.valueOf(messageObj);
        // A message over 500 characters is cut to its first 500, followed by a [...] marker.
        if (message.length() > 500) {
            Log.i(TAG, prefix + ": " + message.substring(0, 500) + " [...]");
        } else {
            Log.i(TAG, prefix + ": " + message);
        }
    }

    /* Evaluating JavaScript */

    public void callJs(final String javascript) {
        callJsOnMainThread(javascript, null);
    }

    public void callJsOnMainThread(final String javascript, final JavascriptCallback callback) {
        // WebView script calls have to run on the main thread, so calls from other threads are
        // posted there and run later.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    evaluateScript(javascript, callback);
                }
            });
        } else {
            evaluateScript(javascript, callback);
        }
    }

    public void evaluateScript(final String script, final JavascriptCallback callback) {
        // From API 19, evaluateJavascript delivers the script's return value, which is treated as
        // Base64 text and decoded before any cleanup.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.evaluateJavascript(script,
                    new ValueCallback() {
                        @Override
                        public void onReceiveValue(Object value) {
                            handleResult((String) value);
                        }

                        public void handleResult(String encodeValue) {

                            logMessage("ValueCallback(encode):", encodeValue);

                            String value = new String(Base64.decode(encodeValue.getBytes(), Base64.NO_WRAP));
                            logMessage("ValueCallback(decode):", value);

                            if (callback != null) {
                                String fixValue = value;
                                // A quoted result is unwrapped in steps. The outer quotes are cut,
                                // the literal replace turns each run of four backslashes into a
                                // placeholder, replaceAll removes every remaining single
                                // backslash, and the placeholder becomes two backslashes. For
                                // example, the characters "a\"b" become a"b.
                                if (null != fixValue && fixValue.startsWith("\"") && fixValue.endsWith("\"")) {
                                    // trim the quotes
                                    fixValue = fixValue.substring(1, fixValue.length() - 1);
                                    fixValue = fixValue.replace("\\\\\\\\", "#%#").replaceAll("\\\\", "").replace("#%#", "\\\\");
                                }
                                callback.onReceiveValue(fixValue);
                            }
                        }
                    });
        } else if (callback != null) {
            jsInterface.addCallback(++uniqueId + "", callback);
            webView.loadUrl("javascript:window." +
                    INTERFACE_NAME +
                    ".onResultForScript(" + uniqueId + "," +
                    script +
                    ")");
        } else {
            webView.loadUrl("javascript:" + script);
        }
    }

    private void injectBridgeScript() {
        // Load the bridge script from the assets and run it in the page
        try {
            // The whole asset is read into one buffer sized by available() and run as a single
            // script. bridgeLoaded is set only if reading succeeded.
            InputStream inputStream = webView.getContext().getAssets().open("bridge/WebViewJavascriptBridge.js");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            callJs(new String(buffer));
            bridgeLoaded = true;
        } catch (IOException e) {
            e.printStackTrace();
            Logger.error("WebViewJavascriptBridge init error");
        }

        // On success, buffered messages go out in order and the buffer is dropped, so later
        // messages are sent directly. After a failed read they stay buffered.
        if (bridgeLoaded && (pendingMessages != null)) {
            for (int i = 0; i < pendingMessages.size(); ++i) {
                dispatchMessage(pendingMessages.get(i));
            }

            pendingMessages = null;
        }
    }

    public boolean isBridgeLoaded() {
        return bridgeLoaded;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    // Bridge signals arrive as navigations to androidhttps URLs, and returning true cancels that
    // navigation. The marker has to appear past index 0; androidhttps URLs with neither marker
    // fall through to normal handling.
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(SCHEME)) {
            if (url.indexOf(BRIDGE_LOADED_MARKER) > 0) {
                injectBridgeScript();
                return true;
            } else if (url.indexOf(QUEUE_MESSAGE_MARKER) > 0) {
                fetchQueue();
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}

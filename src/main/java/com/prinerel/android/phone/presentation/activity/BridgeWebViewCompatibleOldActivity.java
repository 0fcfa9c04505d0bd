/*
 * Web page screen built on BaseBridgeWebViewActivity that registers itself with the page's
 * JavaScript as "messageObj", so pages can call callJump to open a URL through UrlRouter. The
 * static navigate methods start it with the extras "extra.title", "extra.url" and "extra.from".
 * The WithBaseParam variants also append the current user id, the client id as token and the
 * device id to the URL. They start the screen as a new task that clears anything above an existing
 * instance.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.JavascriptInterface;

import com.prinerel.android.phone.utils.DeviceInfo;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.UrlRouter;
import com.prinerel.android.phone.presentation.webpage.bridge.BaseBridgeWebViewActivity;

public class BridgeWebViewCompatibleOldActivity extends BaseBridgeWebViewActivity {


    private static final String JS_INTERFACE_NAME = "messageObj";


    public static void navigateToCompatibleWithBaseParam(Context context, String url, int from) {
        // The shorter overloads pass an empty title.
        navigateToCompatibleWithBaseParam(context, url, "", from);
    }

    public static void navigateToCompatibleWithBaseParam(Context context, String url, String title, int from) {
        Intent intent = new Intent(context, BridgeWebViewCompatibleOldActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        String userId = CurrentUser.get().getId();
        String token = CurrentUser.get().getClientId();
        String deviceId = DeviceInfo.getDeviceId2();

        intent.putExtra("extra.title", title);
        // Joins with "&" if the URL already has a query and with "?" otherwise. Example: "/page"
        // becomes "/page?userId=…&token=…&deviceId=…", while "/page?a=1" becomes
        // "/page?a=1&userId=…&token=…&deviceId=…".
        intent.putExtra("extra.url", String.format(url.contains("?") ? "%s&userId=%s&token=%s&deviceId=%s" : "%s?userId=%s&token=%s&deviceId=%s", url, userId, token, deviceId));
        intent.putExtra("extra.from", from);
        context.startActivity(intent);
    }


    public static void navigateToCompatible(Context context, String url, int from) {
        navigateToCompatible(context, url, "", from);
    }

    public static void navigateToCompatible(Context context, String url, String title, int from) {
        Intent intent = new Intent(context, BridgeWebViewCompatibleOldActivity.class);
        intent.putExtra("extra.title", title);
        intent.putExtra("extra.url", url);
        intent.putExtra("extra.from", from);
        context.startActivity(intent);
    }


    /**
     * Called by page script through the "messageObj" name; the annotation is what makes the method
     * visible to the page.
     */
    @JavascriptInterface
    public void callJump(String url) {
        UrlRouter.getInstance().openUrl(context, url);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // webView is used only after super.onCreate has run, and this activity itself is the
        // object exposed to the page.
        webView.addJavascriptInterface(this, JS_INTERFACE_NAME);
    }

}

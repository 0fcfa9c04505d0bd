/*
 * Web page screen opened with a title and URL that gives the page's script a bridge for in-app
 * navigation. The activity itself is exposed to JavaScript, so the page can call callJump to hand
 * a path to UrlRouter. Back presses step through the page history before closing the screen.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.prinerel.android.phone.manager.UrlRouter;
import com.prinerel.android.phone.presentation.webpage.WebViewActivity;

public class JumpTitleWebViewActivity extends WebViewActivity {
    /**
     * Name under which the page's script sees this activity, for example
     * messageObj.callJump(path).
     */
    private static final String jsBridgeName = "messageObj";

    /**
     * 跳转并且设置标题
     *
     * @param context  上下文
     * @param pageName 标题
     * @param url      地址
     */
    public static void navigateTo(Context context, String pageName, String url) {
        final Intent i = new Intent(context, JumpTitleWebViewActivity.class);
        i.putExtra("extra.title", pageName);
        i.putExtra("extra.url", url);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView.setWebChromeClient(new WebChromeClient());
        // Exposes this whole activity object to the page. Only methods annotated with
        // @JavascriptInterface, like callJump, can be called from script.
        webView.addJavascriptInterface(this, jsBridgeName);
    }

    /**
     * H5调用、跳转
     *
     * @param path 地址位置
     */
    @JavascriptInterface
    public void callJump(final String path) {
        UrlRouter.getInstance().openUrl(context, path);
    }

    @Override
    public void onBackPressed() {
        // History [A, B] with B current: item 0 is A, which differs from B, so the view goes back.
        // If the current URL equals the first entry, the activity closes instead.
        boolean goBackInPage = false;
        if (webView.canGoBack()) {
            WebBackForwardList list = webView.copyBackForwardList();
            int length = list.getSize();
            if (length > 0) {
                String url = list.getItemAtIndex(0).getUrl();
                if (!TextUtils.equals(url, webView.getUrl())) {
                    goBackInPage = true;
                }
            }
        }

        if (goBackInPage) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

}

/*
 * Shows the family-purchase web page in the bridge WebView and lets its JavaScript play intro
 * videos. The video list is fetched on resume under a waiting dialog, until one fetch succeeds,
 * and is kept in videoList. The bridge handlers and callJump look videos up there by pageType and
 * open IntroVideoActivity. Until the list arrives, every lookup returns null, so the video actions
 * show an error toast or only log.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.manager.UrlRouter;
import com.prinerel.android.phone.player.util.ContentQuery;
import com.prinerel.android.phone.presentation.IntroVideoActivity;
import com.prinerel.android.phone.presentation.webpage.bridge.YCBridgeWebView;
import com.prinerel.android.phone.recap.callback.DeprecatedSafeObserver;
import com.prinerel.android.phone.recap.request.NewPayIntroduceRequest;
import com.prinerel.android.phone.utils.Logger;

import java.util.List;
import java.util.Map;

public class FamilyPurchaseWebViewActivity extends BridgeWebViewCompatibleOldActivity {

    public static final String PAGEA_1 = "pageA_1";
    public static final String PAGEB_1 = "pageB_1";
    public static final String PAGEB_2 = "pageB_2";
    /**
     * Set only after a successful load. An error leaves it false, so the next onResume tries
     * again.
     */
    private boolean dataLoaded = false;
    private List<Map<String, Object>> videoList;

    /**
     * Passes the title and URL as the "extra.title" and "extra.url" extras. No intent flags are
     * set.
     */
    public static void navigateTo(Context context, String title, String url) {
        Intent intent = new Intent(context, FamilyPurchaseWebViewActivity.class);
        intent.putExtra("extra.title", title);
        intent.putExtra("extra.url", url);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindJsHandlers();
    }

    /**
     * "playVideoA" plays the PAGEB_1 video and "playVideoB" plays the PAGEB_2 one. The PAGEA_1
     * video is reached only through callJump.
     */
    private void bindJsHandlers() {
        webView.registerHandler("playVideoA", new YCBridgeWebView.JsBridgeHandler() {
            @Override
            public void run() {
                playVideoByType(PAGEB_1);
            }
        });
        webView.registerHandler("playVideoB", new YCBridgeWebView.JsBridgeHandler() {
            @Override
            public void run() {
                playVideoByType(PAGEB_2);
            }
        });
        webView.registerHandler("customService", new YCBridgeWebView.JsBridgeHandler() {
            @Override
            public void run() {
                DialogHelper.showCustomerServiceDialog(FamilyPurchaseWebViewActivity.this, 3);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!dataLoaded) {
            // The dialog has no cancel listener, so it stays open until the load succeeds or
            // fails.
            DialogHelper.showWaitingDialog((FragmentActivity) this, (DialogInterface.OnCancelListener) null);
            new NewPayIntroduceRequest(CurrentUser.get().getId())
                    .bindToActivity(this)
                    .load()
                    .subscribe(new DeprecatedSafeObserver() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void onNext(Object o) {
                            this.handleResponse((List<Map<String, Object>>) o);
                        }

                        public void handleResponse(List<Map<String, Object>> response) {
                            onVideoListLoaded(response);
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            DialogHelper.closeWaitingDialog(FamilyPurchaseWebViewActivity.this);
                        }
                    });
        }
    }

    @JavascriptInterface
    @Override
    public void callJump(String linkJson) {
        if (UrlRouter.getInstance().matchesUrl(linkJson, "playVideo")) {
            Map<String, Object> videoIntro = getVideoByType(PAGEA_1);

            if (videoIntro == null) {
                Logger.debug("video is null");
                return;
            }

            IntroVideoActivity.intentTo(context, 2, videoIntro);
        } else {
            super.callJump(linkJson);
        }
    }

    private void onVideoListLoaded(List<Map<String, Object>> response) {
        videoList = response;
        dataLoaded = true;
        DialogHelper.closeWaitingDialog(this);
    }

    /**
     * Scans the list in order and returns the first entry whose pageType equals type. It returns
     * null when the list has not loaded yet or when nothing matches.
     */
    public Map<String, Object> getVideoByType(String type) {
        // 视频列表尚未加载
        if (videoList == null) {
            return null;
        }
        for (Map<String, Object> map : videoList) {
            String t = ContentQuery.of((Object) map).get("pageType").asString();
            if (TextUtils.equals(type, t)) {
                return map;
            }
        }
        return null;
    }

    private void playVideoByType(String type) {
        // Looks the video up twice. Both lookups read the same list, so the second returns the
        // same entry.
        if (getVideoByType(type) != null) {
            IntroVideoActivity.intentTo(this, 2, getVideoByType(type));
        } else {
            Toaster.show("error");
        }
    }
}

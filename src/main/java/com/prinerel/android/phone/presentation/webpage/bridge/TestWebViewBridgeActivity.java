/*
 * Exercises the JavaScript bridge and third-party login SDKs from one screen. onCreate loads a
 * bundled asset page into the bridge web view and exposes this activity to page scripts as
 * messageObj. It also registers one handler of each YCBridgeWebView handler shape, and wires two
 * buttons to a Tencent login and a Tencent friend invitation. The Tencent instance is shared by
 * login, invitation and onActivityResult. fetchWeiboInfo stores an access token and uid in fields
 * that FriendsRequest and FollowersRequest send to the Weibo friendship endpoints, so it has to
 * complete before fetchFriends or fetchFollowers carry real values.
 */
package com.prinerel.android.phone.presentation.webpage.bridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.manager.UrlRouter;
import com.prinerel.android.phone.presentation.webpage.plugin.NavigationActions;
import com.prinerel.android.phone.recap.base.CachePolicy;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.component.RxActivity;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
@Deprecated
public class TestWebViewBridgeActivity extends RxActivity implements NavigationActions {
    private YCLoadBridgeWebView loadWebView;
    private YCBridgeWebView webView;
    private static final String JS_INTERFACE_NAME = "messageObj";

    /**
     * Starts the screen with no extras. The caller's context is used as is, with no new-task flag
     * added.
     */
    public static void intentTo(Context context) {
        Intent intent = new Intent(context, TestWebViewBridgeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Page script calls this as messageObj.callJump(url), and the URL is handed to UrlRouter to
     * open.
     */
    @JavascriptInterface
    public void callJump(String url) {
        UrlRouter.getInstance().openUrl(context, url);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_webview);
        loadWebView = (YCLoadBridgeWebView) findViewById(R.id.webview);
        webView = loadWebView.getWebView();
        webView.setmNavigation(this);
        // The whole activity is exposed under messageObj, but only methods marked
        // @JavascriptInterface, here callJump, can be reached from script.
        webView.addJavascriptInterface(this, JS_INTERFACE_NAME);
        webView.loadUrl("file:///android_asset/bridge/index.html");

        findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginTencent();
            }
        });

        findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inviteFriends();
            }
        });


        // This handler takes data and can reply: it logs the map and answers through the caller's
        // callback with a fixed string.
        webView.registerHandler("handler", new YCBridgeWebView.BridgeHandler<Map<String, Object>, String>() {
            @Override
            public void handle(Map<String, Object> data, YCBridgeWebView.BridgeCallback<String> callback) {
                Logger.debug("handler data = " + data);
                callback.onResult(true, "reponse handler");
            }
        });

        // This handler takes no arguments: it ignores any data sent with the call and sends no
        // reply.
        webView.registerHandler("action", new YCBridgeWebView.JsBridgeHandler() {
            @Override
            public void run() {
                Logger.debug("action ");
            }
        });

        // This handler takes one argument: it receives the data map but has no callback to reply
        // with.
        webView.registerHandler("action1", new YCBridgeWebView.SingleArgHandler<Map<String, Object>>() {
            @Override
            public void handle(Map<String, Object> data) {
                Logger.debug("action1 data = " + data);
            }
        });

        // This handler only replies: it takes no data and answers with a one-element list holding
        // the map {action2: action2}.
        webView.registerHandler("action2", new YCBridgeWebView.ResultHandler<List<Map<String, Object>>>() {
            @Override
            public void handle(YCBridgeWebView.BridgeCallback<List<Map<String, Object>>> callback) {
                Logger.debug("action2");

                List<Map<String, Object>> respond = new ArrayList<Map<String, Object>>();
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("action2", "action2");

                respond.add(map);
                callback.onResult(true, respond);
            }
        });

    }


    @Override
    public void browerForward() {

    }

    @Override
    public void browerBack() {
        onBackPressed();
    }

    @Override
    public void browerClose() {
        finish();
    }

    @Override
    public void browserTitle(Map<String, String> params) {
        if (params != null) {
            setTitle(params.get("title"));
        }
    }

    @Override
    public void browserHideLoading() {
        // Ends the loading indicator of the wrapping view when the page asks.
        loadWebView.finishLoading();
    }


    /**
     * Only the success callback of fetchWeiboInfo fills these fields; until then both are null.
     */
    private String uid, accessToken;

    /**
     * Asks the UMeng SDK for the Sina Weibo user's platform info. On success, the accessToken and
     * uid entries of the returned map are kept for the request loaders; errors and cancellation
     * only show a toast.
     */
    private void fetchWeiboInfo() {
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Logger.info(data.toString());
                accessToken = data.get("accessToken");
                uid = data.get("uid");
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {

                Toaster.show(t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

                Toaster.show("取消登录");
            }
        });
    }

    /**
     * Set by loginTencent or inviteFriends; onActivityResult passes it the login result.
     */
    Tencent tencent;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // result of the Tencent login
        if (requestCode == 10100) {
            // The returned intent goes to the Tencent SDK so it can finish the login, and the
            // listener ignores every outcome.
            tencent.handleLoginData(data, new IUiListener() {
                @Override
                public void onComplete(Object o) {

                }

                @Override
                public void onError(UiError uiError) {
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }


    /**
     * Loads the Weibo friends list: buildRequest issues a GET to friendsUrl with the access_token
     * and uid parameters from the constructor.
     */
    public static class FriendsRequest extends DataLoader<Map<String, Object>> {
        private String accessToken, uid;
        public String friendsUrl = "https://api.weibo.com/2/friendships/friends.json";

        public FriendsRequest(String accessToken, String uid) {
            this.accessToken = accessToken;
            this.uid = uid;
        }

        @Override
        protected Request2 buildRequest() throws Exception {
            // The Object casts select the param overload that takes an Object value.
            return Request2.RequestBuilder.create()
                    .method(Request2.HttpMethod.GET)
                    .param("access_token", (Object) accessToken)
                    .param("uid", (Object) uid)
                    .url(friendsUrl)
                    .build();
        }
    }

    /**
     * Builds the same request as FriendsRequest, but against the followers endpoint.
     */
    public static class FollowersRequest extends DataLoader<Map<String, Object>> {
        private String accessToken, uid;
        public String followersUrl = "https://api.weibo.com/2/friendships/followers.json";

        public FollowersRequest(String accessToken, String uid) {
            this.accessToken = accessToken;
            this.uid = uid;
        }

        @Override
        protected Request2 buildRequest() throws Exception {
            return Request2.RequestBuilder.create()
                    .method(Request2.HttpMethod.GET)
                    .param("access_token", (Object) accessToken)
                    .param("uid", (Object) uid)
                    .url(followersUrl)
                    .build();
        }
    }

    /**
     * Loads with CachePolicy.REMOTE_ONLY and binds the load to this activity through
     * bindToActivity. Only the result map or the error message is logged.
     */
    private void fetchFriends() {
        new FriendsRequest(accessToken, uid).setPolicy(CachePolicy.REMOTE_ONLY)
                .bindToActivity(this)
                .load()
                .subscribe(new SafeObserver<Map<String, Object>>() {
                    @Override
                    public void onNext(Map<String, Object> map) {
                        super.onNext(map);

                        Logger.debug(map);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        Logger.debug(e.getMessage());
                    }
                });
    }

    /**
     * Works like fetchFriends against the followers endpoint, with the same policy, binding and
     * logging.
     */
    private void fetchFollowers() {
        new FollowersRequest(accessToken, uid).setPolicy(CachePolicy.REMOTE_ONLY)
                .bindToActivity(this)
                .load()
                .subscribe(new SafeObserver<Map<String, Object>>() {
                    @Override
                    public void onNext(Map<String, Object> map) {
                        super.onNext(map);

                        Logger.debug(map);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        Logger.debug(e.getMessage());
                    }
                });
    }

    /**
     * Each press creates a fresh Tencent instance, replacing any earlier one, and requests the
     * "all" scope. The listener ignores the outcome; the login result comes back through
     * onActivityResult.
     */
    private void loginTencent() {
        tencent = Tencent.createInstance("", this);
        tencent.login(this, "all", new IUiListener() {
                    @Override
                    public void onComplete(Object o) {

                    }

                    @Override
                    public void onError(UiError uiError) {

                    }

                    @Override
                    public void onCancel() {

                    }
                }
        );
    }

    /**
     * Reuses the instance from an earlier login if there is one. The invitation is sent with an
     * empty Bundle, and completion or error details are only logged.
     */
    private void inviteFriends() {
        if (tencent == null) {
            tencent = Tencent.createInstance("", this);
        }
        Bundle bundle = new Bundle();
        tencent.invite(this, bundle, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                Logger.debug(o);
            }

            @Override
            public void onError(UiError uiError) {
                Logger.debug(uiError.errorDetail);
            }

            @Override
            public void onCancel() {

            }
        });
    }
}

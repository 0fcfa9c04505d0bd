/*
 * Bridges general requests from React Native to native code: navigation, user and host info,
 * analytics events, clipboard, link sharing, coupon queries and avatar upload. Most methods act at
 * once on the current activity or a singleton. The coupon calls instead post a BridgeRequest
 * carrying the JS promise on the default EventBus, so a subscriber elsewhere answers them.
 * uploadAvatar is asynchronous: the upload runs on the io scheduler and the promise is settled on
 * the Android main thread.
 */
package com.prinerel.android.phone.reactnative.nativemodules;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.reactnative.BridgeRequest;
import com.prinerel.android.phone.reactnative.NativeNavigator;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.data.HttpResult;
import com.prinerel.android.phone.support.share2.ShareHelper;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.utils.UploadUtils;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class YCRCTCommunalModule extends ReactContextBaseJavaModule {

    public YCRCTCommunalModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "YCRCTCommunalModule";
    }

    @ReactMethod
    public void navigateWithParams(String name, ReadableMap params) {
        // The cast expects the bridge's native map implementation, and the converted map decides
        // which navigator overload is used.
        ReadableNativeMap nativeMap = (ReadableNativeMap) params;
        HashMap<String, Object> map = MapUtils.toHashMap(nativeMap);
        // A null or empty conversion goes to the parameterless navigate, so an empty map and a
        // missing one behave the same.
        if (map == null || map.size() == 0) {
            NativeNavigator.navigate(getCurrentActivity(), name);
        } else {
            NativeNavigator.navigateWithParams(getCurrentActivity(), name, map);
        }
    }

    @ReactMethod
    public void navigate(String name) {
        NativeNavigator.navigate(getCurrentActivity(), name);
    }

    @ReactMethod
    public void getUserInfo(Promise promise) {
        // Resolves synchronously with the current user's data converted to a writable map.
        promise.resolve(MapUtils.toWritableMap(CurrentUser.getInstance().getData()));
    }

    @ReactMethod
    public void recordTrackingPoints(ReadableMap params) {
        ReadableNativeMap nativeMap = (ReadableNativeMap) params;
        HashMap<String, Object> map = MapUtils.toHashMap(nativeMap);
        // The whole converted map is sent as a single analytics event.
        Analytics.trackEvent(map);
    }

    @ReactMethod
    public void backToPrevious() {
        // Finishing the current activity returns JS to the previous screen; with no current
        // activity nothing happens.
        if (getCurrentActivity() != null) {
            getCurrentActivity().finish();
        }
    }

    @ReactMethod
    public void copyToPasteBoard(String text){
        ReactApplicationContext context = getReactApplicationContext();
        if(context == null){
            return;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the system clipboard's primary clip with plain text that has a null label.
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    @ReactMethod
    public void shareSkill(final String title, final String desc, final String imgUrl) {
        if (getCurrentActivity() == null) {
            return;
        }
        // Sharing is posted to the UI thread while the bridge method returns at once. Exceptions
        // from ShareHelper are printed and swallowed, so JS receives no failure signal.
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ShareHelper.shareLink(getCurrentActivity(), title, desc, imgUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });



    }

    @ReactMethod
    public void getCouponByTip(String tip, Promise promise){
        Map<String, Object> params = new HashMap<>();
        params.put("tip", tip);
        // The promise travels inside the request, and the subscriber that handles "getCouponByTip"
        // must resolve or reject it.
        EventBus.getDefault().post(new BridgeRequest("getCouponByTip", params, promise));
    }

    @ReactMethod
    public void fetchCouponList(Promise promise){
        // Uses the two-argument BridgeRequest constructor, so no params map is sent.
        EventBus.getDefault().post(new BridgeRequest("fetchCouponList", promise));
    }
    @ReactMethod
    public void getUserToken(Promise p){
        Map<String, Object> res = new HashMap<>();
        // The value stored under key "token" is the client id from CurrentUser.
        res.put("token", CurrentUser.getInstance().getClientId());
        p.resolve(MapUtils.toWritableMap(res));
    }

    /**
     * Uploads the file at path together with its md5. Codes from 200 to 300 inclusive resolve with
     * res.body. Any other code rejects with the code as a string and the server message. A thrown
     * error rejects with its message.
     */
    @ReactMethod
    public void uploadAvatar(final String path, final String md5, final Promise promise){
        // fromCallable defers the blocking UploadUtils call until subscription, so it runs on an
        // io thread, and results are observed on the Android main thread.
        Observable.fromCallable(new Callable() {
            @Override
            public HttpResult call() throws Exception {
                return UploadUtils.uploadImage(path, md5);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SafeObserver() {
                    @Override
                    public void onNext(Object o) {
                        // The raw Callable yields Object, so the result is cast to HttpResult
                        // before handling.
                        handleResult((HttpResult)o);
                    }
                    public void handleResult(HttpResult res){
                        // SafeObserver's own onNext runs first, then the code picks the outcome.
                        // For example, 201 resolves with body, while 404 rejects with code "404"
                        // and the server message.
                        super.onNext(res);
                        if(res.code >= 200 && res.code <= 300){
                            promise.resolve(res.body);
                        }else{
                            promise.reject(String.valueOf(res.code), res.message);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only the throwable's message is passed to reject.
                        promise.reject(e.getMessage());
                    }
                });
    }
    @ReactMethod
    public void getHost(Promise promise){
        Map<String, Object> res = new HashMap<>();
        // baseHost and orderHost both carry AppConfig.API_HOST, and h5Host carries
        // AppConfig.H5_HOST.
        res.put("baseHost", AppConfig.API_HOST);
        res.put("orderHost", AppConfig.API_HOST);
        res.put("h5Host", AppConfig.H5_HOST);
        promise.resolve(MapUtils.toWritableMap(res));
    }

}

/*
 * Forwards ranking-list and circle requests from React Native to native code. Each method packs
 * its arguments into a fresh map and posts a BridgeRequest with the JS promise on the default
 * EventBus. The subscriber handling that request name settles the promise.
 */
package com.prinerel.android.phone.reactnative.nativemodules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.prinerel.android.phone.reactnative.BridgeRequest;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class YCRCTRankingListModule extends ReactContextBaseJavaModule {
    public YCRCTRankingListModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "YCRCTRankingListModule";
    }

    @ReactMethod
    public void getRankListInfo(String rankType, String rankID, Promise promise) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ref", rankID);
        params.put("type", rankType);
        EventBus.getDefault().post(new BridgeRequest("getRankListInfo", params, promise));
    }

    @ReactMethod
    public void createCircle(String name, Promise promise) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", name);
        // Only the circle name is sent, with no type or ref.
        EventBus.getDefault().post(new BridgeRequest("createCircle", params, promise));
    }

    @ReactMethod
    public void join(String type, String ref, Promise promise) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ref", ref);
        params.put("type", type);
        EventBus.getDefault().post(new BridgeRequest("join", params, promise));
    }

    @ReactMethod
    public void leave(String type, String ref, Promise promise) {
        // leave builds the same payload as join and differs only in the request name.
        HashMap<String, Object> params = new HashMap<>();
        params.put("ref", ref);
        params.put("type", type);
        EventBus.getDefault().post(new BridgeRequest("leave", params, promise));
    }

}

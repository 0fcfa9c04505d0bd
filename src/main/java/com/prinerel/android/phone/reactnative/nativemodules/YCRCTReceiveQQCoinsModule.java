/*
 * Passes a coin-claim map from React Native to native code. The readable map is converted to a
 * HashMap and posted with the promise as a "receiveQQCoins" BridgeRequest on the default EventBus.
 * The subscriber that handles that request is left to reply.
 */
package com.prinerel.android.phone.reactnative.nativemodules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.prinerel.android.phone.reactnative.BridgeRequest;
import com.prinerel.android.phone.utils.MapUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class YCRCTReceiveQQCoinsModule extends ReactContextBaseJavaModule {
    public YCRCTReceiveQQCoinsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "YCRCTReceiveQQCoinsModule";
    }

    @ReactMethod
    public void receiveQQCoins(ReadableMap coinsMap, Promise promise) {
        ReadableNativeMap nativeMap = (ReadableNativeMap) coinsMap;
        // All keys are forwarded as given, and no field is checked here.
        HashMap<String, Object> params = MapUtils.toHashMap(nativeMap);
        EventBus.getDefault().post(new BridgeRequest("receiveQQCoins", params, promise));
    }
}

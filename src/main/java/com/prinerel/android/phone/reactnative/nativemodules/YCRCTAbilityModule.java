/*
 * Exposes two native calls to React Native under the module name "YCRCTAbilityModule". One
 * resolves a promise with the ability catalog converted to a JS-readable map. The other opens the
 * VIP service screen from the current activity.
 */
package com.prinerel.android.phone.reactnative.nativemodules;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.prinerel.android.phone.manager.ResourceCatalog;
import com.prinerel.android.phone.utils.IntentNavigator;
import com.prinerel.android.phone.utils.MapUtils;

public class YCRCTAbilityModule extends ReactContextBaseJavaModule {
    public YCRCTAbilityModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }


    @Override
    public String getName() {
        return "YCRCTAbilityModule";
    }

    @ReactMethod
    public void getAbilitiesInfo(Promise promise){
        // ResourceCatalog.loadData runs on the calling bridge thread, and MapUtils converts its
        // result. This method has no reject path, so the promise is only ever resolved here.
        promise.resolve(MapUtils.toWritableMap(ResourceCatalog.loadData()));
    }

    @ReactMethod
    public void toPaymentNC() {
        Activity activity = getCurrentActivity();
        // With no current activity the call does nothing, and JS gets no signal because the method
        // returns void.
        if (activity == null) {
            return;
        }
        IntentNavigator.openVipService(activity);
    }
}
